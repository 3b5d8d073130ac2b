/*
 * Shows a confirmation screen after a work is published, then fetches that work's details from the
 * server to fill a preview card. The launching Intent carries a numeric type and an id. initData
 * uses the type to choose the info card or the coupon card, set the status texts and call one of
 * four fetch methods. Each fetch fills its card later from an EasyHttp callback. Clicking either
 * card opens MyWorksActivity with the same type, and the two operation views start sharing or a
 * promotion dialog using the stored id and type. initData and the callbacks write to view fields,
 * so they depend on initView having bound them first.
 */
package vip.decorate.guest.module.publish.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bless.base.BaseActivity;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.app.IntegralTipDialog;
import vip.decorate.guest.dialog.app.PromotionGuestDialog;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.mine.works.bean.ActivityDetailBean;
import vip.decorate.guest.module.mine.works.bean.CaseDetailBean;
import vip.decorate.guest.module.mine.works.bean.CouponDetailBean;
import vip.decorate.guest.module.publish.api.GetActivityDetailByEditApi;
import vip.decorate.guest.module.publish.api.GetCaseDetailByEditApi;
import vip.decorate.guest.module.publish.api.GetCouponDetailByEditApi;
import vip.decorate.guest.module.secret.main.api.GetSecretDetailApi;
import vip.decorate.guest.module.secret.main.bean.TutorialDetailBean;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.utils.TimeUtils;

/**
 *    desc   : 作品发布完成主界面
 */
public class PublishFinishActivity extends AppActivity {

    /**
     * Intent extra key for the numeric work type, read back with getInt in initData, in onClick
     * and inside the case-detail callback.
     */
    private static final String INTENT_KEY_INFO_TYPE = "works_info_type";

    /**
     * Intent extra key for the work's id, sent to every detail request and to the share and
     * promotion actions.
     */
    private static final String INTENT_KEY_INFO_ID = "works_info_id";

    /**
     * The type decides which branch initData takes. Types 3, 4, 6, 7, 8 and 9 are handled; any
     * other value matches no case, so nothing is fetched and no status text is set.
     */
    @Log
    public static void start(BaseActivity activity, int type, int infoId) {
        Intent intent = new Intent(activity, PublishFinishActivity.class);
        intent.putExtra(INTENT_KEY_INFO_TYPE, type);
        intent.putExtra(INTENT_KEY_INFO_ID, infoId);
        activity.startActivity(intent);
    }

    /**
     * View references bound once in initView and later written by initData and by the asynchronous
     * request callbacks.
     */
    private ImageView mStateImgView;
    private TextView mStateText;
    private TextView mDesText;
    private RelativeLayout mInfoLayout;
    private ImageView mInfoCoverImg;
    private TextView mInfoTitleView;
    private TextView mInfoTagText;
    private RelativeLayout mCouponLayout;
    private TextView mCouponDesText;
    private TextView mCouponPriceText;
    private TextView mCouponUseTimeText;
    private TextView mCouponNameText;
    private TextView mOperation1View;
    private TextView mOperation2View;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_finish;
    }

    @Override
    protected void initView() {
        mStateImgView = findViewById(R.id.iv_state);
        mStateText = findViewById(R.id.tv_state);
        mDesText = findViewById(R.id.tv_des);
        mInfoLayout = findViewById(R.id.rl_info_layout);
        mInfoCoverImg = findViewById(R.id.iv_info_cover);
        mInfoTitleView = findViewById(R.id.tv_info_title);
        mInfoTagText = findViewById(R.id.tv_info_tag);
        mCouponLayout = findViewById(R.id.rl_coupon_layout);
        mCouponDesText = findViewById(R.id.tv_coupon_des);
        mCouponPriceText = findViewById(R.id.tv_discount_price);
        mCouponUseTimeText = findViewById(R.id.tv_coupon_time);
        mCouponNameText = findViewById(R.id.tv_coupon_name);
        mOperation1View = findViewById(R.id.tv_operate1);
        mOperation2View = findViewById(R.id.tv_operate2);

        // Routes both operation views and both cards to onClick. Every handled type in initData
        // hides the two operation views, so their click branches only apply when the type matches
        // no case.
        setOnClickListener(R.id.tv_operate1, R.id.tv_operate2, R.id.rl_info_layout, R.id.rl_coupon_layout);
    }

    @Override
    protected void initData() {
        int workType = getInt(INTENT_KEY_INFO_TYPE);
        // The info card serves types 3, 4, 6, 7 and 8 and the coupon card serves type 9; each case
        // shows only its own card.
        switch (workType) {
            // 案例类作品
            case 3:
            // Types 3 and 4 share one case-detail request; the callback tells them apart again to
            // choose the tag text.
            case 4:
                mInfoLayout.setVisibility(View.VISIBLE);
                // 隐藏底部操作栏
                mOperation1View.setVisibility(View.GONE);
                mOperation2View.setVisibility(View.GONE);
                mStateText.setText("发布成功");
                mDesText.setText("您的作品已发布成功\n请等待审核！");
                getCaseDetails();
                break;
            // 活动类作品
            case 6:
            // Types 6 and 7 share the activity-detail request, whose tag shows a date range.
            case 7:
                mInfoLayout.setVisibility(View.VISIBLE);
                // 隐藏底部操作栏
                mOperation1View.setVisibility(View.GONE);
                mOperation2View.setVisibility(View.GONE);
                mStateText.setText("发布成功");
                mDesText.setText("您的作品已发布成功\n请等待审核！");
                getActivityDetails();
                break;
            // 攻略
            case 8:
                mInfoLayout.setVisibility(View.VISIBLE);
                // 隐藏底部操作栏
                mOperation1View.setVisibility(View.GONE);
                mOperation2View.setVisibility(View.GONE);
                mStateText.setText("发布成功");
                mDesText.setText("您的作品已发布成功\n请等待审核！");
                getStrategyDetails();
                break;
            // 优惠券
            case 9:
                // Only the coupon type shows the coupon card instead of the info card, and it uses
                // its own status wording.
                mCouponLayout.setVisibility(View.VISIBLE);
                // 隐藏底部操作栏
                mOperation1View.setVisibility(View.GONE);
                mOperation2View.setVisibility(View.GONE);
                mStateText.setText("投放成功");
                mDesText.setText("您的优惠券已发布成功\n请等待审核！");
                getCouponsDetails();
                break;
            default:
                break;
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_operate1:
                // The share source is built from the id first and then the type, the same pair the
                // promotion dialog receives.
                ShareUtils.startShare(this, new ShareSourceInfoBean(getInt(INTENT_KEY_INFO_ID), getInt(INTENT_KEY_INFO_TYPE)));
                break;
            case R.id.tv_operate2:
                // The dialog reports a result state. Success and failure only toast, while a lack
                // of points opens a second dialog that explains the points cost instead.
                new PromotionGuestDialog.Builder(this)
                        .setDataInfo(getInt(INTENT_KEY_INFO_ID), getInt(INTENT_KEY_INFO_TYPE))
                        .setListener((dialog, result) -> {
                            switch (result.state) {
                                case SUCCESS:
                                    toast("推广成功");
                                    break;
                                case FAIL:
                                    toast("推广失败");
                                    break;
                                case LACK_INTEGRAL:
                                    // 积分不足
                                    new IntegralTipDialog.Builder(this).setMessage("您当前积分不足，只需要支付相应积分即可完成推广！").show();
                                    break;
                                default:
                                    break;
                            }
                        })
                        .show();
                break;
            case R.id.rl_info_layout:
            // Both cards open the works list for the same type rather than the single published
            // item.
            case R.id.rl_coupon_layout:
                MyWorksActivity.start(this, getInt(INTENT_KEY_INFO_TYPE));
                break;
            default:
                break;
        }
    }

    /**
     * 获取作品详情
     */
    private void getCaseDetails() {
        // Requests the case by id, then fills the title, the type-specific tag and the cover image
        // on success.
        EasyHttp.get(this)
                .api(new GetCaseDetailByEditApi().setCaseId(getInt(INTENT_KEY_INFO_ID)))
                .request(new OnHttpListener<HttpData<CaseDetailBean>>() {
                    @Override
                    public void onSucceed(HttpData<CaseDetailBean> data) {
                        CaseDetailBean detailBean = data.getData();
                        mInfoTitleView.setText(detailBean.getTitle());
                        // 设置标签
                        if (getInt(INTENT_KEY_INFO_TYPE) == 3) {
                            // Type 3 builds a tag from three fields. For example, apartment "A",
                            // style "B" and acreage 90 give "A | B | 90㎡".
                            mInfoTagText.setText(detailBean.getApartment_name()
                                + " | "
                                + detailBean.getStyle_name()
                                + " | "
                                + detailBean.getAcreage()
                                + "㎡");
                        } else if (getInt(INTENT_KEY_INFO_TYPE) == 4) {
                            // Type 4 shows the remark. Any other type leaves the tag text
                            // unchanged.
                            mInfoTagText.setText(detailBean.getRemark());
                        }
                        // 设置封面
                        String cover = detailBean.getFiles().get(0).getFile();
                        // This checks the returned bean's own type, not the Intent type. A bean of
                        // type 4 takes the first file's image field in place of its file field.
                        if (detailBean.getType() == 4) {
                            cover = detailBean.getFiles().get(0).getImage();
                        }
                        // Center-crops first and then rounds the corners with the dp_5 dimension
                        // as radius and zero margin, so the rounding applies to the cropped
                        // bitmap. The same chain is used for every cover.
                        GlideApp.with(getContext())
                                .load(cover)
                                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                .into(mInfoCoverImg);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure only the exception message is toasted; the card keeps the
                        // title, tag and image it had.
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * 获取活动详情
     */
    private void getActivityDetails() {
        EasyHttp.get(this)
                .api(new GetActivityDetailByEditApi().setActivityId(getInt(INTENT_KEY_INFO_ID)))
                .request(new OnHttpListener<HttpData<ActivityDetailBean>>() {
                    @Override
                    public void onSucceed(HttpData<ActivityDetailBean> data) {
                        ActivityDetailBean detailBean = data.getData();
                        mInfoTitleView.setText(detailBean.getTitle());
                        // 设置时间
                        String startTime = TimeUtils.millis2String(detailBean.getStart_time() * 1000L, "yyyy.MM.dd");
                        String endTime = TimeUtils.millis2String(detailBean.getEnd_time() * 1000L, "yyyy.MM.dd");
                        // Shows the range as "start ~ end", with both ends in the yyyy.MM.dd
                        // format.
                        mInfoTagText.setText(startTime + " ~ " + endTime);
                        // 设置封面
                        GlideApp.with(getContext())
                                .load(detailBean.getImage())
                                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                .into(mInfoCoverImg);
                    }

                    // As with the other requests, a failure only shows the exception message.
                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * 获取作品详情
     */
    private void getStrategyDetails() {
        EasyHttp.get(this)
                .api(new GetSecretDetailApi().setInfoId(getInt(INTENT_KEY_INFO_ID)))
                .request(new OnHttpListener<HttpData<TutorialDetailBean>>() {
                    @Override
                    public void onSucceed(HttpData<TutorialDetailBean> data) {
                        TutorialDetailBean detailBean = data.getData();
                        mInfoTitleView.setText(detailBean.getTitle());
                        // A tutorial has no tag, so the tag is set to an empty string.
                        mInfoTagText.setText("");
                        // 设置封面
                        GlideApp.with(getContext())
                                .load(detailBean.getImage())
                                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                .into(mInfoCoverImg);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure handling matches the other fetches: a toast with the exception
                        // message.
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * 获取优惠券详情
     */
    private void getCouponsDetails() {
        // Requests the coupon by id and fills only the coupon card's text fields; no image is
        // loaded for coupons.
        EasyHttp.get(this)
                .api(new GetCouponDetailByEditApi().setCouponId(getInt(INTENT_KEY_INFO_ID)))
                .request(new OnHttpListener<HttpData<CouponDetailBean>>() {
                    @Override
                    public void onSucceed(HttpData<CouponDetailBean> data) {
                        CouponDetailBean detailBean = data.getData();
                        // 设置优惠价格
                        mCouponPriceText.setText("￥" + detailBean.getPrice());
                        // 设置描述
                        mCouponDesText.setText(detailBean.getText());
                        // Description and name come from separate fields: the text goes to the
                        // description view and the title to the name view.
                        mCouponNameText.setText(detailBean.getTitle());
                        // 设置时间
                        String startTime = TimeUtils.millis2String(detailBean.getStart_time() * 1000L, "yyyy.MM.dd");
                        String endTime = TimeUtils.millis2String(detailBean.getEnd_time() * 1000L, "yyyy.MM.dd");
                        // The validity period uses the same seconds-to-milliseconds conversion and
                        // "start ~ end" format as the activity card.
                        mCouponUseTimeText.setText(startTime + " ~ " + endTime);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }
}
