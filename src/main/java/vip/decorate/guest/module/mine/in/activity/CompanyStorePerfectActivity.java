/*
 * Screen where a company fills in its store details. It loads the provider's current info from the
 * server into one shared StorePerfectParams and shows the logo, brand name, WeChat ID and quoted
 * price. The user may pick a new logo, which is uploaded and replaces the stored logo URL. On
 * next, the edited text is copied back, the required fields are checked in order, and the whole
 * params object is handed to the next screen, carrying the fetched tags, intro and banner along
 * unchanged.
 */
package vip.decorate.guest.module.mine.in.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.UploadFileApi;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.mine.home.api.GetModifyProviderInfoApi;
import vip.decorate.guest.module.mine.in.bean.StorePerfectParams;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.StringUtils;

/**
 *    desc   : 公司入驻界面
 */
public class CompanyStorePerfectActivity extends AppActivity {

    /**
     * Shown only when the fetched audit value is 2, carrying the rejection reason; otherwise its
     * layout visibility is left as is.
     */
    private RelativeLayout mAuditResultLayout;
    private TextView mAuditText;

    private ImageView mLogoImgView;
    private EditText mCompanyNameEdit;
    private EditText mWeChatEdit;
    private EditText mAveragePriceEdit;
    private TextView mWeChatRemarkText;

    /**
     * Single state object for the screen: filled by the server reply, its logo replaced by an
     * upload, its text fields overwritten in jumpNext.
     */
    private StorePerfectParams mParams;


    /**
     * Starts with no extras; all data comes from the server fetch in initData.
     */
    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, CompanyStorePerfectActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_store_perfect;
    }

    @Override
    protected void initView() {

        mAuditResultLayout = findViewById(R.id.rl_audit_layout);
        mAuditText = findViewById(R.id.tv_audit_result);
        mLogoImgView = findViewById(R.id.iv_logo);
        mCompanyNameEdit = findViewById(R.id.et_company);
        mWeChatEdit = findViewById(R.id.et_wechat);
        mAveragePriceEdit = findViewById(R.id.et_average_price);
        mWeChatRemarkText = findViewById(R.id.tv_wechat_remark);

        getStatusBarConfig().keyboardEnable(true).init();
        setOnClickListener(R.id.iv_logo, R.id.tv_next);
    }

    @Override
    protected void initData() {
        // Must exist before the fetch, because the async callback and jumpNext both write into it.
        mParams = new StorePerfectParams();

        getStoreInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                // Only the first picked item is uploaded; an empty result list, as on cancel, does
                // nothing.
                PictureUtils.create().select(this, 0, 1, new PictureUtils.OnSelectResultListener() {
                    @Override
                    public void onResult(List<MediaResource> resultList) {
                        if (!resultList.isEmpty()) {
                            uploadFile(resultList.get(0).getPath());
                        }
                    }
                });
                break;
            case R.id.tv_next:
                jumpNext();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the trimmed text fields into mParams first, so the checks see what is on screen
     * rather than the fetched values.
     */
    private void jumpNext() {
        mParams.setCompanyName(mCompanyNameEdit.getText().toString().trim());
        mParams.setWeChatID(mWeChatEdit.getText().toString().trim());
        mParams.setAveragePrice(mAveragePriceEdit.getText().toString().trim());

        // Checks run in order: logo, name, WeChat, price, and stop at the first gap with a toast.
        // Example: logo set but name blank shows the name prompt, and WeChat is not checked.
        if (StringUtils.isTrimEmpty(mParams.getLogo())) {
            toast("请上传Logo图像");
            return;
        }

        if (StringUtils.isTrimEmpty(mParams.getCompanyName())) {
            toast("请填写公司品牌名称");
            return;
        }

        if (StringUtils.isTrimEmpty(mParams.getWeChatID())) {
            toast("请填写联系微信号");
            return;
        }

        if (StringUtils.isTrimEmpty(mParams.getAveragePrice())) {
            toast("请填写装修报价");
            return;
        }

        // The params object is passed on with the server-loaded tags, intro and banner untouched
        // by this screen.
        CompanyStorePerfectNextActivity.start(this, mParams);
    }

    private void getStoreInfo() {
        EasyHttp.get(this)
                .api(new GetModifyProviderInfoApi())
                .request(new HttpCallback<HttpData<ProviderInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ProviderInfoBean> data) {
                        super.onSucceed(data);

                        // The response data is used directly with no null check.
                        final ProviderInfoBean storePerfect = data.getData();

                        // After filling the params, the logo is drawn with a centre crop and dp_5
                        // rounded corners, with a placeholder image when there is none.
                        mParams.setLogo(storePerfect.getLogo());
                        mParams.setCompanyName(storePerfect.getTitle());
                        mParams.setWeChatID(storePerfect.getWechat());
                        mParams.setAveragePrice(storePerfect.getPrice());
                        // Each ID field is comma-separated; "3,7" gives ["3","7"], while an empty
                        // string gives a one-element list holding "".
                        mParams.setServiceTag(Arrays.asList(storePerfect.getTag_ids().split(",")));
                        mParams.setSecurityTag(Arrays.asList(storePerfect.getService_ids().split(",")));
                        mParams.setRangeTag(Arrays.asList(storePerfect.getRange_ids().split(",")));
                        mParams.setCompanyIntro(storePerfect.getRemark());

                        // Only the first image becomes the banner; a null or empty list leaves the
                        // banner unset.
                        if (storePerfect.getImages() != null && storePerfect.getImages().size() > 0) {
                            mParams.setCompanyBanner(storePerfect.getImages().get(0));
                        }

                        // logo
                        GlideApp.with(CompanyStorePerfectActivity.this)
                                .load(mParams.getLogo())
                                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                .placeholder(R.mipmap.img_small_add_pic_ph)
                                .into(mLogoImgView);

                        // company
                        mCompanyNameEdit.setText(mParams.getCompanyName());

                        // wechat
                        mWeChatEdit.setText(mParams.getWeChatID());

                        // price
                        mAveragePriceEdit.setText(mParams.getAveragePrice());

                        // replace wechat remark
                        if (storePerfect.getIs_virtual() == 2) {  // 体验商家公司信息完善模式
                            // Only is_virtual equal to 2 changes the remark; any other value keeps
                            // the layout's text.
                            mWeChatRemarkText.setText("（体验版展示官方微信号手机号）");
                        }

                        // audit
                        if (storePerfect.getAudit() == 2) {
                            mAuditResultLayout.setVisibility(View.VISIBLE);
                            // The rejection reason goes on a new line after the label.
                            mAuditText.setText("驳回原因:\n" + storePerfect.getAudit_reason());
                        }
                    }
                });
    }

    // 上传文件
    private void uploadFile(final String filePath) {
        // Posts the picked file; on success the returned URL is stored, but the preview is drawn
        // from the local path.
        EasyHttp.post(this)
                .api(new UploadFileApi().setFile(new File(filePath)))
                .request(new HttpCallback<HttpData<UploadResultBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UploadResultBean> data) {
                        super.onSucceed(data);

                        final UploadResultBean bean = data.getData();
                        // This URL is what jumpNext's logo check reads.
                        mParams.setLogo(bean.getUrl());

                        GlideApp.with(getContext())
                                .load(filePath)
                                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                .into(mLogoImgView);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure only the error message is shown; the previous logo URL in
                        // mParams is kept.
                        toast(e.getMessage());
                    }
                });
    }
}
