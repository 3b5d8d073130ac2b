/*
 * Collects a company's verification details (business license image, company name, credit code and
 * city) into one AuthParams object and opens CompanyAuthNextActivity once all four are present.
 * Picking a license image starts a background chain: it uploads the file, stores the returned path
 * in the params, then sends the full image URL to a recognition request whose result pre-fills the
 * name and credit code. The city dialog writes province, city and area names and codes into the
 * same params object. The params object is created in initData and used by the click handlers, and
 * onDestroy disposes any pending upload and recognition chain.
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
import com.hjq.http.model.ResponseClass;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.common.AddressDialog;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.UploadFileApi;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.mine.auth.api.GetInfoByPicturesApi;
import vip.decorate.guest.module.mine.auth.bean.AuthParams;
import vip.decorate.guest.module.mine.auth.bean.OcrResultBean;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.StringUtils;

/**
 *    desc   : 企业认证（企业信息填写）
 */
public final class CompanyAuthActivity extends AppActivity {

    private RelativeLayout mAuditResultLayout;
    private TextView mAuditText;
    private ImageView mBLImgView;
    private EditText mCompanyEdit;
    private TextView mCityView;
    private EditText mCreditCodeEdit;

    /**
     * Shared form state. The recognition chain, the city dialog and jumpNext all write into it,
     * and the whole object is passed on to the next screen.
     */
    private AuthParams mParams;

    /**
     * Handle of the latest upload and recognition chain, kept so onDestroy can cancel it. Each new
     * image selection replaces it.
     */
    private Disposable mOcrDisposable;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyAuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_auth;
    }

    @Override
    protected void initView() {
        mAuditResultLayout = findViewById(R.id.rl_audit_layout);
        mAuditText = findViewById(R.id.tv_audit_result);
        mBLImgView = findViewById(R.id.iv_business_license);
        mCompanyEdit = findViewById(R.id.et_company);
        mCityView = findViewById(R.id.tv_city);
        mCreditCodeEdit = findViewById(R.id.et_credit_code);
        // These three ids are the only cases handled in onClick.
        setOnClickListener(R.id.iv_business_license, R.id.tv_city, R.id.tv_next);
    }

    @Override
    protected void initData() {
        mParams = new AuthParams();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_business_license:
                showMediaLibrary();
                break;
            case R.id.tv_city:
                showCityDialog();
                break;
            case R.id.tv_next:
                jumpNext();
                break;
        }
    }

    private void jumpNext() {
        // The text fields are re-read here, so manual edits override the values the recognition
        // step stored in the params.
        mParams.setBusinessName(mCompanyEdit.getText().toString().trim());
        mParams.setCreditCode(mCreditCodeEdit.getText().toString().trim());
        // Checks run in on-screen order and stop at the first missing value, so only one toast
        // appears. For example, with the license and name set but the credit code blank, the
        // credit-code prompt shows and the city check is never reached.
        if (StringUtils.isTrimEmpty(mParams.getBusinessLicenseUrl())) {
            toast("请上传营业执照");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getBusinessName())) {
            toast( "请填写公司名称");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getCreditCode())) {
            toast( "请填写信用代码");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getCityId())) {
            toast( "请选择公司所在城市");
            return;
        }
        CompanyAuthNextActivity.start(this, mParams);
    }

    /**
     * 从图库中选择图片
     */
    private void showMediaLibrary() {
        PictureUtils.create().select(this, 0, 1, new PictureUtils.OnSelectResultListener() {
            @Override
            public void onResult(List<MediaResource> list) {
                // Only the first picked item is used. An empty result does nothing.
                if (!list.isEmpty()) {
                    String path = list.get(0).getPath();
                    getImgInfo(path);
                }
            }
        });
    }



    /**
     * 显示城市选择器
     */
    private void showCityDialog() {
        // The previously chosen codes are passed in so that reopening the dialog starts from the
        // last selection.
        new AddressDialog.Builder(this)
                .setProvince(mParams.getProvinceId())
                .setCity(mParams.getCityId())
                .setArea(mParams.getAreaId())
                .setListener(new AddressDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, AddressDialog.AddressBean province, AddressDialog.AddressBean city, AddressDialog.AddressBean area) {
                        // Both titles and codes are stored, but jumpNext validates only the city
                        // code.
                        mParams.setProvinceName(province.getTitle());
                        mParams.setProvinceId(province.getCode());
                        mParams.setCityName(city.getTitle());
                        mParams.setCityId(city.getCode());
                        mParams.setAreaName(area.getTitle());
                        mParams.setAreaId(area.getCode());
                        // Shows the three titles joined by single spaces, province first.
                        mCityView.setText(province.getTitle() + " " + city.getTitle() + " " + area.getTitle());
                    }
                }).show();
    }

    /**
     * 上传营业执照后识别其中的企业信息
     */
    private void getImgInfo(final String filePath) {
        // The loading dialog is hidden in both the success consumer and the error consumer below.
        showDialog();
        mOcrDisposable = Observable.create(new ObservableOnSubscribe<HttpData<OcrResultBean>>() {
            @Override
            public void subscribe(ObservableEmitter<HttpData<OcrResultBean>> emitter) throws Exception {
                // Runs on an io thread. The two blocking requests run one after the other because
                // the recognition request needs the path returned by the upload.
                try {
                    HttpData<UploadResultBean> fileResult = EasyHttp.post(CompanyAuthActivity.this)
                            .api(new UploadFileApi().setFile(new File(filePath)).setUploadType("auth"))
                            .execute(new ResponseClass<HttpData<UploadResultBean>>() {});

                    // The license path is stored before recognition runs. If the recognition
                    // request then fails, jumpNext still treats the license as uploaded, although
                    // no preview is shown.
                    mParams.setBusinessLicenseUrl(fileResult.getData().getFile_path());

                    // The returned file path is relative, so the image host is prepended to build
                    // the URL sent for recognition.
                    String imagePath = AppConfig.getImgHostUrl() + fileResult.getData().getFile_path();
                    HttpData<OcrResultBean> httpData = EasyHttp.post(CompanyAuthActivity.this)
                                    .api(new GetInfoByPicturesApi().setType(2).setImagePath(imagePath))
                                    .execute(new ResponseClass<HttpData<OcrResultBean>>() {
                                    });


                    emitter.onNext(httpData);
                    emitter.onComplete();
                } catch (Exception e) {
                    // tryOnError passes the failure to the error consumer; it does not raise it if
                    // the chain has already been disposed.
                    emitter.tryOnError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpData<OcrResultBean>>() {
                    @Override
                    public void accept(HttpData<OcrResultBean> result) {
                        // Runs on the main thread because of observeOn, so the views can be
                        // touched here.
                        hideDialog();
                        OcrResultBean d = result.getData();
                        mCompanyEdit.setText(d.getBusiness_name());
                        mCreditCodeEdit.setText(d.getCredit_code());

                        // The preview loads from the local file path, not from the uploaded URL.
                        GlideApp.with(getContext()).load(filePath).centerCrop().into(mBLImgView);

                        // setText does not update mParams, so the recognized values are copied in
                        // directly. The experience range comes only from recognition, because this
                        // screen has no field for it.
                        mParams.setBusinessName(d.getBusiness_name());
                        mParams.setExperienceRange(d.getExperience_range());
                        mParams.setCreditCode(d.getCredit_code());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        toast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The handle is null if no image was ever picked.
        if (mOcrDisposable != null) {
            mOcrDisposable.dispose();
        }
        super.onDestroy();
    }

}
