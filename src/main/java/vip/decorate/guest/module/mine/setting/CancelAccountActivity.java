/*
 * Shows account cancellation terms loaded from the server and sends the cancellation request once
 * the user has ticked the agreement box. initData builds the tappable agreement line and loads the
 * terms text. The confirm button is made visible only when that load succeeds. onClick checks the
 * box before any request and, when cancellation succeeds, sends the user back to the home screen.
 */
package vip.decorate.guest.module.mine.setting;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bless.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.common.activity.ProtocolActivity;
import vip.decorate.guest.module.common.api.GetOtherInfoByKeyApi;
import vip.decorate.guest.module.home.main.fragment.HomeFragment;
import vip.decorate.guest.module.mine.setting.api.CancelAccountApi;
import vip.decorate.guest.module.mine.setting.bean.VersionBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;

public class CancelAccountActivity extends AppActivity {
    private TextView mTextView;
    private TextView confirmTv;
    private LinearLayout mProtocolLayout;//注销协议checkLayout,用于动画抖动
    private CheckBox mProtocolBox;//注销协议
    private TextView mProtocolText;//注销协议

    @Log
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, CancelAccountActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected void initView() {
        mTextView = findViewById(R.id.tv_content);
        confirmTv = findViewById(R.id.tv_confirm);
        mProtocolLayout = findViewById(R.id.ll_protocol_layout);
        mProtocolBox = findViewById(R.id.cb_protocol_box);
        mProtocolText = findViewById(R.id.tv_protocol_text);

        // Lets the long terms text scroll inside its own TextView rather than relying on an outer
        // scroll container.
        mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        setOnClickListener(R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        SpanBuilder spanBuilder1 = SpanBuilder.Builder("我已阅读并同意")
                .drawTextColor(getResources().getColor(R.color.common_text_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                .build();
        // This second span is the tappable part; tapping it opens the protocol page for key
        // "cannel_agree", not the terms already shown on this screen.
        SpanBuilder spanBuilder2 = SpanBuilder.Builder("《注销协议》")
                .drawTextColor(getResources().getColor(R.color.text_14_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                .setOnClick(new SpanBuilder.Listerner() {
                    @Override
                    public void onClick(View view) {
                        ProtocolActivity.start(CancelAccountActivity.this, "cannel_agree");
                    }
                })
                .build();

        // Both spans go into one TextView in this order, so the plain prefix is followed directly
        // by the tappable title.
        SpanLite.with(mProtocolText)
                .append(spanBuilder1)
                .append(spanBuilder2)
                .active1();
        // The terms text is fetched under key "cannel_user"; if the request fails nothing here
        // changes, so the content area stays empty.
        EasyHttp.get(this)
                .api(new GetOtherInfoByKeyApi().setKey("cannel_user"))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        super.onSucceed(result);
                        mTextView.setText(result.getData());
                        // Showing the button only after the text arrives means the user cannot
                        // confirm terms that were never loaded.
                        confirmTv.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // An unticked box blocks the request: the agreement row shakes, a toast names the
            // agreement, and the method returns without any network call.
            if (!mProtocolBox.isChecked()) {
                mProtocolLayout.startAnimation(AnimationUtils.loadAnimation(this,R.anim.shake_anim));
                toast("请阅读并同意《注销协议》");
                return;
            }
            EasyHttp.get(this)
                    .api(new CancelAccountApi())
                    .request(new HttpCallback<HttpData<VersionBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<VersionBean> result) {
                            super.onSucceed(result);
                            // After a successful cancellation the user is sent to the home
                            // activity with its home fragment selected.
                            HomeActivity.start(CancelAccountActivity.this, HomeFragment.class);
                        }
                    });
        }
    }
}
