/*
 * Screen that shows the review status of the provider's submitted information and offers a
 * follow-up action. The static start entry passes its context through LogAspect's around advice,
 * and the advice's closure ends in start_aroundBody0, which launches this activity. initView binds
 * the views, and initData fetches a ProviderInfoBean over EasyHttp. A successful reply is stored
 * in infoBean and rendered by displayData. A failure shows an error state whose retry repeats the
 * request, and the operation button routes by enter type before closing this screen.
 */
package vip.decorate.guest.module.mine.in.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.LogAspect;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.auth.activity.CompanyAuthActivity;
import vip.decorate.guest.module.mine.auth.activity.PersonalAuthActivity;
import vip.decorate.guest.module.mine.main.api.GetProviderInfoApi;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.widget.StatusLayout;

public class InResultActivity extends AppActivity implements StatusAction {

    /**
     * Log annotation of start, looked up by reflection on the first call and then cached;
     * concurrent first calls just repeat the same lookup.
     */
    private static Annotation sStartLogAnnotation;
    /**
     * Static description of start's execution join point, built once by preClinit during class
     * initialisation so every start call can reuse it.
     */
    private static JoinPoint.StaticPart sStartJoinPoint;

    private StatusLayout mStatusLayout;
    private TextView mDesText;
    private TextView mOperationView;
    private TextView mStateText;
    private ImageView mStateImgView;
    /**
     * Latest provider info received; null until the first request succeeds, and read by
     * displayData and by both button click listeners.
     */
    private ProviderInfoBean infoBean;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("InResultActivity.java", InResultActivity.class);
        // The modifiers string 9 is public (1) plus static (8), matching start's declaration.
        sStartJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "vip.decorate.guest.module.mine.in.activity.InResultActivity",
                        "android.content.Context", "context", "", "void"), 48);
    }

    // Routed through LogAspect so the call is logged before the activity is started.
    @Log
    public static void start(Context context) {
        try {
            // Per-call join point with no this or target, since start is static, and with the
            // context as its only argument.
            JoinPoint point = Factory.makeJP(sStartJoinPoint, null, null, context);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] state = {context, point};
            // The closure carries context and join point so that, when the aspect proceeds, run
            // can call start_aroundBody0 with them.
            ProceedingJoinPoint proceedingPoint = new InResultActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = sStartLogAnnotation;
            if (annotation == null) {
                annotation = InResultActivity.class.getDeclaredMethod("start", Context.class).getAnnotation(Log.class);
                sStartLogAnnotation = annotation;
            }
            // The activity is launched only through this advice call; any throwable from it,
            // checked or not, reaches the catch below.
            aspect.aroundJoinPoint(proceedingPoint, (Log) annotation);
        } catch (Throwable throwable) {
            // rethrow passes the throwable on unchanged, without wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * Real body of start, reached from the closure's run method; the context must be able to start
     * activities.
     */
    static final void start_aroundBody0(Context context, JoinPoint point) {
        context.startActivity(new Intent(context, InResultActivity.class));
    }

    @Override
    public StatusLayout getStatusLayout() {
        // Returns the layout bound in initView, so it is null before initView has run.
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_result;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mStateImgView = findViewById(R.id.iv_state);
        mStateText = findViewById(R.id.tv_state);
        mDesText = findViewById(R.id.tv_des);
        mOperationView = findViewById(R.id.tv_operate);
    }

    @Override
    protected void initData() {
        // Rendering waits for the network reply; displayData is never called directly from here.
        getProviderInfo();
    }


    private void displayData() {
        // From the shown texts, audit 0 means under review, 1 approved and 2 rejected; any other
        // value leaves the views as the layout defines them.
        switch (infoBean.getAudit()) {
            case 0:
                mStateImgView.setImageResource(R.mipmap.icon_orange_wait);
                mStateText.setText("商家信息审核中");
                // is_auth 0 or 1 hides the button; any other value, for example 2, shows a button
                // that leads to real-name authentication.
                if (infoBean.getIs_auth() == 1 || infoBean.getIs_auth() == 0) {
                    mDesText.setText("您的商家信息已提交审核\n请耐心等待1~2个工作日~");
                    mOperationView.setVisibility(View.GONE);
                } else {
                    mDesText.setText("您的商家信息已提交审核\n补充实名认证获得订单查看权限");
                    mOperationView.setVisibility(View.VISIBLE);
                    mOperationView.setText("补充实名认证");
                    mOperationView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Enter type 1 opens company authentication and 2 opens personal
                            // authentication; for any other value nothing opens, yet the screen
                            // still finishes.
                            switch (infoBean.getEnter_type()) {
                                case 1:
                                    CompanyAuthActivity.start(InResultActivity.this);
                                    break;
                                case 2:
                                    PersonalAuthActivity.start(InResultActivity.this);
                                    break;
                            }
                            // Finishing here means this status screen is not kept on the back
                            // stack behind the opened flow.
                            finish();
                        }


                    });
                }
                break;
            case 1:
                mStateImgView.setImageResource(R.mipmap.img_green_success);
                mStateText.setText("审核通过");
                mDesText.setText("您的信息已审核通过");
                mOperationView.setVisibility(View.GONE);
                break;
            case 2:
                mStateImgView.setImageResource(R.mipmap.icon_red_error);
                mStateText.setText("审核失败");
                // The rejection reason from the server is appended on a second line below the
                // fixed heading.
                mDesText.setText("商家信息已被驳回\n" + infoBean.getAudit_reason());
                mOperationView.setVisibility(View.VISIBLE);
                mOperationView.setText("重新修改");
                mOperationView.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        // Same enter-type routing as the auth button, but it opens the
                        // store-completion screens so the rejected data can be edited.
                        switch (infoBean.getEnter_type()) {
                            case 1:
                                CompanyStorePerfectActivity.start(InResultActivity.this);
                                break;
                            case 2:
                                PersonStorePerfectActivity.start(InResultActivity.this);
                                break;
                        }
                        finish();
                    }


                });
                break;
        }
    }

    private void getProviderInfo() {
        EasyHttp.get(this)
                .api(new GetProviderInfoApi())
                .request(new OnHttpListener<HttpData<ProviderInfoBean>>() {
                    @Override
                    public void onSucceed(HttpData<ProviderInfoBean> result) {
                        // The whole bean is replaced on each success, so a retry after a failure
                        // renders fresh data.
                        infoBean = result.getData();
                        displayData();
                        // showComplete runs after rendering, so the content state appears with the
                        // views already filled.
                        showComplete();

                    }

                    @Override
                    public void onFail(Exception e) {
                        // The retry callback switches to loading first, then repeats the same
                        // request, which may end up here again if it fails.
                        showError(listener -> {
                            showLoading();
                            getProviderInfo();
                        });
                        toast(e.getMessage());
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
