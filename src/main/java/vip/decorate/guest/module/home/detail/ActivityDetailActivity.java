/*
 * Shows the detail page of one activity. start sends the launch through LogAspect's around advice,
 * and the Intent carrying the activity id, type and source id is only started when that advice
 * proceeds. initData requests the detail with GetActivityDetailApi; on success displayData fills
 * in the cover, provider info, a group-buy or sign-up section chosen by type, the dates and the
 * HTML body. The fetched detailBean is state shared by displayData and onClick, which opens the
 * provider's company or personal home page. On failure the status layout shows an error whose
 * retry sends the request again.
 */
package vip.decorate.guest.module.home.detail;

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

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.sufficientlysecure.htmltextview.OnClickATagListener;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.LogAspect;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.home.detail.api.GetActivityDetailApi;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.home.activity.PersonalHomeActivity;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.module.mine.works.bean.ActivityDetailBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.utils.TimeUtils;
import vip.decorate.guest.widget.StackAvatarLayout;
import vip.decorate.guest.widget.StatusLayout;

/**
 * 活动详情页
 */
public final class ActivityDetailActivity extends AppActivity implements StatusAction {

    /**
     * start_aroundBody0 writes these Intent extra keys and the same keys are later passed to
     * getInt, so a key must stay the same in both places.
     */
    private static final String INTENT_KEY_ACTIVITY_ID = "activity-id";
    private static final String INTENT_KEY_ACTIVITY_TYPE = "activity-type";
    private static final String INTENT_KEY_SOURCE_ID = "source-id";

    /**
     * Static description of start's execution join point, built once in the static block and
     * reused by every call.
     */
    private static final JoinPoint.StaticPart START_STATIC_PART;
    private static Annotation sStartLogAnnotation;

    static {
        Factory factory = new Factory("ActivityDetailActivity.java", ActivityDetailActivity.class);
        // The signature lists start's parameter types and names in declaration order, matching the
        // argument array that start builds.
        START_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "vip.decorate.guest.module.home.detail.ActivityDetailActivity",
                        "com.bless.base.BaseActivity:int:int:int", "activity:activityType:activityId:sourceId", "", "void"), 105);
    }

    @Log
    public static void start(BaseActivity activity, int activityType, int activityId, int sourceId) {
        // 将启动过程交给 LogAspect 的环绕通知执行
        try {
            // The join point carries the four arguments, with the ints boxed; its this and target
            // are null because start is static.
            JoinPoint joinPoint = Factory.makeJP(START_STATIC_PART, null, null,
                    new Object[]{activity, Conversions.intObject(activityType), Conversions.intObject(activityId),
                            Conversions.intObject(sourceId)});
            LogAspect aspect = LogAspect.aspectOf();
            // The order here (activity, the three ints, then the join point) is the same order
            // AjcClosure1.run reads indices 0 to 4 in, so changing one side means changing the
            // other.
            Object[] state = {activity, Conversions.intObject(activityType), Conversions.intObject(activityId),
                    Conversions.intObject(sourceId), joinPoint};
            // Links the closure to the join point so that proceeding on it runs AjcClosure1.run
            // and therefore start_aroundBody0.
            ProceedingJoinPoint proceedingJoinPoint = new ActivityDetailActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = sStartLogAnnotation;
            // The first call finds the annotation by reflection on start's exact parameter types;
            // later calls reuse the cached value.
            if (annotation == null) {
                annotation = ActivityDetailActivity.class
                        .getDeclaredMethod("start", BaseActivity.class, int.class, int.class, int.class)
                        .getAnnotation(Log.class);
                sStartLogAnnotation = annotation;
            }
            // The Intent is only started if the aspect proceeds the join point, because
            // start_aroundBody0 is reached only through the closure.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            // rethrow passes the Throwable on unchanged and unwrapped; the throw statement is
            // there only so the compiler sees this branch end.
            throw rethrow(throwable);
        }
    }

    /**
     * The actual body of start: it stores the id, type and source id under their keys and starts
     * this screen from the given activity.
     */
    static final void start_aroundBody0(BaseActivity activity, int activityType, int activityId, int sourceId, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, ActivityDetailActivity.class);
        intent.putExtra(INTENT_KEY_ACTIVITY_ID, activityId);
        intent.putExtra(INTENT_KEY_ACTIVITY_TYPE, activityType);
        intent.putExtra(INTENT_KEY_SOURCE_ID, sourceId);
        activity.startActivity(intent);
    }

    private StatusLayout mStatusLayout;
    private ImageView mCoverImgView;
    private TextView mTitleText;
    private ImageView mAuthLogoImgView;
    private TextView mAuthNameText;
    private TextView mAuthWorksText;

    private RelativeLayout mActivityInfoLayout;
    private StackAvatarLayout mJoinAvatarLayout;
    private TextView mSignNumTextView;

    private RelativeLayout mTuanInfoLayout;
    private TextView mTuanNumText;
    private TextView mTuanPriceText;

    private TextView mDateText;
    private HtmlTextView mHtmlTextView;

    /**
     * Stays null until a request succeeds; displayData and onClick both return early while it is
     * null.
     */
    private ActivityDetailBean detailBean;

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.stl_status_layout);

        mCoverImgView = findViewById(R.id.iv_cover);
        mTitleText = findViewById(R.id.tv_title);
        mAuthLogoImgView = findViewById(R.id.iv_auth_logo);
        mAuthNameText = findViewById(R.id.tv_auth_name);
        mAuthWorksText = findViewById(R.id.tv_auth_works);

        mActivityInfoLayout = findViewById(R.id.rl_activity_info_layout);
        mJoinAvatarLayout = findViewById(R.id.sal_users_layout);
        mSignNumTextView = findViewById(R.id.tv_sign_num);

        mTuanInfoLayout = findViewById(R.id.rl_tuan_info_layout);
        mTuanNumText = findViewById(R.id.tv_tuan_num);
        mTuanPriceText = findViewById(R.id.tv_tuan_price);

        mDateText = findViewById(R.id.tv_date);
        mHtmlTextView = findViewById(R.id.html_text_view);
        // Every link in the HTML body is swallowed by returning true, so tapping a link opens
        // nothing.
        mHtmlTextView.setOnClickATagListener(new OnClickATagListener() {
            @Override
            public boolean onClick(View widget, String spannedText, String href) {
                // 返回 true，代表消费掉 ClickableSpan 的点击事件，这样会避免回调到 LinkMovementMethod 中
                return true;
            }
        });

        // Only the provider info row gets a click listener; onClick handles it.
        setOnClickListener(R.id.rl_basic_info_layout);
    }

    @Override
    protected void initData() {
        getDetailData();
    }

    @Override
    public void onRightClick(View view) {
        // The share target is built from the Intent's id and type, not from detailBean, so sharing
        // works before the detail has loaded.
        ShareUtils.startShare(this, new ShareSourceInfoBean(getInt(INTENT_KEY_ACTIVITY_ID), getInt(INTENT_KEY_ACTIVITY_TYPE)));
    }

    private void displayData() {
        if (detailBean == null) return;

        mTitleText.setText(detailBean.getTitle());
        // The cover is centre-cropped first and then its corners are rounded with a radius of
        // dp_10 and a margin of 0.
        GlideApp.with(this)
                .load(detailBean.getImage())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_10), 0)))
                .into(mCoverImgView);

        //facinfo
        ProviderInfoBean providerInfoBean = detailBean.getFacinfo();
        // Without provider info the avatar, name and counts views stay as they were laid out.
        if (providerInfoBean != null) {
            GlideApp.with(this)
                    .load(providerInfoBean.getLogo())
                    .circleCrop()
                    .into(mAuthLogoImgView);
            mAuthNameText.setText(providerInfoBean.getTitle());
            // For example, counts of 3, 1, 2 and 0 give "案例 3  |  视频 1  |  活动 2  |  团装 0".
            String casenum = "案例 " + providerInfoBean.getCasenum();
            String videonum = "  |  视频 " + providerInfoBean.getVideonum();
            String activitynum = "  |  活动 " + providerInfoBean.getActivitynum();
            String teamnum = "  |  团装 " + providerInfoBean.getTeamnum();
            mAuthWorksText.setText(casenum + videonum + activitynum + teamnum);
        }

        //活动类型：6报名活动，7拼团
        if (getInt(INTENT_KEY_ACTIVITY_TYPE) == 7) {
            mTuanInfoLayout.setVisibility(View.VISIBLE);

            // For example, a join_num of 5 displays "5人团".
            mTuanNumText.setText(detailBean.getJoin_num() + "人团");

            // Three spans are appended in this order, the label, the bold price and the per-person
            // suffix, so a claim_price of 200 reads "省:￥200/人".
            SpanBuilder builderRoot = SpanBuilder.Builder("省:")
                    .drawTextColor(getResources().getColor(R.color.common_text_color))
                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                    .build();
            SpanBuilder builder1 = SpanBuilder.Builder("￥" + detailBean.getClaim_price())
                    .drawTextColor(getResources().getColor(R.color.text_5_color))
                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_17))
                    .drawTypeFaceBold()
                    .build();
            SpanBuilder builder2 = SpanBuilder.Builder("/人")
                    .drawTextColor(getResources().getColor(R.color.text_1_color))
                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                    .build();

            SpanLite.with(mTuanPriceText)
                    .append(builderRoot)
                    .append(builder1)
                    .append(builder2)
                    .active();
        } else if (getInt(INTENT_KEY_ACTIVITY_TYPE) == 6) {
            mActivityInfoLayout.setVisibility(View.VISIBLE);

            // A null task list counts as zero, giving "0人已报名".
            mSignNumTextView.setText((detailBean.getTasklist() == null ? 0 : detailBean.getTasklist().size()) + "人已报名");

            // The list mixes avatar values with a drawable resource id, which is why it holds
            // Object. With 5 tasks it gets the first 3 avatars plus the more icon (4 items); with
            // 3 tasks it gets 3 items and no icon; when the list is null or empty initDatas is
            // never called.
            List<Object> mAvatarList = new ArrayList<>();
            if (detailBean.getTasklist() != null && !detailBean.getTasklist().isEmpty()) {
                for (CustomerOrderBean bean : detailBean.getTasklist()
                        .subList(0, Math.min(detailBean.getTasklist().size(), 3))) {
                    mAvatarList.add(bean.getUser_avator());
                }
                if (detailBean.getTasklist().size() > 3) {
                    mAvatarList.add(R.mipmap.img_avatar_more);
                }
                mJoinAvatarLayout.initDatas(mAvatarList);
            }
        }

        //活动时间
        String startDate = TimeUtils.millis2String(detailBean.getStart_time() * 1000L, "yyyy-MM-dd");
        String endDate = TimeUtils.millis2String(detailBean.getEnd_time() * 1000L, "yyyy-MM-dd");
        mDateText.setText(startDate + " 至 " + endDate);

        //详情富文本
        mHtmlTextView.setHtml(detailBean.getContent(),
                new HtmlHttpImageGetter(mHtmlTextView, null, 0, true));
    }

    private void getDetailData() {
        // The status moves from loading to complete in onSucceed, or to error in onFail.
        showLoading();

        EasyHttp.get(this)
                .api(new GetActivityDetailApi()
                        .setActivityId(getInt(INTENT_KEY_ACTIVITY_ID))
                        .setSourceId(getInt(INTENT_KEY_SOURCE_ID)))
                .request(new OnHttpListener<HttpData<ActivityDetailBean>>() {

                    @Override
                    public void onSucceed(HttpData<ActivityDetailBean> detailBeanHttpData) {
                        // getData may be null, in which case displayData returns at once but
                        // showComplete still runs and the page stays blank.
                        detailBean = detailBeanHttpData.getData();

                        displayData();

                        showComplete();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The retry callback calls getDetailData again, which shows loading again
                        // and repeats the request with the same Intent values.
                        showError(layout -> getDetailData());
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_basic_info_layout) {
            // Taps are ignored before the detail has loaded or when there is no provider info.
            if (detailBean == null || detailBean.getFacinfo() == null) {
                return;
            }
            ProviderInfoBean providerInfoBean = detailBean.getFacinfo();
            // enter_type 1 opens the company page and 2 opens the personal page; any other value
            // does nothing.
            if (providerInfoBean.getEnter_type() == 1) {
                //跳转公司主页
                CompanyHomeActivity.start(this, providerInfoBean.getId());
            } else if (providerInfoBean.getEnter_type() == 2) {
                //跳转个人主页
                PersonalHomeActivity.start(this, providerInfoBean.getId());
            }
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so checked exceptions from the
     * reflection or the aspect are thrown without being declared; the method never returns
     * normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
