/*
 * Second step of a store-completion form. It receives the partly filled StorePerfectParams through
 * the intent, shows the saved banner and intro, loads three tag groups from the server and
 * preselects the ids already held in the params. It then lets the user replace the banner by
 * upload and, on confirm, validates the form and posts the whole set. initView must run before
 * initData, because initData and getAllTags use the adapters it creates. mParams is the shared
 * state: uploadFile changes the banner URL and prepareSubmit overwrites the tags and intro just
 * before submitInfo reads them.
 */
package vip.decorate.guest.module.mine.in.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.bless.base.BaseActivity;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.module.common.api.GetAllServiceTagApi;
import vip.decorate.guest.module.common.api.UploadFileApi;
import vip.decorate.guest.module.common.bean.CompositeTagsBean;
import vip.decorate.guest.module.common.bean.TagsBean;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.mine.in.adapter.StorePerfectTagsAdapter;
import vip.decorate.guest.module.mine.in.api.PerfectStoreApi;
import vip.decorate.guest.module.mine.in.bean.StorePerfectParams;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.StringUtils;

public class CompanyStorePerfectNextActivity extends AppActivity {

    /**
     * start writes the params under this key and initData reads them back with getSerializable, so
     * both sides must use the same key.
     */
    private static final String INTENT_KEY_STORE_PARAMS = "store-params";

    /**
     * Form state carried over from the previous step; it is set once in initData and then mutated
     * in place rather than replaced.
     */
    private StorePerfectParams mParams;

    private RecyclerView mServiceTagsView;
    private RecyclerView mSecurityTagsView;
    private RecyclerView mRangeTagsView;
    private TextView mCompanyIntroEdit;
    private ImageView mBannerImgView;

    /**
     * Each adapter tracks selection by item position, so prepareSubmit has to map the selected
     * positions back to tag ids through getItem.
     */
    private StorePerfectTagsAdapter mServiceTagsAdapter;
    private StorePerfectTagsAdapter mSecurityTagsAdapter;
    private StorePerfectTagsAdapter mRangeTagsAdapter;

    @Log
    public static void start(BaseActivity activity, StorePerfectParams perfectParams) {
        Intent intent = new Intent(activity, CompanyStorePerfectNextActivity.class);
        intent.putExtra(INTENT_KEY_STORE_PARAMS, perfectParams);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_store_perfect_next;
    }

    @Override
    protected void initView() {
        mServiceTagsView = findViewById(R.id.rv_service_tag_view);
        mSecurityTagsView = findViewById(R.id.rv_security_tags_view);
        mRangeTagsView = findViewById(R.id.rv_range_tags_view);
        mCompanyIntroEdit = findViewById(R.id.et_company_intro);
        mBannerImgView = findViewById(R.id.iv_banner);

        // All three lists get the same setup: dp_15 horizontal and dp_1 vertical spacing, with a
        // horizontal ChipsLayoutManager so the tags wrap line by line like chips.
        mServiceTagsView.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.dp_15),
                getResources().getDimensionPixelOffset(R.dimen.dp_1)));
        ChipsLayoutManager cml1 = ChipsLayoutManager.newBuilder(this)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build();
        mServiceTagsView.setLayoutManager(cml1);
        mServiceTagsAdapter = new StorePerfectTagsAdapter(this);
        mServiceTagsView.setAdapter(mServiceTagsAdapter);

        mSecurityTagsView.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.dp_15),
                getResources().getDimensionPixelOffset(R.dimen.dp_1)));
        ChipsLayoutManager cml2 = ChipsLayoutManager.newBuilder(this)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build();
        mSecurityTagsView.setLayoutManager(cml2);
        mSecurityTagsAdapter = new StorePerfectTagsAdapter(this);
        mSecurityTagsView.setAdapter(mSecurityTagsAdapter);

        mRangeTagsView.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.dp_15),
                getResources().getDimensionPixelOffset(R.dimen.dp_1)));
        ChipsLayoutManager cml3 = ChipsLayoutManager.newBuilder(this)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build();
        mRangeTagsView.setLayoutManager(cml3);
        mRangeTagsAdapter = new StorePerfectTagsAdapter(this);
        mRangeTagsView.setAdapter(mRangeTagsAdapter);

        getStatusBarConfig()
                .keyboardEnable(true)
                .init();
        // Only the banner image and the confirm button are routed to onClick.
        setOnClickListener(R.id.iv_banner, R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        // Later code dereferences mParams without a null check, so the intent must carry the
        // params, as start does.
        mParams = (StorePerfectParams) getSerializable(INTENT_KEY_STORE_PARAMS);

        // The banner URL from the previous step is center-cropped and then rounded with a dp_5
        // radius; the placeholder shows while no image has loaded.
        GlideApp.with(this)
                .load(mParams.getCompanyBanner())
                .transform(new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                .placeholder(R.mipmap.img_add_pic_big_placeholder)
                .into(mBannerImgView);
        mCompanyIntroEdit.setText(mParams.getCompanyIntro());
        // Tags are fetched only after mParams is set, because getAllTags compares the loaded tags
        // against the ids stored there.
        getAllTags();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_banner:
                PictureUtils.create().select(this, 0, 1, new PictureUtils.OnSelectResultListener() {
                    @Override
                    public void onResult(List<MediaResource> resources) {
                        // Cancelling or picking nothing leaves the current banner and mParams
                        // unchanged; otherwise only the first resource is uploaded.
                        if(resources.isEmpty()){
                            return;
                        }
                        uploadFile(resources.get(0).getPath());
                    }
                });
                break;
            case R.id.tv_confirm:
                prepareSubmit();
                break;
        }
    }

    /**
     * Rebuilds the three tag lists from the current selections, writing them into mParams before
     * any check runs. For example, selected positions {0,2} over items with ids 5 and 9 give
     * ["5","9"].
     */
    private void prepareSubmit() {
        List<String> serviceTags = new ArrayList<>();
        List<String> securityTags = new ArrayList<>();
        List<String> rangeTags = new ArrayList<>();
        for (int idx : mServiceTagsAdapter.getSelectSet().keySet()) {
            serviceTags.add(String.valueOf(mServiceTagsAdapter.getItem(idx).getId()));
        }
        for (int idx : mSecurityTagsAdapter.getSelectSet().keySet()) {
            securityTags.add(String.valueOf(mSecurityTagsAdapter.getItem(idx).getId()));
        }
        for (int idx : mRangeTagsAdapter.getSelectSet().keySet()) {
            rangeTags.add(String.valueOf(mRangeTagsAdapter.getItem(idx).getId()));
        }
        mParams.setServiceTag(serviceTags);
        mParams.setSecurityTag(securityTags);
        mParams.setRangeTag(rangeTags);
        // Trimming here means an intro of only spaces fails the isTrimEmpty check below.
        mParams.setCompanyIntro(mCompanyIntroEdit.getText().toString().trim());

        // Checks run in a fixed order: service, security, range, then intro. The first failure
        // shows a toast and returns, so only one message appears and nothing is sent.
        if (mParams.getServiceTag().isEmpty()) {
            toast("请选择特色服务标签");
            return;
        }
        if (mParams.getSecurityTag().isEmpty()) {
            toast("请选择服务保障标签");
            return;
        }
        if (mParams.getRangeTag().isEmpty()) {
            toast("请选择装修范围标签");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getCompanyIntro())) {
            toast("请填写公司简介");
            return;
        }

        submitInfo();
    }

    /**
     * Strips the image host prefix from the logo and banner URLs so the server receives paths
     * relative to that host; a URL built as host plus "a/b.jpg" is sent as "a/b.jpg". Tag id lists
     * are comma-joined, so ["5","9"] becomes "5,9".
     */
    private void submitInfo() {
        EasyHttp.post(this)
                .api(new PerfectStoreApi()
                        .setLogo(mParams.getLogo().replace(AppConfig.getImgHostUrl(), ""))
                        .setName(mParams.getCompanyName())
                        .setWeChat(mParams.getWeChatID())
                        .setAveragePrice(mParams.getAveragePrice())
                        .setServiceTags(String.join(",", mParams.getServiceTag()))
                        .setSecurityTags(String.join(",", mParams.getSecurityTag()))
                        .setRangeTags(String.join(",", mParams.getRangeTag()))
                        .setRemark(mParams.getCompanyIntro())
                        .setBanner(StringUtils.makeSafe(mParams.getCompanyBanner()).replace(AppConfig.getImgHostUrl(), "")))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        super.onSucceed(data);
                        // The result screen is started before both form steps are closed through
                        // ActivityManager, so going back from the result does not land on the
                        // finished form.
                        InResultActivity.start(CompanyStorePerfectNextActivity.this);
                        ActivityManager.getInstance().finishActivity(CompanyStorePerfectActivity.class);
                        ActivityManager.getInstance().finishActivity(CompanyStorePerfectNextActivity.class);
                    }
                });
    }

    /**
     * Uploads the chosen image and stores the returned URL in mParams, which is the value
     * submitInfo later sends. The preview, however, loads from the local path, so it shows the
     * picked file rather than the uploaded copy.
     */
    private void uploadFile(String path) {
        EasyHttp.post(this)
                .api(new UploadFileApi()
                        .setFile(new File(path)))
                .request(new HttpCallback<HttpData<UploadResultBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UploadResultBean> data) {
                        super.onSucceed(data);
                        UploadResultBean resultBean = data.getData();
                        mParams.setCompanyBanner(resultBean.getUrl());
                        // Uses the same crop and corner transform as initData but no placeholder,
                        // since a local file is being shown.
                        GlideApp.with(getContext())
                                .load(path)
                                .transform(new MultiTransformation<>(
                                        new CenterCrop(),
                                new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                .into(mBannerImgView);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Upload errors are shown as the exception message, and the previous
                        // banner URL stays in mParams.
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Requests the tag groups with type 1. The response groups are used by position: index 0 fills
     * service, 1 fills security and 2 fills range, so that order must match the server.
     */
    private void getAllTags() {
        EasyHttp.get(this)
                .api(new GetAllServiceTagApi().setType(1))
                .request(new OnHttpListener<HttpData<List<CompositeTagsBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CompositeTagsBean>> data) {
                        mServiceTagsAdapter.setData(data.getData().get(0).getList());
                        mSecurityTagsAdapter.setData(data.getData().get(1).getList());
                        mRangeTagsAdapter.setData(data.getData().get(2).getList());

                        // Pre-select the tags already stored in the params
                        List<Integer> result1 = new ArrayList<>();
                        // Collects the positions of the items whose id, as a string, is in the
                        // saved service ids. For example, saved ["3"] against item ids 1, 3 and 7
                        // gives [1]. A null or empty saved list breaks out at once, leaving
                        // nothing selected.
                        for (int i = 0; i < mServiceTagsAdapter.getCount(); i++) {
                            if (mParams.getServiceTag() == null || mParams.getServiceTag().isEmpty()) {
                                break;
                            }
                            TagsBean item = mServiceTagsAdapter.getItem(i);
                            if (mParams.getServiceTag().contains(String.valueOf(item.getId()))) {
                                result1.add(i);
                            }
                        }
                        // setSelect takes the positions as an int array, so the boxed list is
                        // unboxed through a stream.
                        mServiceTagsAdapter.setSelect(result1.stream().mapToInt(Integer::valueOf).toArray());

                        List<Integer> result2 = new ArrayList<>();
                        // Same matching for the security tags against the saved security ids.
                        for (int i = 0; i < mSecurityTagsAdapter.getCount(); i++) {
                            if (mParams.getSecurityTag() == null || mParams.getSecurityTag().isEmpty()) {
                                break;
                            }
                            TagsBean item = mSecurityTagsAdapter.getItem(i);
                            if (mParams.getSecurityTag().contains(String.valueOf(item.getId()))) {
                                result2.add(i);
                            }
                        }
                        mSecurityTagsAdapter.setSelect(result2.stream().mapToInt(Integer::valueOf).toArray());

                        List<Integer> result3 = new ArrayList<>();
                        // Same matching for the range tags against the saved range ids.
                        for (int i = 0; i < mRangeTagsAdapter.getCount(); i++) {
                            if (mParams.getRangeTag() == null || mParams.getRangeTag().isEmpty()) {
                                break;
                            }
                            TagsBean item = mRangeTagsAdapter.getItem(i);
                            if (mParams.getRangeTag().contains(String.valueOf(item.getId()))) {
                                result3.add(i);
                            }
                        }
                        mRangeTagsAdapter.setSelect(result3.stream().mapToInt(Integer::valueOf).toArray());

                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed tag load only shows the message; the lists stay empty, so
                        // confirm then stops at the first tag check.
                        toast(e.getMessage());
                    }
                });
    }

}
