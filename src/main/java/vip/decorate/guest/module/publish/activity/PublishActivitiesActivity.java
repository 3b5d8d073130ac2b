/*
 * Screen for filling in and publishing an activity entry, either new or an existing one picked by
 * an id in the launch intent. All form state lives in one PublishActivityParams object: the
 * location lookup, the edit-detail request, the cover picker, the date and address dialogs and the
 * text editor each write into it, and the title and join number are copied in only when the
 * right-hand button is tapped. preparePublish then checks the fields in a fixed order and hands
 * over to startPublish. startPublish uploads a local cover if needed and posts the activity on an
 * IO thread, then returns to the main thread to open the finish screen.
 */
package vip.decorate.guest.module.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bless.base.BaseDialog;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.model.ResponseClass;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.aspectj.lang.JoinPoint;

import timber.log.Timber;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.common.AddressDialog;
import vip.decorate.guest.dialog.common.DateDialog;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.UploadFileApi;
import vip.decorate.guest.module.common.bean.AddressBean;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.mine.works.bean.ActivityBean;
import vip.decorate.guest.module.mine.works.bean.ActivityDetailBean;
import vip.decorate.guest.module.publish.api.GetActivityDetailByEditApi;
import vip.decorate.guest.module.publish.api.PublishActivityApi;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.module.publish.bean.PublishActivityParams;
import vip.decorate.guest.utils.AmapLocationUtil;
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.RichUtils;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.utils.TimeUtils;

/**
 * description 发布活动
 */

public class PublishActivitiesActivity extends AppActivity {
    /**
     * Extra key for the id of the activity being edited; the one-argument start leaves it out.
     */
    private static final String INTENT_KEY_ACTIVITY_ID = "activity_edit_id";

    private RelativeLayout mAuditResultLayout;
    private TextView       mAuditText;
    private ImageView      mCoverImgView;
    private EditText       mTitleEdit;
    private EditText       mJoinNumberEdit;
    private TextView       mStartTimeText;
    private TextView       mEndTimeText;
    TextView       mAddressText;
    TextView       mContentText;
    /**
     * Shared form state read by validation and publishing; it is created in initData, so it is
     * null before that runs.
     */
    PublishActivityParams mParams;

    /**
     * Holds the running publish chain so onDestroy can dispose it; each publish replaces the
     * previous reference.
     */
    private Disposable mPublishDisposable;

    @Log
    public static void start(Context context) {
        start_aroundBody0(context, null);
    }

    // Body of start(Context), also invoked by the AspectJ closure
    static final void start_aroundBody0(Context context, JoinPoint point) {
        context.startActivity(new Intent(context, PublishActivitiesActivity.class));
    }

    @Log
    public static void start(Context context, int activityId) {
        start_aroundBody2(context, activityId, null);
    }

    // Body of start(Context, int), also invoked by the AspectJ closure
    static final void start_aroundBody2(Context context, int activityId, JoinPoint point) {
        Intent intent = new Intent(context, PublishActivitiesActivity.class);
        // initData reads this extra back, and a non-zero id switches the screen into edit mode.
        intent.putExtra(INTENT_KEY_ACTIVITY_ID, activityId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_activities;
    }

    @Override
    protected void initView() {
        mAuditResultLayout = findViewById(R.id.rl_audit_layout);
        mAuditText = findViewById(R.id.tv_audit_result);
        mCoverImgView = findViewById(R.id.iv_cover);
        mTitleEdit = findViewById(R.id.et_title);
        mJoinNumberEdit = findViewById(R.id.et_join_number);
        mStartTimeText = findViewById(R.id.tv_start_date);
        mEndTimeText = findViewById(R.id.tv_end_date);
        mAddressText = findViewById(R.id.tv_address);
        mContentText = findViewById(R.id.tv_content);
        // Every view registered here is routed to onClick; the title and join-number edits are
        // read directly when publishing instead.
        setOnClickListener(R.id.iv_cover, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_address, R.id.tv_content);
    }

    @Override
    protected void initData() {
        mParams = new PublishActivityParams();
        // The id goes into mParams first because both the detail request and the publish call read
        // it from there.
        mParams.setActivityId(getInt(INTENT_KEY_ACTIVITY_ID));
        // The order of this callback and the detail response does not matter for the address: if
        // details load first, their city blocks the location result, and if the location arrives
        // first, onSucceed overwrites all three levels.
        new AmapLocationUtil(this).getLocation((isSuccess, bean) -> {
            // A failed lookup, or an address already set, is left untouched.
            if (!isSuccess || bean == null || mParams.getCity() != null) {
                return;
            }
            // Numeric region codes become strings, the same form the address dialog and the
            // publish request use.
            mParams.setProvince(new AddressBean(bean.getProvince(), String.valueOf(bean.getProvinceCode())));
            mParams.setCity(new AddressBean(bean.getCity(), String.valueOf(bean.getCityCode())));
            mParams.setArea(new AddressBean(bean.getDistrict(), String.valueOf(bean.getAdCode())));
            // Levels are joined with no separator, the same display format used after the dialog
            // and after loading details.
            mAddressText.setText(mParams.getProvince().getTitle() + mParams.getCity().getTitle() + mParams.getArea().getTitle());
        });
        // Only a non-zero id fetches the stored entry for editing; zero is treated as a new
        // activity.
        if (mParams.getActivityId() != 0) {
            getActivityDetails();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cover:
                // Only the first selected item is used; an empty result leaves the current cover
                // unchanged.
                PictureUtils.create().select(this, 0, 1, new PictureUtils.OnSelectResultListener() {
                    @Override
                    public void onResult(List<MediaResource> list) {
                        if (!list.isEmpty()) {
                            // The local path is stored as is; startPublish later decides from it
                            // whether an upload is needed.
                            mParams.setCoverPath(list.get(0).getPath());
                            // Center-crop runs before rounding so the corners are cut on the final
                            // cropped size; the radius is the dp_5 dimension truncated to whole
                            // pixels.
                            GlideApp.with(PublishActivitiesActivity.this).load(mParams.getCoverPath())
                                    .transform(new MultiTransformation<>(new CenterCrop(),
                                            new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                    .into(mCoverImgView);
                        }
                    }
                });
                break;
            case R.id.tv_start_date:
                showDateDialog(true);
                break;
            case R.id.tv_end_date:
                showDateDialog(false);
                break;
            case R.id.tv_address:
                // The current codes are passed in, with empty strings for any level not yet set.
                new AddressDialog.Builder(this)
                        .setProvince(mParams.getProvince() != null ? mParams.getProvince().getCode() : "")
                        .setCity(mParams.getCity() != null ? mParams.getCity().getCode() : "")
                        .setArea(mParams.getArea() != null ? mParams.getArea().getCode() : "")
                        .setListener(new AddressDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, AddressDialog.AddressBean province, AddressDialog.AddressBean city, AddressDialog.AddressBean area) {
                                // All three levels are replaced together, which lets
                                // preparePublish check only the city and still rely on province
                                // and area being set.
                                mParams.setProvince(new AddressBean(province.getTitle(), province.getCode()));
                                mParams.setCity(new AddressBean(city.getTitle(), city.getCode()));
                                mParams.setArea(new AddressBean(area.getTitle(), area.getCode()));
                                mAddressText.setText(province.getTitle() + city.getTitle() + area.getTitle());
                            }
                        }).show();
                break;
            case R.id.tv_content:
                TextEditorActivity.start(this, 6, !StringUtils.isEmpty(mParams.getContent()) ? mParams.getContent() : "", new TextEditorActivity.OnEditorSaveListener() {
                    @Override
                    public void onSave(String content) {
                        Timber.i("输出内容" + content);
                        // The full editor output is kept for publishing, while the label shows
                        // only the text RichUtils.returnOnlyText extracts from it.
                        mParams.setContent(content);
                        content = RichUtils.returnOnlyText(mParams.getContent());
                        mContentText.setText(content);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightClick(View view) {
        // Title and join number are not tracked as the user types, so they are trimmed and copied
        // in here just before validation.
        mParams.setTitle(mTitleEdit.getText().toString().trim());
        mParams.setJoinNumber(mJoinNumberEdit.getText().toString().trim());
        preparePublish();
    }


    /**
     * Checks run in a fixed order and stop at the first missing field with a toast, so only one
     * message appears per tap; the address counts as set once a city is present.
     */
    private void preparePublish() {
        if (StringUtils.isTrimEmpty(mParams.getCoverPath())) {
            toast("请选择活动封面图片");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getTitle())) {
            toast("请输入活动标题");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getJoinNumber())) {
            toast("请输入参与活动的限制人数");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getStartDate())) {
            toast("请选择活动开始时间");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getEndDate())) {
            toast("请选择活动结束时间");
            return;
        }
        if (mParams.getCity() == null) {
            toast("请选择活动地点");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getContent())) {
            toast("请添加活动内容");
            return;
        }
        // Reaching this point means every field checked above is non-blank.
        startPublish();
    }

    private void startPublish() {
        // The progress dialog is hidden in both subscriber callbacks, on the main thread.
        showDialog();
        // Both requests run synchronously inside the emitter on an IO thread, so the upload
        // finishes before the publish request starts; results are delivered back on the main
        // thread.
        mPublishDisposable = Observable.create(new ObservableOnSubscribe<HttpData<ActivityBean>>() {
                @Override
                public void subscribe(ObservableEmitter<HttpData<ActivityBean>> emitter) throws Exception {
                    try {
                        new ArrayList<>();
                        // Upload a local cover first, then publish with the uploaded path
                        if (!PictureUtils.isHasHttp(mParams.getCoverPath())) {
                            HttpData<UploadResultBean> uploadResultHttpData = EasyHttp.post(PublishActivitiesActivity.this).api(new UploadFileApi().setUploadType("activity").setFile(new File(mParams.getCoverPath())))
                                    .execute(new ResponseClass<HttpData<UploadResultBean>>() {
                                    });
                            // The uploaded path is written back into mParams, so a retry after a
                            // failed publish checks that stored path rather than the original
                            // local file.
                            mParams.setCoverPath(uploadResultHttpData.getData().getFile_path());
                        }
                        // The activity id is sent as stored, so zero goes out for a new entry and
                        // the intent's id for an edit.
                        HttpData<ActivityBean> httpData = EasyHttp.post(PublishActivitiesActivity.this).api(new PublishActivityApi()
                                .setType(6)
                                .setActivityId(mParams.getActivityId())
                                .setTitle(mParams.getTitle())
                                .setContent(mParams.getContent())
                                .setCover(mParams.getCoverPath())
                                .setStartDate(mParams.getStartDate())
                                .setEndDate(mParams.getEndDate())
                                .setJoinNum(mParams.getJoinNumber())
                                .setProvinceId(mParams.getProvince().getCode())
                                .setCityId(mParams.getCity().getCode())
                                .setAreaId(mParams.getArea().getCode())).
                                execute(new ResponseClass<HttpData<ActivityBean>>() {
                                });
                        // One item is emitted, followed by completion.
                        emitter.onNext(httpData);
                        emitter.onComplete();
                    } catch (Exception e) {
                        // tryOnError drops the error instead of sending it to the global handler
                        // when the chain is already disposed, for example after onDestroy.
                        emitter.tryOnError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<HttpData<ActivityBean>>() {
                @Override
                public void accept(HttpData<ActivityBean> httpData) throws Throwable {
                    // The returned activity's id, not the one sent, goes to the finish screen, and
                    // this screen then closes.
                    hideDialog();
                    ActivityBean data = httpData.getData();
                    PublishFinishActivity.start(PublishActivitiesActivity.this, 6, data.getId());
                    finish();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    hideDialog();
                    // A failed upload and a failed publish both end here, and the exception
                    // message is shown as is.
                    toast(throwable.getMessage());
                }
            });
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps the subscriber from touching views or calling finish after the screen is
        // gone; the field stays null if publishing never ran.
        if (mPublishDisposable != null) {
            mPublishDisposable.dispose();
        }
        super.onDestroy();
    }

    private void getActivityDetails() {
        // Copies every stored field into both mParams and the views, so publishing an unchanged
        // edit resends the same values.
        EasyHttp.get(this).api(new GetActivityDetailByEditApi().setActivityId(mParams.getActivityId()))
                .request(new HttpCallback<HttpData<ActivityDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ActivityDetailBean> data) {
                        super.onSucceed(data);
                        ActivityDetailBean activityDetailBean = data.getData();
                        mParams.setTitle(activityDetailBean.getTitle());
                        mParams.setContent(activityDetailBean.getContent());
                        // The server image path becomes the cover path, which startPublish passes
                        // to isHasHttp to decide whether to upload.
                        mParams.setCoverPath(activityDetailBean.getImage());
                        mParams.setJoinNumber(String.valueOf(activityDetailBean.getJoin_num()));
                        // Times come in seconds and are multiplied into milliseconds; the long
                        // literal keeps the product in long arithmetic, and only the yyyy-MM-dd
                        // part is kept.
                        mParams.setStartDate(TimeUtils.millis2String(activityDetailBean.getStart_time() * 1000L, "yyyy-MM-dd"));
                        mParams.setEndDate(TimeUtils.millis2String(activityDetailBean.getEnd_time() * 1000L, "yyyy-MM-dd"));
                        // Ids are stored as strings, the same form the location lookup and the
                        // address dialog produce.
                        mParams.setProvince(new AddressBean(activityDetailBean.getProvince_name(), String.valueOf(activityDetailBean.getProvince_id())));
                        mParams.setCity(new AddressBean(activityDetailBean.getCity_name(), String.valueOf(activityDetailBean.getCity_id())));
                        mParams.setArea(new AddressBean(activityDetailBean.getArea_name(), String.valueOf(activityDetailBean.getArea_id())));
                        GlideApp.with(PublishActivitiesActivity.this).load(activityDetailBean.getImage())
                                .transform(new MultiTransformation<>(new CenterCrop(),
                                        new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                .into(mCoverImgView);
                        mTitleEdit.setText(mParams.getTitle());
                        mJoinNumberEdit.setText(mParams.getJoinNumber());
                        mStartTimeText.setText(mParams.getStartDate());
                        mEndTimeText.setText(mParams.getEndDate());
                        mAddressText.setText(mParams.getProvince().getTitle() + mParams.getCity().getTitle() + mParams.getArea().getTitle());
                        String content = RichUtils.returnOnlyText(mParams.getContent());
                        mContentText.setText(content);
                        // An audit value of 2 shows the hidden result layout with the server's
                        // audit reason after a fixed prefix; any other value leaves the layout as
                        // it is.
                        if (activityDetailBean.getAudit() == 2) {
                            mAuditResultLayout.setVisibility(View.VISIBLE);
                            mAuditText.setText("该活动已被驳回，请重新编辑后上传:\n" + activityDetailBean.getAudit_reason());
                        }
                    }
                });
    }


    /**
     * One dialog serves both dates: b true edits the start date and false the end date, and the
     * dialog opens at the stored value.
     */
    private void showDateDialog(boolean b) {
        new DateDialog.Builder(this)
                .setTitle(b ? "请选择开始时间" : "请选择结束时间")
                .setDate(b ? mParams.getStartDate() : mParams.getEndDate())
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // Calendar.getInstance starts from the current moment, so the time of day
                        // stays but is dropped again by the date-only format.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        // Calendar months count from zero, so the dialog's month, treated here as
                        // one-based, is shifted down: 3 becomes Calendar.MARCH, whose value is 2.
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        // The yyyy-MM-dd format matches what the detail loader writes, so dates
                        // from either source are sent in the same form.
                        String date = TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyy-MM-dd");
                        if (b) {
                            mParams.setStartDate(date);
                            mStartTimeText.setText(date);
                        } else {
                            mParams.setEndDate(date);
                            mEndTimeText.setText(date);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }
}
