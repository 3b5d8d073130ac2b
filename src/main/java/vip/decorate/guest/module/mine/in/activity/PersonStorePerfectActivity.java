/*
 * Screen where a provider fills in or edits a personal store profile: avatar, banner, name, WeChat
 * ID, average price, experience and two groups of tags. initData loads every tag group first, and
 * only when that succeeds does it load the saved profile, so saved tag IDs can be matched against
 * adapter positions. Picking an avatar or banner uploads the file at once and keeps the returned
 * URL in the shared mParams. Confirm copies the form into mParams, checks it and posts it. mParams
 * is the one state object shared by the loaders, the upload callbacks and the submit path.
 */
package vip.decorate.guest.module.mine.in.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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
import vip.decorate.guest.module.mine.home.api.GetModifyProviderInfoApi;
import vip.decorate.guest.module.mine.in.adapter.StorePerfectTagsAdapter;
import vip.decorate.guest.module.mine.in.api.PerfectStoreApi;
import vip.decorate.guest.module.mine.in.bean.StorePerfectParams;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.StringUtils;

public class PersonStorePerfectActivity extends AppActivity {
    private RelativeLayout mAuditResultLayout;
    private TextView mAuditText;
    private ImageView mAvatarImgView;
    private EditText mNameEdit;
    private EditText mWeChatEdit;
    private EditText mAveragePriceEdit;
    private EditText mExperienceEdit;
    private TextView mWeChatRemarkText;
    private RecyclerView mServiceTagsView;
    private RecyclerView mGoodFieldTagsView;
    private ImageView mBannerImgView;

    /**
     * Created in initData before any request starts, so no callback sees it null. It is filled by
     * getStoreInfo and the upload callbacks, overwritten by prepareSubmit from the inputs and read
     * by submitInfo.
     */
    private StorePerfectParams mParams;

    /**
     * Selection in both adapters is exposed as a map keyed by adapter position, which
     * prepareSubmit turns back into tag IDs.
     */
    private StorePerfectTagsAdapter mServiceTagsAdapter;
    private StorePerfectTagsAdapter mGoodFieldTagsAdapter;

    /**
     * Starts the screen with no extras; all of its data comes from the network in initData.
     */
    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonStorePerfectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_store_perfect;
    }

    @Override
    protected void initView() {
        mAuditResultLayout = findViewById(R.id.rl_audit_layout);
        mAuditText = findViewById(R.id.tv_audit_result);
        mAvatarImgView = findViewById(R.id.iv_avatar);
        mNameEdit = findViewById(R.id.et_name);
        mWeChatEdit = findViewById(R.id.et_wechat);
        mAveragePriceEdit = findViewById(R.id.et_average_price);
        mExperienceEdit = findViewById(R.id.et_experience);
        mWeChatRemarkText = findViewById(R.id.tv_wechat_remark);
        mServiceTagsView = findViewById(R.id.rv_service_tag_view);
        mGoodFieldTagsView = findViewById(R.id.rv_good_field_tag_view);
        mBannerImgView = findViewById(R.id.iv_banner);

        // Both tag lists use the dp_15 and dp_1 dimensions as chip spacing, so the two groups look
        // the same.
        mServiceTagsView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_15), getResources().getDimensionPixelOffset(R.dimen.dp_1)));
        // The chips layout wraps tags onto new rows. Each RecyclerView gets its own layout manager
        // instance because one manager cannot be attached to two RecyclerViews.
        ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(this).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
        mServiceTagsView.setLayoutManager(layoutManager);
        mServiceTagsAdapter = new StorePerfectTagsAdapter(this);
        mServiceTagsView.setAdapter(mServiceTagsAdapter);

        mGoodFieldTagsView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_15), getResources().getDimensionPixelOffset(R.dimen.dp_1)));
        ChipsLayoutManager layoutManager2 = ChipsLayoutManager.newBuilder(this).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
        mGoodFieldTagsView.setLayoutManager(layoutManager2);
        mGoodFieldTagsAdapter = new StorePerfectTagsAdapter(this);
        mGoodFieldTagsView.setAdapter(mGoodFieldTagsAdapter);

        getStatusBarConfig().keyboardEnable(true).init();
        // Taps on the avatar, the banner and the confirm button all arrive in onClick.
        setOnClickListener(R.id.iv_avatar, R.id.iv_banner, R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        mParams = new StorePerfectParams();
        getAllTags(new OnHttpListener<HttpData<List<CompositeTagsBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CompositeTagsBean>> result) {
                // Index 0 fills the good-field group and index 1 the service group. The response
                // must hold at least two groups in that order, or get() throws
                // IndexOutOfBoundsException.
                mGoodFieldTagsAdapter.setData(result.getData().get(0).getList());
                mServiceTagsAdapter.setData(result.getData().get(1).getList());
                // Chained inside the success branch so both adapters hold their items before
                // getStoreInfo maps saved tag IDs to positions.
                getStoreInfo();
            }

            @Override
            public void onFail(Exception e) {
                // On failure the profile is never requested, so the form stays empty apart from
                // whatever the user types.
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_avatar) {
            // Only the first selected resource is used; an empty result does nothing.
            PictureUtils.create().select(this, 0, 1, new PictureUtils.OnSelectResultListener() {
                @Override
                public void onResult(List<MediaResource> resources) {
                    if (!resources.isEmpty()) {
                        String filePath = resources.get(0).getPath();
                        // The upload starts as soon as the image is picked. The server URL goes
                        // into mParams, while the preview is drawn from the local path, so it
                        // shows without waiting for a download.
                        uploadFile(filePath, new HttpCallback<HttpData<UploadResultBean>>(PersonStorePerfectActivity.this) {
                            @Override
                            public void onSucceed(HttpData<UploadResultBean> result) {
                                super.onSucceed(result);
                                UploadResultBean data = result.getData();
                                // Replaces any logo loaded by getStoreInfo, so submitInfo sends
                                // the newly uploaded one.
                                mParams.setPersonalLogo(data.getUrl());
                                GlideApp.with(getContext())
                                        .load(filePath)
                                        .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                                                new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                        .into(mAvatarImgView);
                            }

                            @Override
                            public void onFail(Exception e) {
                                toast(e.getMessage());
                            }
                        });
                    }
                }
            });
        } else if (id == R.id.iv_banner) {
            // Same flow as the avatar, but the URL is stored as the banner and the preview goes
            // into the banner view.
            PictureUtils.create().select(this, 0, 1, new PictureUtils.OnSelectResultListener() {
                @Override
                public void onResult(List<MediaResource> resources) {
                    if (!resources.isEmpty()) {
                        String filePath = resources.get(0).getPath();
                        uploadFile(filePath, new HttpCallback<HttpData<UploadResultBean>>(PersonStorePerfectActivity.this) {
                            @Override
                            public void onSucceed(HttpData<UploadResultBean> result) {
                                super.onSucceed(result);
                                UploadResultBean data = result.getData();
                                mParams.setPersonalBanner(data.getUrl());
                                GlideApp.with(getContext())
                                        .load(filePath)
                                        .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                                                new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                        .into(mBannerImgView);
                            }

                            @Override
                            public void onFail(Exception e) {
                                toast(e.getMessage());
                            }
                        });
                    }
                }
            });
        } else if (id == R.id.tv_confirm) {
            prepareSubmit();
        }
    }

    /**
     * Trimmed input is copied into mParams first, and tag ID lists are rebuilt from the current
     * selections, replacing the lists getStoreInfo set. The checks then run in a fixed order:
     * logo, name, WeChat, price, experience, good-field tags, service tags. The first one that
     * fails shows its toast and stops. The banner is not checked, so it may be sent empty.
     */
    private void prepareSubmit() {
        mParams.setPersonalName(mNameEdit.getText().toString().trim());
        mParams.setWeChatID(mWeChatEdit.getText().toString().trim());
        mParams.setAveragePrice(mAveragePriceEdit.getText().toString().trim());
        mParams.setExperience(mExperienceEdit.getText().toString().trim());
        List<String> serviceSlist = new ArrayList<>();
        List<String> goodFieldList = new ArrayList<>();
        // Each selected position is mapped to its item's ID as a string. For example, if positions
        // 0 and 2 hold IDs 3 and 7, the list is ["3","7"], in the map's key order.
        for (Integer pos : mServiceTagsAdapter.getSelectSet().keySet()) {
            serviceSlist.add(String.valueOf(mServiceTagsAdapter.getItem(pos).getId()));
        }
        for (Integer pos : mGoodFieldTagsAdapter.getSelectSet().keySet()) {
            goodFieldList.add(String.valueOf(mGoodFieldTagsAdapter.getItem(pos).getId()));
        }
        mParams.setServiceTag(serviceSlist);
        mParams.setGoodFieldTag(goodFieldList);
        // The logo can only be set by an upload or by getStoreInfo, so an empty value means
        // neither has happened.
        if (StringUtils.isTrimEmpty(mParams.getPersonalLogo())) {
            toast("请选择并上传头像");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getPersonalName())) {
            toast("请填写服务商品牌名称");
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
        if (StringUtils.isTrimEmpty(mParams.getExperience())) {
            toast("请填写工作经验");
            return;
        }
        if (mParams.getGoodFieldTag().isEmpty()) {
            toast("请选择擅长领域标签");
            return;
        }
        if (mParams.getServiceTag().isEmpty()) {
            toast("请选择服务类型标签");
            return;
        }
        submitInfo();
    }

    /**
     * The image host prefix is removed from the logo, so a logo equal to host + "/a.png" is sent
     * as "/a.png". The banner is sent unchanged. Each tag list is joined with commas, so ["3","7"]
     * becomes "3,7". Good-field IDs go to setServiceTags and service IDs go to setSecurityTags.
     */
    private void submitInfo() {
        PerfectStoreApi perfectStoreApi = new PerfectStoreApi()
                .setLogo(mParams.getPersonalLogo().replace(AppConfig.getImgHostUrl(), ""))
                .setName(mParams.getPersonalName())
                .setExperience(mParams.getExperience())
                .setWeChat(mParams.getWeChatID())
                .setAveragePrice(mParams.getAveragePrice())
                .setServiceTags(String.join(",", mParams.getGoodFieldTag()))
                .setSecurityTags(String.join(",", mParams.getServiceTag()))
                .setBanner(mParams.getPersonalBanner());
        EasyHttp.post(this)
                .api(perfectStoreApi)
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        super.onSucceed(result);
                        // On success the result screen is opened before this activity is finished
                        // through ActivityManager, so the user lands on the result rather than the
                        // previous screen.
                        InResultActivity.start(PersonStorePerfectActivity.this);
                        ActivityManager.getInstance().finishActivity(PersonStorePerfectActivity.class);
                    }
                });
    }

    /**
     * Shared by the avatar and banner pickers. The raw listener lets each caller pick its own
     * result type and decide what to do with the URL.
     */
    private void uploadFile(String filePath, OnHttpListener listener) {
        UploadFileApi uploadFileApi = new UploadFileApi().setFile(new File(filePath));
        EasyHttp.post(this)
                .api(uploadFileApi)
                .request(listener);
    }

    /**
     * Fills mParams from the saved profile, then copies it into the inputs and images, and then
     * marks saved tags as selected. It must run after both adapters have data, which initData
     * guarantees by calling it from the tag callback.
     */
    private void getStoreInfo() {
        GetRequest getProviderInfoApi = EasyHttp.get(this)
                .api(new GetModifyProviderInfoApi());
        getProviderInfoApi.request(new HttpCallback<HttpData<ProviderInfoBean>>(this) {
            @Override
            public void onSucceed(HttpData<ProviderInfoBean> result) {
                super.onSucceed(result);
                ProviderInfoBean data = result.getData();
                mParams.setPersonalLogo(data.getLogo());
                mParams.setPersonalName(data.getTitle());
                // An experience of 0 becomes "", so the input stays empty and shows its hint
                // instead of "0"; 5 becomes "5".
                mParams.setExperience(String.valueOf(data.getExperience() == 0 ? "" : data.getExperience()));
                mParams.setWeChatID(data.getWechat());
                mParams.setAveragePrice(data.getPrice());
                // Splitting "3,7" gives ["3","7"]. An empty string gives [""], which is not empty
                // but matches no tag ID. Arrays.asList returns a fixed-size list, which is fine
                // because prepareSubmit replaces it with new lists rather than adding to it.
                mParams.setGoodFieldTag(Arrays.asList(data.getTag_ids().split(",")));
                mParams.setServiceTag(Arrays.asList(data.getService_ids().split(",")));
                // Only the first image becomes the banner. With no images, any banner already in
                // mParams is kept.
                if (data.getImages() != null && data.getImages().size() > 0) {
                    mParams.setPersonalBanner(data.getImages().get(0));
                }

                // The placeholder shows the add-picture image until a logo loads, or for good if
                // there is none.
                GlideApp.with(PersonStorePerfectActivity.this)
                        .load(mParams.getPersonalLogo())
                        .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                        .placeholder(R.mipmap.img_small_add_pic_ph)
                        .into(mAvatarImgView);
                mNameEdit.setText(mParams.getPersonalName());
                mWeChatEdit.setText(mParams.getWeChatID());
                mAveragePriceEdit.setText(mParams.getAveragePrice());
                mExperienceEdit.setText(mParams.getExperience());
                GlideApp.with(PersonStorePerfectActivity.this)
                        .load(mParams.getPersonalBanner())
                        .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                        .placeholder(R.mipmap.img_add_pic_big_placeholder)
                        .into(mBannerImgView);
                // Only when is_virtual is 2 is the remark under the WeChat input replaced;
                // otherwise it keeps its layout text.
                if (data.getIs_virtual() == 2) {
                    mWeChatRemarkText.setText("（体验版展示官方微信号手机号）");
                }
                List<Integer> serviceSelectList = new ArrayList<>();
                // The loop condition checks the saved list on every pass, so a null or empty list
                // means no passes and an empty selection. Each adapter position whose tag ID is in
                // the saved list is collected.
                for (int i=0; i<mServiceTagsAdapter.getCount() && mParams.getServiceTag() != null && !mParams.getServiceTag().isEmpty(); i++) {
                    TagsBean item = mServiceTagsAdapter.getItem(i);
                    if (mParams.getServiceTag().contains(String.valueOf(item.getId()))) {
                        serviceSelectList.add(i);
                    }
                }
                // setSelect takes an int array, so the collected positions are unboxed, for
                // example [0, 2] becomes {0, 2}.
                mServiceTagsAdapter.setSelect(serviceSelectList.stream().mapToInt(Integer::valueOf).toArray());
                List<Integer> goodFieldSelectList = new ArrayList<>();
                // Same matching as the service group, using the saved good-field IDs.
                for (int i=0; i<mGoodFieldTagsAdapter.getCount() && mParams.getGoodFieldTag() != null && !mParams.getGoodFieldTag().isEmpty(); i++) {
                    TagsBean item = mGoodFieldTagsAdapter.getItem(i);
                    if (mParams.getGoodFieldTag().contains(String.valueOf(item.getId()))) {
                        goodFieldSelectList.add(i);
                    }
                }
                mGoodFieldTagsAdapter.setSelect(goodFieldSelectList.stream().mapToInt(Integer::valueOf).toArray());
                // Only when audit is 2 does the result block appear, with the returned reason
                // under its heading. Otherwise it keeps the visibility set in the layout.
                if (data.getAudit() == 2) {
                    mAuditResultLayout.setVisibility(View.VISIBLE);
                    mAuditText.setText("驳回原因:\n" + data.getAudit_reason());
                }
            }
        });
    }

    /**
     * Requests the tag groups with type 2. initData reads the first two groups of this response as
     * good-field and service tags.
     */
    private void getAllTags(OnHttpListener listener) {
        GetAllServiceTagApi getAllServiceTagApi = new GetAllServiceTagApi().setType(2);
        EasyHttp.get(this)
                .api(getAllServiceTagApi)
                .request(listener);
    }
}
