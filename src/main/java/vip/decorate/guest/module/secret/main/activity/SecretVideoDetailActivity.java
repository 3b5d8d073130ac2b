/*
 * Shows one tutorial video with its author, contact actions and a recommended list, driven by an
 * int id read from the launching Intent. getDetailData requests the detail with EasyHttp, stores
 * it in mDetailBean and calls displayData, which plays the video through a caching proxy and fills
 * views that initView has already set up. onClick and onItemClick each build a JoinPoint and pass
 * through SingleClickAspect, whose mLastTime and mLastTag drop quick repeats before the real
 * handler runs. start goes through LogAspect with a closure that calls startBody. The player is
 * paused, resumed and released, and the proxy is shut down, with the Activity lifecycle.
 */
package vip.decorate.guest.module.secret.main.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseActivity;
import com.bless.base.BaseAdapter;
import com.bless.video.ICustomRenderViewFactory;
import com.bless.video.IVideoPlayer;
import com.bless.video.controller.INormalVideoController;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.danikula.videocache.HttpProxyCacheServer;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.lang.annotation.Annotation;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.LogAspect;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.aop.SingleClickAspect;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.index.widget.OnlyImageTab;
import vip.decorate.guest.index.widget.OnlyTextTab;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.home.main.fragment.HomeFragment;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.home.activity.PersonalHomeActivity;
import vip.decorate.guest.module.mine.main.MineFragment;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.module.order.main.OrderFragment;
import vip.decorate.guest.module.secret.main.adapter.SecretListAdapter;
import vip.decorate.guest.module.secret.main.api.GetSecretDetailApi;
import vip.decorate.guest.module.secret.main.bean.GuestTutorialBean;
import vip.decorate.guest.module.secret.main.bean.TutorialDetailBean;
import vip.decorate.guest.module.secret.main.fragment.SecretFragment;
import vip.decorate.guest.utils.DensityUtil;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.utils.Utils;
import vip.decorate.guest.utils.WeChatUtils;
import vip.decorate.guest.widget.ExpandableTextView;

public final class SecretVideoDetailActivity extends AppActivity implements BaseAdapter.OnItemClickListener {
    /**
     * Annotation caches, filled by reflection on the first call of their method and reused after
     * that: 0 for onClick, 1 for start, 2 for onItemClick.
     */
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    private static Annotation ajc$anno$2;
    /**
     * Static join point parts for start (0), onClick (1) and onItemClick (2), set once in
     * ajc$preClinit and passed to Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp$0;
    private static JoinPoint.StaticPart ajc$tjp$1;
    private static JoinPoint.StaticPart ajc$tjp$2;

    static {
        // The static parts have to exist before start, onClick or onItemClick builds its
        // JoinPoint, so they are set in the class initializer.
        ajc$preClinit();
    }

    // Drops a repeated click on the same target within the interval given by @SingleClick.
    private static void onClick_aroundBody2(SecretVideoDetailActivity secretVideoDetailActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        CodeSignature codeSignature = (CodeSignature) proceedingJoinPoint.getSignature();
        // The key is the declaring class, the method name and every argument's toString joined by
        // ", ". For example, a tap gives "…SecretVideoDetailActivity.onClick(<view>)", so taps on
        // different views give different keys.
        StringBuilder stringBuilder = new StringBuilder(codeSignature.getDeclaringType().getName() + "." + codeSignature.getName());
        stringBuilder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i == 0) {
                stringBuilder.append(arg);
            } else {
                stringBuilder.append(", ");
                stringBuilder.append(arg);
            }
        }
        stringBuilder.append(")");
        String key = stringBuilder.toString();
        long lastTime = SingleClickAspect.ajc$inlineAccessFieldGet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTime(singleClickAspect);
        long currentTimeMillis = System.currentTimeMillis();
        // A click runs if the interval has passed or the key differs from the last accepted one.
        // Example with value 1000: accepted at t=5000, same key at 5600 gives 600 < 1000 and is
        // dropped; at 6100 it gives 1100 and runs. mLastTime is only updated on accepted clicks,
        // so the window counts from the last click that ran.
        if (currentTimeMillis - lastTime >= singleClick.value() || !key.equals(SingleClickAspect.ajc$inlineAccessFieldGet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            SingleClickAspect.ajc$inlineAccessFieldSet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTag(singleClickAspect, key);
            onClick_aroundBody1(secretVideoDetailActivity, view, proceedingJoinPoint);
            return;
        }
        // A dropped click is only logged, with the interval and the key.
        Timber.tag("SingleClick");
        Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), key);
    }

    /**
     * Opens the tapped recommendation. The row's type string is parsed as an int, so a non-numeric
     * type throws NumberFormatException. Type 1 opens the text detail and type 2 opens another
     * instance of this screen through start. Any other value shows a data error toast.
     */
    private static void onItemClick_aroundBody3(SecretVideoDetailActivity secretVideoDetailActivity, RecyclerView recyclerView, View itemView, int position, JoinPoint joinPoint) {
        GuestTutorialBean item = secretVideoDetailActivity.mListAdapter.getItem(position);
        int type = Integer.parseInt(item.getType());
        if (type == 1) {
            SecretTextDetailActivity.start(secretVideoDetailActivity, item.getId());
        } else if (type != 2) {
            secretVideoDetailActivity.toast(secretVideoDetailActivity.getString(R.string.common_data_error));
        } else {
            start(secretVideoDetailActivity, item.getId());
        }
    }

    // Drops a repeated item click on the same target within the interval given by @SingleClick.
    private static void onItemClick_aroundBody3$advice(SecretVideoDetailActivity secretVideoDetailActivity, RecyclerView recyclerView, View itemView, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        CodeSignature codeSignature = (CodeSignature) proceedingJoinPoint.getSignature();
        StringBuilder stringBuilder = new StringBuilder(codeSignature.getDeclaringType().getName() + "." + codeSignature.getName());
        stringBuilder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (index == 0) {
                stringBuilder.append(arg);
            } else {
                stringBuilder.append(", ");
                stringBuilder.append(arg);
            }
        }
        stringBuilder.append(")");
        String key = stringBuilder.toString();
        long lastTime = SingleClickAspect.ajc$inlineAccessFieldGet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTime(singleClickAspect);
        long currentTimeMillis = System.currentTimeMillis();
        // The mLastTime and mLastTag checked here belong to the same aspect instance from
        // aspectOf() that onClick uses. Because the key includes the method name and the position,
        // an item click straight after a view click, or a click on another row, still passes.
        if (currentTimeMillis - lastTime >= singleClick.value() || !key.equals(SingleClickAspect.ajc$inlineAccessFieldGet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            SingleClickAspect.ajc$inlineAccessFieldSet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTag(singleClickAspect, key);
            onItemClick_aroundBody3(secretVideoDetailActivity, recyclerView, itemView, position, proceedingJoinPoint);
            return;
        }
        Timber.tag("SingleClick");
        Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), key);
    }

    /**
     * Each static part describes a method execution. Its signature strings give the modifiers ("9"
     * is public static, "1" is public), the declaring type, and the parameter types and names
     * separated by colons.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SecretVideoDetailActivity.java", SecretVideoDetailActivity.class);
        ajc$tjp$0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "vip.decorate.guest.module.secret.main.activity.SecretVideoDetailActivity", "com.bless.base.BaseActivity:int", "activity:infoId", "", "void"), 112);
        ajc$tjp$1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "vip.decorate.guest.module.secret.main.activity.SecretVideoDetailActivity", "android.view.View", "view", "", "void"), 328);
        ajc$tjp$2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "vip.decorate.guest.module.secret.main.activity.SecretVideoDetailActivity", "androidx.recyclerview.widget.RecyclerView:android.view.View:int", "recyclerView:itemView:position", "", "void"), 379);
    }

    /**
     * Does the actual launch for start. The id goes in under INTENT_KEY_SECRET_ID, the same key
     * getDetailData reads back, so both must stay in step.
     */
    static final void startBody(BaseActivity activity, int infoId, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, SecretVideoDetailActivity.class);
        intent.putExtra(INTENT_KEY_SECRET_ID, infoId);
        activity.startActivity(intent);
    }

    private static void scrollToBottom(SecretVideoDetailActivity secretVideoDetailActivity) {
        // FOCUS_DOWN jumps the outer scroll view to its bottom edge in one step.
        secretVideoDetailActivity.mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp$1, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                // getDeclaredMethod can throw NoSuchMethodException, which the catch below
                // rethrows unchecked.
                annotation = SecretVideoDetailActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                ajc$anno$0 = annotation;
            }
            onClick_aroundBody2(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow never returns. The throw keyword only lets Java treat the catch block as
            // ending.
            throw rethrow(throwable);
        }
    }

    /**
     * Item click entry point for the recommend list, guarded the same way as onClick.
     */
    @Override
    @SingleClick
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        try {
            // The position is boxed into the argument array, so it becomes part of the debounce
            // key in onItemClick_aroundBody3$advice.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp$2, this, this, new Object[]{recyclerView, itemView, Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$2;
            if (annotation == null) {
                annotation = SecretVideoDetailActivity.class.getDeclaredMethod("onItemClick", new Class[]{RecyclerView.class, View.class, Integer.TYPE}).getAnnotation(SingleClick.class);
                ajc$anno$2 = annotation;
            }
            onItemClick_aroundBody3$advice(this, recyclerView, itemView, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static launcher. Because it is static, the JoinPoint has null this and target. The launch
     * happens only when LogAspect.aroundJoinPoint runs the closure, whose run method calls
     * startBody with the same activity and id.
     */
    @Log
    public static void start(BaseActivity activity, int infoId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp$0, null, null, activity, Conversions.intObject(infoId));
            LogAspect aspect = LogAspect.aspectOf();
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = SecretVideoDetailActivity.class.getDeclaredMethod("start", BaseActivity.class, Integer.TYPE).getAnnotation(Log.class);
                ajc$anno$1 = annotation;
            }
            aspect.aroundJoinPoint(new SecretVideoDetailActivity$AjcClosure1(new Object[]{activity, Conversions.intObject(infoId), joinPoint}).linkClosureAndJoinPoint(65536), (Log) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Handles taps on the five views registered at the end of initView. Every branch that needs
     * data first checks mDetailBean and its facinfo, so taps made before the request succeeds do
     * nothing.
     */
    private static void onClick_aroundBody1(SecretVideoDetailActivity secretVideoDetailActivity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.iv_auth_avatar:
                if (secretVideoDetailActivity.mDetailBean != null && secretVideoDetailActivity.mDetailBean.getFacinfo() != null) {
                    ProviderInfoBean facinfo = secretVideoDetailActivity.mDetailBean.getFacinfo();
                    // enter_type 1 opens the company home, 2 opens the personal home, and any
                    // other value ignores the tap.
                    if (facinfo.getEnter_type() == 1) {
                        CompanyHomeActivity.start(secretVideoDetailActivity, facinfo.getId());
                        return;
                    } else if (facinfo.getEnter_type() == 2) {
                        PersonalHomeActivity.start(secretVideoDetailActivity, facinfo.getId());
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case R.id.ll_guide_arrow:
                // Posting defers the scroll until after the current click dispatch returns.
                secretVideoDetailActivity.post(() -> scrollToBottom(secretVideoDetailActivity));
                return;
            case R.id.tv_tel:
                if (!(secretVideoDetailActivity.mDetailBean == null || secretVideoDetailActivity.mDetailBean.getFacinfo() == null)) {
                    Utils.callPhone(secretVideoDetailActivity, secretVideoDetailActivity.mDetailBean.getFacinfo().getTelephone());
                }
                return;
            case R.id.tv_contact:
                if (!(secretVideoDetailActivity.mDetailBean == null || secretVideoDetailActivity.mDetailBean.getFacinfo() == null)) {
                    ProviderInfoBean facinfo2 = secretVideoDetailActivity.mDetailBean.getFacinfo();
                    WeChatUtils.contactCustomer(secretVideoDetailActivity, facinfo2.getWechat(), facinfo2.getWechat_url());
                }
                return;
            case R.id.tv_share:
                if (secretVideoDetailActivity.mDetailBean != null) {
                    // The share source is built from the detail id and the fixed value 8.
                    ShareUtils.startShare(secretVideoDetailActivity, new ShareSourceInfoBean(secretVideoDetailActivity.mDetailBean.getId(), 8));
                }
                return;
            default:
                return;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves unchanged whether it is
        // checked or not.
        throw (T) thrown;
    }

    private IVideoPlayer mVideoPlayer;
    /**
     * Null until getDetailData succeeds. Every click branch and displayData check it first.
     */
    private TutorialDetailBean mDetailBean;
    /**
     * Intent extra key shared by startBody (writes it) and getDetailData (reads it).
     */
    private static final String INTENT_KEY_SECRET_ID = "secret_id";
    private RelativeLayout mVideoContainer;
    private TextView mTitleView;
    private ExpandableTextView mContentView;
    private ImageView mAuthAvatarView;
    private ImageView mAuthTypeView;
    private LinearLayout mGuideArrowLayout;
    private ImageView mArrowImgView;
    private ImageView mCdImgView;
    private RecyclerView mRecommendListView;
    private NestedScrollView mScrollView;
    private SecretListAdapter mListAdapter;
    private PageNavigationView mBottomTabBar;
    private NavigationController mNavigationCtrl;
    /**
     * Set as the player's controller in initView. displayData loads the cover image into its
     * thumbnail view.
     */
    private INormalVideoController videoController;
    /**
     * Created lazily by the first playVideo call with a non-blank URL, and shut down in onDestroy.
     */
    private HttpProxyCacheServer mProxyServer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret_video_detail;
    }

    @Override
    protected void initView() {
        // Every view field is bound here. displayData and the click handlers depend on these
        // fields being set before any data arrives.
        this.mScrollView = findViewById(R.id.scrollview);
        this.mVideoContainer = findViewById(R.id.video_container);
        this.mVideoPlayer = findViewById(R.id.vp_video);
        this.mTitleView = findViewById(R.id.tv_title);
        this.mContentView = findViewById(R.id.tv_content);
        this.mAuthAvatarView = findViewById(R.id.iv_auth_avatar);
        this.mAuthTypeView = findViewById(R.id.iv_auth_type);
        this.mCdImgView = findViewById(R.id.iv_cd);
        this.mGuideArrowLayout = findViewById(R.id.ll_guide_arrow);
        this.mArrowImgView = findViewById(R.id.iv_arrow);
        this.mRecommendListView = findViewById(R.id.rv_recommend_list);
        this.mBottomTabBar = findViewById(R.id.v_bottom_tab);
        int dimension = (int) getResources().getDimension(R.dimen.dp_49);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mVideoContainer.getLayoutParams();
        // The container height is the screen height plus the status bar height minus dp_49. For
        // example, 1920 + 60 − 147 gives 1833 px. The cast above requires the container's parent
        // to use LinearLayout.LayoutParams, otherwise it throws ClassCastException.
        layoutParams.height = DensityUtil.getScreenHeight(this) + DensityUtil.getStatusBarHeight(this) - dimension;
        this.mVideoContainer.setLayoutParams(layoutParams);
        this.mArrowImgView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.xyzarrow_down_anim));
        // 360000 degrees over 3000000 ms is 0.12 degrees per ms, which is one full turn every 3 s
        // about the view's centre. A repeat count of INFINITE repeats the animation without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360000.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Keeps the rotated state after the animation ends instead of snapping back to zero.
        rotateAnimation.setFillAfter(true);
        this.mCdImgView.startAnimation(rotateAnimation);
        // Vertical scrolling is turned off for the list, so the outer NestedScrollView does all
        // the scrolling and the list scrolls with the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        this.mRecommendListView.setLayoutManager(layoutManager);
        this.mListAdapter = new SecretListAdapter(this);
        this.mListAdapter.setOnItemClickListener(this);
        this.mRecommendListView.setAdapter(this.mListAdapter);
        this.mRecommendListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).size((int) getResources().getDimension(R.dimen.line_size)).color(getResources().getColor(R.color.line_6_color)).build());
        this.videoController = new INormalVideoController(this);
        this.mVideoPlayer.setVideoController(this.videoController);
        // With looping on, the video restarts by itself when it ends.
        this.mVideoPlayer.setLooping(true);
        this.mVideoPlayer.setRenderViewFactory(ICustomRenderViewFactory.create());
        this.mBottomTabBar.setBackgroundColor(getResources().getColor(R.color.black));
        // Five tabs with indexes 0 to 4. Index 2 is the image-only publish tab and the others are
        // text tabs, in the order the listener below maps them.
        this.mNavigationCtrl = this.mBottomTabBar.custom().addItem(getTextTab("抢单")).addItem(getTextTab("课堂")).addItem(getImageTab(getResources().getDrawable(R.mipmap.icon_bar_publish))).addItem(getTextTab("订单")).addItem(getTextTab("我的")).build();
        this.mNavigationCtrl.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                SecretVideoDetailActivity.this.finish();
                if (index != 0) {
                    if (index != 1) {
                        if (index != 3) {
                            if (index == 4) {
                                HomeActivity.start(SecretVideoDetailActivity.this, MineFragment.class);
                                return;
                            }
                            return;
                        }
                        HomeActivity.start(SecretVideoDetailActivity.this, OrderFragment.class);
                        return;
                    }
                    HomeActivity.start(SecretVideoDetailActivity.this, SecretFragment.class);
                    return;
                }
                HomeActivity.start(SecretVideoDetailActivity.this, HomeFragment.class);
            }

            @Override
            public void onRepeat(int index) {
                // Tapping the tab that is already selected is treated the same as selecting it, so
                // it also leaves the screen.
                onSelected(index, 0);
            }
        });
        // These ids must match the cases in onClick_aroundBody1, or a tap reaches its default
        // branch and does nothing.
        setOnClickListener(R.id.iv_auth_avatar, R.id.tv_tel, R.id.tv_contact, R.id.tv_share, R.id.ll_guide_arrow);
    }

    /**
     * Builds a text tab that is text_10_color when unselected and white when selected, against the
     * black bar set in initView.
     */
    private BaseTabItem getTextTab(String title) {
        OnlyTextTab onlyTextTab = new OnlyTextTab(this);
        onlyTextTab.setTitle(title);
        onlyTextTab.setTextDefaultColor(ContextCompat.getColor(this, R.color.text_10_color));
        onlyTextTab.setTextCheckedColor(ContextCompat.getColor(this, R.color.white));
        return onlyTextTab;
    }

    /**
     * The same drawable is used for both states, so selecting this tab does not change how it
     * looks.
     */
    private BaseTabItem getImageTab(Drawable drawable) {
        OnlyImageTab onlyImageTab = new OnlyImageTab(this);
        onlyImageTab.setDefaultDrawable(drawable);
        onlyImageTab.setSelectedDrawable(drawable);
        return onlyImageTab;
    }

    @Override
    protected void initData() {
        // The only trigger for loading data. Everything shown comes from this request's success
        // callback.
        getDetailData();
    }

    private void playVideo(String url) {
        // A null, empty or whitespace-only URL leaves the player untouched.
        if (!StringUtils.isTrimEmpty(url)) {
            if (this.mProxyServer == null) {
                this.mProxyServer = new HttpProxyCacheServer(this);
            }
            // The player is given the proxy's URL instead of the remote one, so
            // HttpProxyCacheServer serves the video while it caches it.
            String proxyUrl = this.mProxyServer.getProxyUrl(url);
            this.mVideoPlayer.setUrl(proxyUrl);
            this.mVideoPlayer.start();
        }
    }

    /**
     * Fills the screen from mDetailBean. Playback starts before the text and images are set. With
     * no facinfo, the avatar and badge are skipped.
     */
    private void displayData() {
        if (this.mDetailBean != null) {
            playVideo(this.mDetailBean.getVideo());
            GlideApp.with(this).load(this.mDetailBean.getImage()).into(this.videoController.getThumbImgView());
            this.mTitleView.setText(this.mDetailBean.getTitle());
            this.mContentView.setText(this.mDetailBean.getRemark());
            if (this.mDetailBean.getFacinfo() != null) {
                // The logo is cropped to a circle with a 4-pixel white border, and the default
                // avatar shows while it loads.
                GlideApp.with(this).load(this.mDetailBean.getFacinfo().getLogo()).placeholder(R.mipmap.img_mine_avatar).transform(new CropCircleWithBorderTransformation(4, getResources().getColor(R.color.white))).into(this.mAuthAvatarView);
                // The badge is shown only when is_auth is 1 and auth_type is 1 (business) or 2
                // (personal). In any other case its visibility is left as it was.
                if (this.mDetailBean.getFacinfo().getIs_auth() == 1) {
                    if (this.mDetailBean.getFacinfo().getAuth_type() == 1) {
                        this.mAuthTypeView.setVisibility(View.VISIBLE);
                        this.mAuthTypeView.setImageResource(R.mipmap.icon_auth_business);
                    } else if (this.mDetailBean.getFacinfo().getAuth_type() == 2) {
                        this.mAuthTypeView.setVisibility(View.VISIBLE);
                        this.mAuthTypeView.setImageResource(R.mipmap.icon_auth_personal);
                    }
                }
            }
            // The recommendations replace the adapter's data, and onItemClick later reads them
            // back by position.
            this.mListAdapter.setData(this.mDetailBean.getRecommendlist());
        }
    }

    private void getDetailData() {
        // The id comes from the launch Intent through getInt under INTENT_KEY_SECRET_ID. Only
        // success is handled here, and failures are left to HttpCallback.
        EasyHttp.get(this).api(new GetSecretDetailApi().setInfoId(getInt(INTENT_KEY_SECRET_ID))).request(new HttpCallback<HttpData<TutorialDetailBean>>(this) {
            @Override
            public void onSucceed(HttpData<TutorialDetailBean> httpData) {
                // A null data payload leaves mDetailBean null, and displayData then does nothing.
                SecretVideoDetailActivity.this.mDetailBean = httpData.getData();
                SecretVideoDetailActivity.this.displayData();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks cover lifecycle calls that arrive before initView has bound the player.
        if (this.mVideoPlayer != null) {
            this.mVideoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.mVideoPlayer != null) {
            this.mVideoPlayer.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mVideoPlayer != null) {
            // Releases the player and then stops the proxy server, if one was ever started by
            // playVideo.
            this.mVideoPlayer.release();
        }
        if (this.mProxyServer != null) {
            this.mProxyServer.shutdown();
        }
    }
}
