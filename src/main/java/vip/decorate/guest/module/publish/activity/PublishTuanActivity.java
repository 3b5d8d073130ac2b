/*
 * A form screen that builds a PublishActivityParams draft, sends it to the server, and then opens
 * PublishFinishActivity. It fills the draft from device location, the cover picker, the date
 * dialogs, the address dialog and the rich text editor, and reads the three text fields into it
 * only when the right toolbar button is pressed. When launched with a nonzero activity id, it
 * loads the existing activity and fills both the draft and the views for editing. Publishing
 * checks the fields in order. It then runs two blocking HTTP calls on an IO thread: an optional
 * cover upload, then the publish request. It delivers the result on the main thread.
 */
package vip.decorate.guest.module.publish.activity;

import android.annotation.SuppressLint;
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
 * 发布活动-团装活动页面
 */
public class PublishTuanActivity extends AppActivity {

    /**
     * Intent extra that carries the id of an activity to edit; when it is set, the screen works in
     * edit mode.
     */
    private static final String INTENT_KEY_ACTIVITY_ID = "tuan_edit_id";
    ImageView mCoverImgView;
    private TextView mAuditText;
    private RelativeLayout mAuditResultLayout;
    private EditText mTitleEdit;
    private EditText mJoinNumberEdit;
    private EditText mPriceEdit;
    private TextView mStartTimeText;
    private TextView mEndTimeText;
    TextView mAddressText;
    TextView mContentText;

    /**
     * The single shared draft that every click handler, dialog callback and network callback reads
     * and writes; created in initData, so it must not be touched before then.
     */
    PublishActivityParams mParams;

    /**
     * Kept so onDestroy can dispose the publish chain, which stops its main-thread callbacks from
     * touching views or calling finish after the screen is destroyed.
     */
    private Disposable mPublishDisposable;

    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, PublishTuanActivity.class));
    }

    @Log
    public static void start(Context context, int activityId) {
        Intent intent = new Intent(context, PublishTuanActivity.class);
        // Passes the id as an int; initData reads it back with getInt under the same key.
        intent.putExtra(INTENT_KEY_ACTIVITY_ID, activityId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_tuan;
    }

    @Override
    protected void initView() {
        mAuditResultLayout = findViewById(R.id.rl_audit_layout);
        mAuditText = findViewById(R.id.tv_audit_result);
        mCoverImgView = findViewById(R.id.iv_cover);
        mTitleEdit = findViewById(R.id.et_title);
        mJoinNumberEdit = findViewById(R.id.et_join_number);
        mPriceEdit = findViewById(R.id.et_price);
        mStartTimeText = findViewById(R.id.tv_start_date);
        mEndTimeText = findViewById(R.id.tv_end_date);
        mAddressText = findViewById(R.id.tv_address);
        mContentText = findViewById(R.id.tv_content);
        // Only these five views open pickers or dialogs; the title, join number and price fields
        // are typed into directly and read at publish time.
        setOnClickListener(R.id.iv_cover, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_address, R.id.tv_content);
    }

    @Override
    protected void initData() {
        mParams = new PublishActivityParams();
        // The id is stored in the draft so that both the detail load and the publish request send
        // the same value.
        mParams.setActivityId(getInt(INTENT_KEY_ACTIVITY_ID));
        // This callback fills province, city and area only after a successful lookup and when no
        // address is set yet, so an address loaded by getActivityDetails or chosen by the user is
        // kept.
        new AmapLocationUtil(this).getLocation(new AmapLocationUtil.OnLocationResultListener() {

            @Override
            public void onLocationResult(boolean isSuccess, AmapLocationUtil.LocationResultBean locationResultBean) {
                if (!isSuccess || locationResultBean == null || mParams.getCity() != null) {
                    return;
                }
                mParams.setProvince(new AddressBean(
                        locationResultBean.getProvince(),
                        String.valueOf(locationResultBean.getProvinceCode())));
                mParams.setCity(new AddressBean(
                        locationResultBean.getCity(),
                        String.valueOf(locationResultBean.getCityCode())));
                mParams.setArea(new AddressBean(
                        locationResultBean.getDistrict(),
                        String.valueOf(locationResultBean.getAdCode())));
                mAddressText.setText(String.format("%s%s%s", mParams.getProvince().getTitle(), mParams.getCity().getTitle(), mParams.getArea().getTitle()));
            }
        });
        // A nonzero id means edit mode. In that mode the server's saved data replaces whatever the
        // location lookup filled in, because the detail callback always sets all three address
        // parts.
        if (mParams.getActivityId() != 0) {
            getActivityDetails();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cover:
                // Only the first selected item is used; an empty result leaves the previous cover
                // path and image unchanged.
                PictureUtils.create().select(this, 0, 1, new PictureUtils.OnSelectResultListener() {

                    @Override
                    public void onResult(List<MediaResource> resourceList) {
                        if (!resourceList.isEmpty()) {
                            mParams.setCoverPath(resourceList.get(0).getPath());
                            // The cover is center-cropped and then given corners with a dp_5
                            // radius; the detail load uses the same transformation chain so both
                            // paths look the same.
                            GlideApp.with(PublishTuanActivity.this)
                                    .load(mParams.getCoverPath())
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
                // The dialog is pre-seeded with the current province, city and area codes, or
                // empty strings when nothing is set yet.
                new AddressDialog.Builder(this)
                        .setProvince(mParams.getProvince() != null ? mParams.getProvince().getCode() : "")
                        .setCity(mParams.getCity() != null ? mParams.getCity().getCode() : "")
                        .setArea(mParams.getArea() != null ? mParams.getArea().getCode() : "")
                        .setListener(new AddressDialog.OnListener() {

                            @Override
                            public void onSelected(BaseDialog dialog, AddressDialog.AddressBean province, AddressDialog.AddressBean city, AddressDialog.AddressBean area) {
                                // All three address parts are replaced together, which keeps the
                                // draft consistent with preparePublish checking only the city for
                                // null.
                                mParams.setProvince(new AddressBean(province.getTitle(), province.getCode()));
                                mParams.setCity(new AddressBean(city.getTitle(), city.getCode()));
                                mParams.setArea(new AddressBean(area.getTitle(), area.getCode()));
                                mAddressText.setText(String.format("%s%s%s", province.getTitle(), city.getTitle(), area.getTitle()));
                            }
                        })
                        .show();
                break;
            case R.id.tv_content:
                // The editor gets the stored rich content, or an empty string when none exists.
                // The same 7 is also sent as the publish type and passed to PublishFinishActivity.
                TextEditorActivity.start(this, 7, !StringUtils.isEmpty(mParams.getContent()) ?
                        mParams.getContent() :
                        "", new TextEditorActivity.OnEditorSaveListener() {

                    @Override
                    public void onSave(String params) {
                        Timber.i("输出内容" + params);
                        mParams.setContent(params);
                        // The draft keeps the markup returned by the editor; the preview label
                        // shows only the plain text extracted by RichUtils.returnOnlyText.
                        String title = RichUtils.returnOnlyText(mParams.getContent());
                        mContentText.setText(title);
                    }
                });
        }
    }

    @Override
    public void onRightClick(View view) {
        // The text fields are not tracked as the user types, so their trimmed values are copied
        // into the draft here, just before validation.
        mParams.setTitle(mTitleEdit.getText().toString().trim());
        mParams.setJoinNumber(mJoinNumberEdit.getText().toString().trim());
        mParams.setPrice(mPriceEdit.getText().toString().trim());
        preparePublish();
    }

    /***
     * 发布参数效验，确保参数有效性
     */
    private void preparePublish() {
        // The checks run in on-screen order, and the first missing value shows its toast and stops
        // publishing; whitespace-only strings count as missing.
        if (StringUtils.isTrimEmpty(mParams.getCoverPath())) {
            toast("请选择团装活动封面图片");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getTitle())) {
            toast("请输入团装活动标题");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getJoinNumber())) {
            toast("请输入参与团装活动的限制人数");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getPrice())) {
            toast("请输入优惠价格");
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
        // Checking only the city is enough, because the location callback, the address dialog and
        // the detail load each set province, city and area together.
        if (mParams.getCity() == null) {
            toast("请选择活动地点");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getContent())) {
            toast("请添加活动内容");
            return;
        }
        // Reaching this point guarantees that province, city and area are non-null, which
        // startPublish relies on when it reads their codes.
        startPublish();
    }

    /**
     * 发布活动
     */
    @SuppressLint("CheckResult")
    private void startPublish() {
        // The loading dialog stays up until one of the two subscribe consumers hides it.
        showDialog();
        // Both HTTP calls use the blocking execute, so they must run off the main thread;
        // subscribeOn(Schedulers.io()) provides that. Any exception from either call is caught and
        // passed to tryOnError, so it reaches the error consumer instead of crashing.
        mPublishDisposable = Observable.create(new ObservableOnSubscribe<HttpData<ActivityBean>>() {

            @Override
            public void subscribe(ObservableEmitter<HttpData<ActivityBean>> emitter) throws Exception {
                try {
                    // 存放图片上传到服务器后的网络地址集合
                    List<String> urlList = new ArrayList<>();
                    // 1.上传封面图到服务器中
                    if (!PictureUtils.isHasHttp(mParams.getCoverPath())) {
                        // The upload runs only when the cover path is not already an http address,
                        // so a cover loaded from the server in edit mode is sent as it is.
                        HttpData<UploadResultBean> result = EasyHttp.post(PublishTuanActivity.this)
                                .api(new UploadFileApi().setUploadType("activity").setFile(new File(mParams.getCoverPath())))
                                .execute(new ResponseClass<HttpData<UploadResultBean>>() {

                                });
                        // The local path is replaced with the server path before the publish step.
                        // If publishing then fails, a retry finds an http path and skips the
                        // upload.
                        mParams.setCoverPath(result.getData().getFile_path());
                    }
                    // 2.上传活动数据
                    HttpData<ActivityBean> result = EasyHttp.post(PublishTuanActivity.this)
                            .api(new PublishActivityApi().setType(7)
                                    .setActivityId(mParams.getActivityId())
                                    .setTitle(mParams.getTitle())
                                    .setContent(mParams.getContent())
                                    .setCover(mParams.getCoverPath())
                                    .setStartDate(mParams.getStartDate())
                                    .setEndDate(mParams.getEndDate())
                                    .setJoinNum(mParams.getJoinNumber())
                                    .setPrice(mParams.getPrice())
                                    .setProvinceId(mParams.getProvince().getCode())
                                    .setCityId(mParams.getCity().getCode())
                                    .setAreaId(mParams.getArea().getCode()))
                            .execute(new ResponseClass<HttpData<ActivityBean>>() {
                            });
                    // Exactly one item is emitted, and the chain completes right after it, so the
                    // success consumer runs once.
                    emitter.onNext(result);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.tryOnError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpData<ActivityBean>>() {

                    @Override
                    public void accept(HttpData<ActivityBean> tuanActivityResultHttpData) throws Throwable {
                        hideDialog();
                        ActivityBean activityBean = tuanActivityResultHttpData.getData();
                        // The new or edited activity's id from the response is passed on to the
                        // finish screen, and this form closes so back navigation does not return
                        // to it.
                        PublishFinishActivity.start(PublishTuanActivity.this, 7, activityBean.getId());
                        finish();
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        // Upload and publish failures both end here; the dialog is closed and the
                        // exception message is shown as a toast, leaving the form as it was so it
                        // can be sent again.
                        hideDialog();
                        toast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The field is null if publishing was never started.
        if (mPublishDisposable != null) {
            mPublishDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 获取活动详情
     */
    private void getActivityDetails() {
        // The request is tied to this activity through EasyHttp.get(this), and HttpCallback
        // receives this activity as well.
        EasyHttp.get(this)
                .api(new GetActivityDetailByEditApi().setActivityId(mParams.getActivityId()))
                .request(new HttpCallback<HttpData<ActivityDetailBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ActivityDetailBean> result) {
                        // The super call is kept before the draft and the views are filled.
                        super.onSucceed(result);
                        ActivityDetailBean activityBean = result.getData();
                        mParams.setTitle(activityBean.getTitle());
                        mParams.setContent(activityBean.getContent());
                        mParams.setCoverPath(activityBean.getImage());
                        mParams.setJoinNumber(String.valueOf(activityBean.getJoin_num()));
                        mParams.setPrice(activityBean.getClaim_price());
                        // Server times are in seconds and are multiplied by 1000 for milliseconds;
                        // for example, 86400 becomes 86400000 and is then formatted as yyyy-MM-dd,
                        // the same format the date dialog writes.
                        mParams.setStartDate(TimeUtils.millis2String(activityBean.getStart_time() * 1000L, "yyyy-MM-dd"));
                        mParams.setEndDate(TimeUtils.millis2String(activityBean.getEnd_time() * 1000L, "yyyy-MM-dd"));
                        // The numeric region ids are stored as strings, matching the codes that
                        // the address dialog and the location lookup store.
                        mParams.setProvince(new AddressBean(activityBean.getProvince_name(), String.valueOf(activityBean.getProvince_id())));
                        mParams.setCity(new AddressBean(activityBean.getCity_name(), String.valueOf(activityBean.getCity_id())));
                        mParams.setArea(new AddressBean(activityBean.getArea_name(), String.valueOf(activityBean.getArea_id())));
                        // 更新数据
                        GlideApp.with(PublishTuanActivity.this)
                                .load(activityBean.getImage())
                                .transform(new MultiTransformation<>(new CenterCrop(),
                                        new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                .into(mCoverImgView);
                        // The views are filled from the draft rather than straight from the bean,
                        // so the screen shows exactly what the next publish will send.
                        mTitleEdit.setText(mParams.getTitle());
                        mJoinNumberEdit.setText(mParams.getJoinNumber());
                        mPriceEdit.setText(mParams.getPrice());
                        mStartTimeText.setText(mParams.getStartDate());
                        mEndTimeText.setText(mParams.getEndDate());
                        mAddressText.setText(String.format("%s%s%s", mParams.getProvince().getTitle(), mParams.getCity().getTitle(), mParams.getArea().getTitle()));
                        mContentText.setText(RichUtils.returnOnlyText(mParams.getContent()));
                        // Only audit status 2 reveals the audit layout, with a fixed prefix
                        // followed by the server's audit_reason; for any other value, the layout
                        // stays as the layout file defines it.
                        if (activityBean.getAudit() == 2) {
                            mAuditResultLayout.setVisibility(View.VISIBLE);
                            mAuditText.setText("该活动已被驳回，请重新编辑后上传:\n" + activityBean.getAudit_reason());
                        }
                    }
                });
    }

    /**
     * 展示日历对话框
     *
     * @param isStart true 开始时间  否则  结束时间
     */
    private void showDateDialog(final boolean isStart) {
        // isStart chooses the dialog title, the stored date that pre-fills the dialog, and which
        // field and label the result is written back to.
        new DateDialog.Builder(this).setTitle(isStart ? "请选择开始时间" : "请选择结束时间")
                .setDate(isStart ? mParams.getStartDate() : mParams.getEndDate())
                .setListener(new DateDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // The Calendar keeps the current time of day, but the format below drops
                        // it, so only the date part matters.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        // The dialog's month is treated as one-based while Calendar.MONTH is
                        // zero-based, so a selected month of 3 is stored as 2.
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        // This produces the same yyyy-MM-dd string shape that the detail load
                        // writes, so both sources give the draft identical date formats.
                        String date = TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyy-MM-dd");
                        if (isStart) {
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
