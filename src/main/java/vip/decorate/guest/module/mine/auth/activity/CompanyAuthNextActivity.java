/*
 * Collects the second step of company verification: photos of both sides of the handler's ID card,
 * the handler's name and ID number. It then submits them together with the fields carried over in
 * AuthParams from the previous screen. Tapping a card image opens a picker, and the chosen file is
 * uploaded off the main thread. For the front side, the uploaded path is also sent to a
 * recognition API whose name and number fill the inputs. The shared mParams object collects
 * uploaded paths and text, prepareSubmit checks it, and submitInfo posts it. Running upload chains
 * are held in mDisposables and cleared in onDestroy.
 */
package vip.decorate.guest.module.mine.auth.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bless.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.model.ResponseClass;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.module.common.api.UploadFileApi;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.mine.auth.api.GetInfoByPicturesApi;
import vip.decorate.guest.module.mine.auth.api.RealAuthApi;
import vip.decorate.guest.module.mine.auth.bean.AuthParams;
import vip.decorate.guest.module.mine.auth.bean.OcrResultBean;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.StringUtils;

public final class CompanyAuthNextActivity extends AppActivity {

    /**
     * Extra key under which start stores the AuthParams and initData reads them back; both sides
     * must use this same key.
     */
    private static final String INTENT_KEY_AUTH_PARAMS = "auth-params";

    private ImageView mFrontImgView;
    private ImageView mReverseImgView;
    private EditText mNameEdit;
    private EditText mIdCardEdit;

    /**
     * Holds each upload chain's subscription so onDestroy can cancel work that is still running
     * and drop callbacks that would touch views after the screen is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Log
    public static void start(BaseActivity activity, AuthParams params) {
        // The params are read back in initData through getSerializable, so the object passed here
        // must arrive as a Serializable extra.
        Intent intent = new Intent(activity, CompanyAuthNextActivity.class);
        intent.putExtra(INTENT_KEY_AUTH_PARAMS, params);
        activity.startActivity(intent);
    }

    /**
     * Shared state for the whole screen: it arrives holding the previous step's fields, gets photo
     * paths from the upload chain on the io thread, and gets name and ID number from the inputs.
     */
    private AuthParams mParams;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_auth_next;
    }

    @Override
    protected void initView() {
        mFrontImgView = findViewById(R.id.iv_card_front);
        mReverseImgView = findViewById(R.id.iv_card_reverse);
        mNameEdit = findViewById(R.id.et_real_name);
        mIdCardEdit = findViewById(R.id.et_card);

        // These three ids are the only ones routed to onClick; any other view id falls through the
        // switch without effect.
        setOnClickListener(R.id.iv_card_front, R.id.iv_card_reverse, R.id.tv_submit);
    }

    @Override
    protected void initData() {
        // Every later step writes into and reads from this restored object rather than a copy.
        mParams = (AuthParams) getSerializable(INTENT_KEY_AUTH_PARAMS);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_card_front:
                showMediaLibrary(true);
                break;
            case R.id.iv_card_reverse:
                showMediaLibrary(false);
                break;
            case R.id.tv_submit:
                prepareSubmit();
                break;
        }
    }

    /**
     * 提交之前的检查
     */
    private void prepareSubmit() {
        // Name and ID number are re-read from the inputs on every tap, so manual edits override the
        // values filled in by recognition. The first missing value shows its toast and stops.
        mParams.setRealName(mNameEdit.getText().toString().trim());
        mParams.setIdCard(mIdCardEdit.getText().toString().trim());
        // The checks run in screen order, photos before text, so the user is told about the first
        // missing item only.
        if (StringUtils.isTrimEmpty(mParams.getFrontPhoto())) {
            toast("请上传身份证人像面图像");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getReversePhoto())) {
            toast("请上传身份证国徽面图像");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getRealName())) {
            toast("请填写经办人真实姓名");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getIdCard())) {
            toast("请填写身份证号码");
            return;
        }
        submitInfo();
    }

    /**
     * 从媒体库选择身份证照片
     *
     * @param isFront 是否是正面
     */
    private void showMediaLibrary(boolean isFront) {
        // Only the first selected resource is used; an empty selection does nothing and leaves the
        // current photo and fields unchanged.
        PictureUtils.create().select(this, 0, 1, new PictureUtils.OnSelectResultListener() {
            @Override
            public void onResult(List<MediaResource> mediaResources) {
                if (!mediaResources.isEmpty()) {
                    String path = mediaResources.get(0).getPath();
                    if (isFront) {
                        getImageInfo(path, true);
                    } else {
                        getImageInfo(path, false);
                    }
                }
            }
        });
    }

    /**
     * 获取照片的信息
     *
     * @param filePath 照片路径
     * @param isFront  是否正面图片
     */
    private void getImageInfo(final String filePath, final boolean isFront) {
        // The dialog stays up until one of the two subscriber callbacks below hides it.
        showDialog();
        mDisposables.add(Observable.create(new ObservableOnSubscribe<HttpData<?>>() {
                    @Override
                    public void subscribe(ObservableEmitter<HttpData<?>> emitter) throws Exception {
                        try {
                            // The blocking execute is allowed because the chain runs on the io
                            // scheduler; a failed request throws and lands in the catch, which
                            // routes it to the error consumer.
                            HttpData<UploadResultBean> uploadResultBean = EasyHttp.post(CompanyAuthNextActivity.this)
                                    .api(new UploadFileApi()
                                            .setFile(new File(filePath))
                                            .setUploadType("auth"))
                                    .execute(new ResponseClass<HttpData<UploadResultBean>>() {
                                    });
                            // The server path is stored before recognition runs. If recognition
                            // then fails, the front photo path is already kept, but the preview
                            // and the text fields stay unchanged.
                            if (isFront) {
                                mParams.setFrontPhoto(uploadResultBean.getData().getFile_path());
                            } else {
                                mParams.setReversePhoto(uploadResultBean.getData().getFile_path());
                            }
                            // The two sides emit different payloads: the reverse side emits the
                            // upload result, while the front side emits the recognition result.
                            // The subscriber tells them apart by the data's type.
                            if (!isFront) {
                                emitter.onNext(uploadResultBean);
                            } else {
                                HttpData<OcrResultBean> httpData = EasyHttp.post(CompanyAuthNextActivity.this)
                                        .api(new GetInfoByPicturesApi()
                                                .setType(1)
                                                .setImagePath(AppConfig.getImgHostUrl() + uploadResultBean.getData().getFile_path()))
                                        .execute(new ResponseClass<HttpData<OcrResultBean>>() {
                                        });
                                emitter.onNext(httpData);
                            }
                            // Each run emits exactly one item and then completes, so the success
                            // consumer fires once per picked photo.
                            emitter.onComplete();
                        } catch (Exception e) {
                            // tryOnError skips delivery when the chain was already disposed, such
                            // as after onDestroy, instead of raising an undeliverable error.
                            emitter.tryOnError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpData<?>>() {
                    @Override
                    public void accept(HttpData<?> httpData) throws Throwable {
                        hideDialog();
                        // The front preview loads from the local file path only after recognition
                        // data arrives, so the shown image always has filled-in fields to go with
                        // it.
                        if (isFront && httpData.getData() instanceof OcrResultBean) {
                            OcrResultBean resultBean = (OcrResultBean) httpData.getData();
                            mNameEdit.setText(resultBean.getUsername());
                            mIdCardEdit.setText(resultBean.getIcard());
                            GlideApp.with(getContext())
                                    .load(filePath)
                                    .centerCrop()
                                    .into(mFrontImgView);

                            // prepareSubmit reads the fields again, so a corrected value replaces these.
                            mParams.setRealName(resultBean.getUsername());
                            mParams.setIdCard(resultBean.getIcard());
                        } else {
                            // The reverse side needs no recognition, so its preview appears as
                            // soon as the upload result is emitted.
                            if (!isFront && httpData.getData() instanceof UploadResultBean) {
                                GlideApp.with(getContext())
                                        .load(filePath)
                                        .centerCrop()
                                        .into(mReverseImgView);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        // Any upload or recognition exception ends here, and its message is shown
                        // as-is.
                        toast(throwable.getMessage());
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending chain but keeps the container usable.
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * 提交审核信息
     */
    private void submitInfo() {
        // Sends both steps in one request: company fields from the earlier screen and ID fields
        // from this one, all read from mParams after prepareSubmit has passed.
        EasyHttp.post(this)
                .api(new RealAuthApi()
                        .setAuthType(1)
                        .setBusinessLicense(mParams.getBusinessLicenseUrl())
                        .setCreditCode(mParams.getCreditCode())
                        .setCompany(mParams.getBusinessName())
                        .setExperienceRange(mParams.getExperienceRange())
                        .setFrontPhoto(mParams.getFrontPhoto())
                        .setBackPhoto(mParams.getReversePhoto())
                        .setRealName(mParams.getRealName())
                        .setIdCardNumber(mParams.getIdCard())
                        .setProvinceId(mParams.getProvinceId())
                        .setCityId(mParams.getCityId())
                        .setAreaId(mParams.getAreaId()))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        super.onSucceed(data);

                        // The result screen is started before the earlier verification screens and
                        // this one are finished, so the flow ends on the result page.
                        AuthResultActivity.start(CompanyAuthNextActivity.this);
                        ActivityManager activityManager = ActivityManager.getInstance();
                        activityManager.finishActivity(AuthOptionsActivity.class);
                        activityManager.finishActivity(CompanyAuthActivity.class);
                        finish();
                    }
                });
    }
}
