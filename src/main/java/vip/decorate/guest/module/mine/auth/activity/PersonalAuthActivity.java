/*
 * Runs a personal identity verification: the user picks front and back ID card photos, and each
 * one is uploaded on a background thread. The uploaded front photo is also sent to an OCR service,
 * and its result fills in the name and ID number fields. The city comes from an address dialog.
 * Every value is gathered in one AuthParams instance created in initData, which prepareSubmit
 * checks and submitInfo sends. On success the result screen opens, and both the options screen and
 * this one close. Background uploads are tracked in a CompositeDisposable that is cleared on
 * destroy.
 */
package vip.decorate.guest.module.mine.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bless.base.BaseDialog;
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
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.common.AddressDialog;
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

/**
 * desc   : 个人认证
 */
public final class PersonalAuthActivity extends AppActivity {
    private RelativeLayout mAuditResultLayout;
    private TextView mAuditText,mCityText;
    private EditText mNameEdit,mIdCardEdit;
    private ImageView mFrontImgView,mReverseImgView;
    /**
     * Created only in initData. All later handlers read or write this one object, and the upload
     * callback writes to it from a background thread.
     */
    private AuthParams mParams;
    /**
     * Holds the upload/OCR subscriptions so onDestroy can dispose of them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalAuthActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_auth;
    }

    @Override
    protected void initView() {
        mAuditResultLayout = findViewById(R.id.rl_audit_layout);
        mAuditText = findViewById(R.id.tv_audit_result);
        mFrontImgView = findViewById(R.id.iv_card_front);
        mReverseImgView = findViewById(R.id.iv_card_reverse);
        mCityText = findViewById(R.id.tv_city);
        mNameEdit = findViewById(R.id.et_real_name);
        mIdCardEdit = findViewById(R.id.et_card);
        setOnClickListener(R.id.iv_card_front, R.id.iv_card_reverse, R.id.tv_city,R.id.tv_submit);
    }

    @Override
    protected void initData() {
        mParams = new AuthParams();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes of any upload still in progress, so its result is dropped and never
        // reaches views that are being destroyed. Calling super afterwards keeps that order.
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_card_front:
                showMediaLibrary(true);
                break;
            case R.id.iv_card_reverse:
                showMediaLibrary(false);
                break;
            case R.id.tv_city:
                showCityDialog();
                break;
            case R.id.tv_submit:
                prepareSubmit();
                break;
            default:
                break;
        }
    }
    /**
     * Copies the trimmed field text into mParams before any check runs, so edits the user made by
     * hand replace the OCR-filled values. The checks run in a fixed order (front photo, back
     * photo, name, ID number, city) and stop at the first missing value with a toast. For the
     * region, only the city code is checked.
     */
    private void prepareSubmit(){
        mParams.setRealName(mNameEdit.getText().toString().trim());
        mParams.setIdCard(mIdCardEdit.getText().toString().trim());
        // A photo path is stored only after its upload succeeds, so an image that is still
        // uploading or whose upload failed counts as missing here.
        if(StringUtils.isTrimEmpty(mParams.getFrontPhoto())) {
            toast("请上传身份证人像面图像");
            return;
        }
        if(StringUtils.isTrimEmpty(mParams.getReversePhoto())) {
            toast("请上传身份证国徽面图像");
            return;
        }
        if(StringUtils.isTrimEmpty(mParams.getRealName())){
            toast("请填写经办人真实姓名");
            return;
        }
        if(StringUtils.isTrimEmpty(mParams.getIdCard())){
            toast("请填写身份证号码");
            return;
        }
        if(StringUtils.isTrimEmpty(mParams.getCityId())){
            toast("请选择所在城市");
            return;
        }
        submitInfo();
    }
    /**
     * Only the first selected item is used. An empty result list does nothing, so cancelling the
     * picker leaves the earlier photo in place.
     */
    private void showMediaLibrary(boolean isFront){
        PictureUtils.create().select(this, 0, 1, new PictureUtils.OnSelectResultListener() {
            @Override
            public void onResult(List<MediaResource> list) {
                if (!list.isEmpty()) {
                    String path = list.get(0).getPath();
                    if (isFront) {
                        getImageInfo(path,true);
                    } else {
                        getImageInfo(path,false);
                    }
                }
            }
        });
    }
    /**
     * The dialog opens with the codes already stored in mParams, so reopening it shows the
     * previous choice.
     */
    private void showCityDialog(){
        new AddressDialog.Builder(this)
                .setProvince(mParams.getProvinceId())
                .setCity(mParams.getCityId())
                .setArea(mParams.getAreaId())
                .setListener(new AddressDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, AddressDialog.AddressBean province, AddressDialog.AddressBean city, AddressDialog.AddressBean area) {
                        // A selection overwrites all six province/city/area fields together. For
                        // example, the label is built as "province city area", separated by single
                        // spaces.
                        mParams.setProvinceName(province.getTitle());
                        mParams.setProvinceId(province.getCode());
                        mParams.setCityName(city.getTitle());
                        mParams.setCityId(city.getCode());
                        mParams.setAreaName(area.getTitle());
                        mParams.setAreaId(area.getCode());
                        mCityText.setText(province.getTitle() + " " + city.getTitle() + " " + area.getTitle());
                    }
                }).show();
    }
    /**
     * Uploads the picked image; for the front side the uploaded image is then run through OCR
     * to fill in name and ID number.
     */
    private void getImageInfo(String filePath, boolean isFront) {
        // Every outcome of the stream below hides this dialog again, whether in the success
        // consumer or the error consumer.
        showDialog();
        mDisposables.add(Observable.create(new ObservableOnSubscribe<HttpData<?>>() {
                    @Override
                    public void subscribe(ObservableEmitter<HttpData<?>> emitter) throws Exception {
                        try {
                            HttpData<UploadResultBean> uploadHttpData = EasyHttp.post(PersonalAuthActivity.this)
                                    .api(new UploadFileApi().setFile(new File(filePath)).setUploadType("auth"))
                                    .execute(new ResponseClass<HttpData<UploadResultBean>>(){});
                            // The path is stored as soon as the upload succeeds, before OCR runs.
                            // If OCR then fails, the photo still counts as uploaded, but no
                            // preview is loaded and the fields stay unchanged.
                            if (isFront){
                                mParams.setFrontPhoto(uploadHttpData.getData().getFile_path());
                            }else {
                                mParams.setReversePhoto(uploadHttpData.getData().getFile_path());
                            }
                            if(!isFront){
                                emitter.onNext(uploadHttpData);
                            }else {
                                // OCR gets a full URL, built by putting the configured image host
                                // in front of the relative path the upload returned.
                                String imageUrl = AppConfig.getImgHostUrl() + uploadHttpData.getData().getFile_path();
                                HttpData<OcrResultBean> postHttpData = EasyHttp.post(PersonalAuthActivity.this)
                                        .api(new GetInfoByPicturesApi().setType(1).setImagePath(imageUrl))
                                        .execute(new ResponseClass<HttpData<OcrResultBean>>(){});
                                // For the front side, the OCR response is emitted instead of the
                                // upload response. The subscriber tells the two apart by the type
                                // of getData().
                                emitter.onNext(postHttpData);
                            }
                            // Each subscription emits exactly one item and then completes.
                            emitter.onComplete();
                        } catch (Exception e) {
                            // tryOnError passes the failure on only if the subscriber is still
                            // there. After dispose it does not throw or route the error to
                            // RxJava's global handler.
                            emitter.tryOnError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpData<?>>() {
                    @Override
                    public void accept(HttpData<?> result) throws Throwable {
                        hideDialog();
                        // The front branch runs only if the OCR payload really is an
                        // OcrResultBean. The preview is loaded from the local file path, not the
                        // uploaded URL, so it needs no network.
                        if(isFront && result.getData() instanceof OcrResultBean){
                            OcrResultBean data = (OcrResultBean) result.getData();
                            mNameEdit.setText(data.getUsername());
                            mIdCardEdit.setText(data.getIcard());
                            GlideApp.with(getContext())
                                    .load(filePath)
                                    .centerCrop()
                                    .into(mFrontImgView);
                            // prepareSubmit reads the fields again, so a corrected value replaces these.
                            mParams.setRealName(data.getUsername());
                            mParams.setIdCard(data.getIcard());
                        } else if (!isFront && result.getData() instanceof UploadResultBean){
                            GlideApp.with(getContext())
                                    .load(filePath)
                                    .centerCrop()
                                    .into(mReverseImgView);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        hideDialog();
                        // Shows the exception message directly, whether it comes from the upload
                        // or from OCR.
                        toast(e.getMessage());
                    }

                }));
    }
    /**
     * Sends the values that prepareSubmit has just checked, including province and area codes,
     * which were not checked themselves. The callback is bound to this activity.
     */
    private void submitInfo(){
        EasyHttp.post(this)
                .api(new RealAuthApi().setAuthType(2).setFrontPhoto(mParams.getFrontPhoto())
                        .setBackPhoto(mParams.getReversePhoto()).setRealName(mParams.getRealName()).setIdCardNumber(mParams.getIdCard())
                        .setProvinceId(mParams.getProvinceId()).setCityId(mParams.getCityId()).setAreaId(mParams.getAreaId()))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // super.onSucceed runs before the navigation, so the base callback's
                        // handling comes first. After that, the result screen opens, the options
                        // screen is closed through the activity manager, and this activity
                        // finishes.
                        super.onSucceed(data);
                        AuthResultActivity.start(PersonalAuthActivity.this);
                        ActivityManager.getInstance().finishActivity(AuthOptionsActivity.class);
                        finish();
                    }
                });
    }
}
