/*
 * Shows a wallet screen with two tabs, cash and points, that share one header, one detail row, one
 * consume row and one action button. Each time the screen resumes, onResume picks a tab by calling
 * onClick, which recolours the titles, clears that tab's unread badge, calls switchView to show
 * zero placeholders and then starts an HTTP request. The success callback stores the response and
 * overwrites the placeholders only if the same tab is still showing. The shared field
 * currentViewType records the tab, and the detail row and action button read it to choose what to
 * open.
 */
package vip.decorate.guest.module.mine.wallet.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.bless.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.noober.background.drawable.DrawableCreator;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.wallet.api.GetMyBalanceInfoApi;
import vip.decorate.guest.module.mine.wallet.api.GetMyIntegralInfoApi;
import vip.decorate.guest.module.mine.wallet.bean.MyBalanceBean;
import vip.decorate.guest.module.mine.wallet.bean.MyIntegralBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.BadgeUtils;

/**
 *  我的钱包
 */
public final class MyWalletActivity extends AppActivity {

    /** 现金相关 */
    private static final int VIEW_DISPLAY_MONEY = 1001;
    /** 积分相关 */
    private static final int VIEW_DISPLAY_INTEGRAL = 1002;

    /** 当前界面展示 */
    private int currentViewType;

    /**
     * Last cash data from the server. It is null until the first cash request succeeds and is kept
     * after switching tabs; while it is null the action button does nothing in cash mode.
     */
    MyBalanceBean balanceBean;
    /**
     * Last points data from the server; the success callback stores it and reads it straight back
     * to fill the header.
     */
    MyIntegralBean integralBean;

    /**
     * Starts the screen with no extras, because the tab is chosen inside the activity by onResume
     * rather than passed in.
     */
    @Log
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, MyWalletActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Header container whose background image is swapped when a tab is selected.
     */
    private RelativeLayout mWalletBgView;
    /**
     * The tab titles are badge views, so each can show a dot for unread items as well as act as a
     * clickable tab.
     */
    BGABadgeTextView mMoneyTitleView;
    BGABadgeTextView mIntegralTitleView;
    private TextView mBalanceText;
    private TextView mTodayEarningText;
    private TextView mTotalEarningText;
    private LinearLayout mDetailLayout;
    private LinearLayout mConsumeLayout;
    private ImageView mDetailIcon;
    private TextView mDetailTitle;
    private TextView mDetailDes;
    private ImageView mConsumeIcon;
    private TextView mConsumeTitle;
    private TextView mConsumeDes;
    private TextView mConsumeNum;
    private AppCompatButton mOperationBtn;

    /**
     * Layout inflated by the base activity before initView binds views from it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    /**
     * Binds every view this screen uses and routes clicks on the two tabs, the detail row, the
     * consume row and the action button to onClick.
     */
    @Override
    protected void initView() {
        mWalletBgView = findViewById(R.id.rl_wallet_bg);
        mMoneyTitleView = findViewById(R.id.tv_money_title);
        mIntegralTitleView = findViewById(R.id.tv_integral_title);
        mBalanceText = findViewById(R.id.tv_balance);
        mTodayEarningText = findViewById(R.id.tv_today_earnings);
        mTotalEarningText = findViewById(R.id.tv_total_earnings);
        mDetailLayout = findViewById(R.id.ll_detail_layout);
        mConsumeLayout = findViewById(R.id.ll_consume_layout);
        mDetailIcon = findViewById(R.id.iv_detail_icon);
        mDetailTitle = findViewById(R.id.tv_detail);
        mDetailDes = findViewById(R.id.tv_detail_des);
        mConsumeIcon = findViewById(R.id.iv_consume_icon);
        mConsumeTitle = findViewById(R.id.tv_consume);
        mConsumeDes = findViewById(R.id.tv_consume_des);
        mConsumeNum = findViewById(R.id.tv_consume_num);
        mOperationBtn = findViewById(R.id.bt_operation);
        setOnClickListener(mMoneyTitleView,mIntegralTitleView,mDetailLayout,mConsumeLayout,mOperationBtn);
    }

    @Override
    protected void initData() {
        // Reads the unread count under the cash key, the same key that is cleared when the cash
        // tab is selected. A null, zero or negative count hides the dot; any positive count shows
        // a plain dot with no number.
        BadgeUtils.getTotalBadgeNumber(196609, new BadgeUtils.BadgeResultListener<Integer>() {
            @Override
            public void returnResult(Integer result) {
                if (result == null || result <= 0) {
                    mMoneyTitleView.hiddenBadge();
                } else {
                    mMoneyTitleView.showCirclePointBadge();
                }
            }
        });

        // Same check for the points key, the one cleared when the points tab is selected.
        BadgeUtils.getTotalBadgeNumber(196610, new BadgeUtils.BadgeResultListener<Integer>() {
            @Override
            public void returnResult(Integer result) {
                if (result == null || result <= 0) {
                    mIntegralTitleView.hiddenBadge();
                } else {
                    mIntegralTitleView.showCirclePointBadge();
                }
            }
        });
    }

    /**
     * Handles real taps and also tab selection from onResume, so a tab is always set up through
     * this path.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // Both titles are reset to the normal colour first, so after the branch below only the
        // chosen tab is white.
        if(view == mMoneyTitleView || view == mIntegralTitleView){
            mMoneyTitleView.setTextColor(getResources().getColor(R.color.common_text_color));
            mIntegralTitleView.setTextColor(getResources().getColor(R.color.common_text_color));
            if(view == mMoneyTitleView){
                mWalletBgView.setBackground(getDrawable(R.mipmap.img_wallet_money_bg));
                mMoneyTitleView.setTextColor(getResources().getColor(R.color.white));

                //清除现金未读
                BadgeUtils.clearBadgeNumber(196609, new BadgeUtils.BadgeResultListener<Boolean>() {
                    @Override
                    public void returnResult(Boolean result) {
                        // The dot is hidden only when clearing reports success; otherwise it stays
                        // until the next check.
                        if (result) {
                            mMoneyTitleView.hiddenBadge();
                        }
                    }
                });

                // switchView sets currentViewType before the request starts, so the success
                // callback sees the new tab and its guard passes; placeholders show until the
                // response arrives.
                switchView(VIEW_DISPLAY_MONEY);
                getMyBalanceInfo();
            }else if(view == mIntegralTitleView){
                // Points tab: swaps the header image and whitens only this title.
                mWalletBgView.setBackground(getDrawable(R.mipmap.img_wallet_integral_bg));
                mIntegralTitleView.setTextColor(getResources().getColor(R.color.white));

                //清除积分未读
                BadgeUtils.clearBadgeNumber(196610, new BadgeUtils.BadgeResultListener<Boolean>() {
                    @Override
                    public void returnResult(Boolean result) {
                        // As for cash, the points dot is hidden only on reported success.
                        if (result) {
                            mIntegralTitleView.hiddenBadge();
                        }
                    }
                });

                // Same order as cash: set the tab and placeholders first, then fetch.
                switchView(VIEW_DISPLAY_INTEGRAL);
                getMyIntegralInfo();
            }
        }else if(view == mDetailLayout){
            // The detail row opens the earnings list with 1 in cash mode and 2 in points mode; if
            // no tab has been chosen yet the tap is ignored.
            if(currentViewType == VIEW_DISPLAY_MONEY){
                EarningListActivity.start(this,1);
            }else if(currentViewType == VIEW_DISPLAY_INTEGRAL){
                EarningListActivity.start(this,2);
            }
        }else if(view == mConsumeLayout){
            if(currentViewType == VIEW_DISPLAY_MONEY){

            }else if(currentViewType == VIEW_DISPLAY_INTEGRAL){

            }
        }else if(view == mOperationBtn){
            //操作
            if(currentViewType == VIEW_DISPLAY_MONEY){
                // In cash mode the button waits for cash data. An audit value of 3 or 1 opens the
                // withdrawal screen, and any other value opens TiXianResultActivity.
                if(balanceBean != null){
                    if(balanceBean.getAudit() == 3 || balanceBean.getAudit() == 1){
                        BalanceWithdrawalActivity.start(this);
                    }else{
                        TiXianResultActivity.start(this);
                    }
                }
            }else if(currentViewType == VIEW_DISPLAY_INTEGRAL){
                // In points mode the button always opens recharge and needs no server data.
                RechargeIntegralActivity.start(this);
            }
        }
    }

    /**
     *  切换视图
     *  @param viewType 视图类型
     */
    private void switchView(int viewType){
        // Stored first because the click handlers, both success callbacks and onResume all branch
        // on this value.
        this.currentViewType = viewType;

        // Each branch rewrites every shared view so no text, icon or colour from the other tab is
        // left behind.
        Drawable drawable;
        if(viewType == VIEW_DISPLAY_MONEY){
            mDetailIcon.setImageResource(R.mipmap.icon_wallet_money_detail);
            mDetailTitle.setText("现金明细");
            mDetailDes.setText("目前对现金收入消费的记录");

            mConsumeIcon.setImageResource(R.mipmap.icon_wallet_did_money);
            mConsumeTitle.setText("已提现金额(元)");
            mConsumeDes.setText("目前用户已提现到微信零钱");
            // Cash amounts start at 0.0, while the points branch uses 0, matching the two kinds of
            // value.
            mConsumeNum.setText("0.0");

            // The button background is a rounded shape built in code; cash uses fill_6_color and
            // points fill_4_color, with the same corner radius.
            drawable = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size))
                    .setSolidColor(getResources().getColor(R.color.fill_6_color))
                    .build();

            mOperationBtn.setBackground(drawable);
            mOperationBtn.setText("提现");

            // Each header TextView holds two spans: a label ending in a newline, then a larger
            // bold value, all in white. Sizes here are 15 and 30; the same spans are rebuilt in
            // the success callbacks, so any style change must be made in both places.
            SpanLite.with(mBalanceText)
                    .append(SpanBuilder.Builder("现金余额\n")
                            .drawTextColor(getResources().getColor(R.color.white))
                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_15))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder("￥0")
                            .drawTextColor(getResources().getColor(R.color.white))
                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_30))
                            .drawTypeFaceBold()
                            .build())
                    .active();

            // Today's earnings: label at 13, value at 17, prefixed with a plus sign.
            SpanLite.with(mTodayEarningText)
                    .append(SpanBuilder.Builder("今日收益(元)\n")
                            .drawTextColor(getResources().getColor(R.color.white))
                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_13))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder("+0")
                            .drawTextColor(getResources().getColor(R.color.white))
                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_17))
                            .drawTypeFaceBold()
                            .build())
                    .active();

            // Running total in cash, prefixed with the currency sign like the balance.
            SpanLite.with(mTotalEarningText)
                    .append(SpanBuilder.Builder("累计收益(元)\n")
                            .drawTextColor(getResources().getColor(R.color.white))
                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_13))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder("￥0")
                            .drawTextColor(getResources().getColor(R.color.white))
                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_17))
                            .drawTypeFaceBold()
                            .build())
                    .active();

        }else if(viewType == VIEW_DISPLAY_INTEGRAL){
            // Points branch: same views, points icons and wording.
            mDetailIcon.setImageResource(R.mipmap.icon_wallet_integral);
            mDetailTitle.setText("积分明细");
            mDetailDes.setText("目前对积分收入消费的记录");

            mConsumeIcon.setImageResource(R.mipmap.icon_wallet_did_integral);
            mConsumeTitle.setText("已消费积分");
            mConsumeDes.setText("累计抵扣查看我的订单积分");
            mConsumeNum.setText("0");

            // Same rounded shape as cash, in the points colour.
            drawable = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size))
                    .setSolidColor(getResources().getColor(R.color.fill_4_color))
                    .build();

            mOperationBtn.setBackground(drawable);
            mOperationBtn.setText("充值");

            // Points balance uses the same 15/30 sizes as cash, with no currency sign.
            SpanLite.with(mBalanceText)
                    .append(SpanBuilder.Builder("可用积分\n")
                            .drawTextColor(getResources().getColor(R.color.white))
                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_15))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder("0")
                            .drawTextColor(getResources().getColor(R.color.white))
                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_30))
                            .drawTypeFaceBold()
                            .build())
                    .active();

            // Today's points, prefixed with a plus sign like cash.
            SpanLite.with(mTodayEarningText)
                    .append(SpanBuilder.Builder("今日收益(积分)\n")
                            .drawTextColor(getResources().getColor(R.color.white))
                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_13))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder("+0")
                            .drawTextColor(getResources().getColor(R.color.white))
                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_17))
                            .drawTypeFaceBold()
                            .build())
                    .active();

            // Total points shown as a bare number with no prefix.
            SpanLite.with(mTotalEarningText)
                    .append(SpanBuilder.Builder("累计收益(积分)\n")
                            .drawTextColor(getResources().getColor(R.color.white))
                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_13))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder("0")
                            .drawTextColor(getResources().getColor(R.color.white))
                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_17))
                            .drawTypeFaceBold()
                            .build())
                    .active();
        }
    }

    /**
     *  获取我的现金信息
     */
    private void getMyBalanceInfo() {
        // GET request tied to this activity. The response is saved for the action button, and the
        // header is redrawn from it when the cash tab is current.
        EasyHttp.get(this)
                .api(new GetMyBalanceInfoApi())
                .request(new OnHttpListener<HttpData<MyBalanceBean>>() {
                    @Override
                    public void onSucceed(HttpData<MyBalanceBean> result) {
                        // Saved even when the tab has changed, so the action button in cash mode
                        // later has data to check.
                        balanceBean = result.getData();
                        // Both tabs share the same TextViews, so a cash response that arrives
                        // after the user has switched to points must not overwrite the points
                        // header; a null payload also leaves the placeholders.
                        if(currentViewType == VIEW_DISPLAY_MONEY && balanceBean != null){
                            // The value is joined to the currency sign by string concatenation, so
                            // a money value of 12.5 shows as ￥12.5.
                            SpanLite.with(mBalanceText)
                                    .append(SpanBuilder.Builder("现金余额\n")
                                            .drawTextColor(getResources().getColor(R.color.white))
                                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_15))
                                            .drawTypeFaceBold()
                                            .build())
                                    .append(SpanBuilder.Builder("￥"+balanceBean.getMoney())
                                            .drawTextColor(getResources().getColor(R.color.white))
                                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_30))
                                            .drawTypeFaceBold()
                                            .build())
                                    .active();

                            // A today value of 3 shows as +3.
                            SpanLite.with(mTodayEarningText)
                                    .append(SpanBuilder.Builder("今日收益(元)\n")
                                            .drawTextColor(getResources().getColor(R.color.white))
                                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_13))
                                            .drawTypeFaceBold()
                                            .build())
                                    .append(SpanBuilder.Builder("+"+balanceBean.getToday_money())
                                            .drawTextColor(getResources().getColor(R.color.white))
                                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_17))
                                            .drawTypeFaceBold()
                                            .build())
                                    .active();

                            // Total uses the same concatenation; a total of 100 shows as ￥100.
                            SpanLite.with(mTotalEarningText)
                                    .append(SpanBuilder.Builder("累计收益(元)\n")
                                            .drawTextColor(getResources().getColor(R.color.white))
                                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_13))
                                            .drawTypeFaceBold()
                                            .build())
                                    .append(SpanBuilder.Builder("￥"+balanceBean.getSum_moeny())
                                            .drawTextColor(getResources().getColor(R.color.white))
                                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_17))
                                            .drawTypeFaceBold()
                                            .build())
                                    .active();

                            // Replaces the 0.0 placeholder in the consume row with the withdrawn
                            // amount.
                            mConsumeNum.setText(String.valueOf(balanceBean.getWithdrawal_money()));
                        }
                    }

                    // On failure only a toast is shown; the header keeps its placeholders and
                    // balanceBean keeps any earlier value.
                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     *  获取我的积分信息
     */
    private void getMyIntegralInfo(){
        // Same pattern as the cash request, using the points API and the points tab check.
        EasyHttp.get(this)
                .api(new GetMyIntegralInfoApi())
                .request(new OnHttpListener<HttpData<MyIntegralBean>>() {
                    @Override
                    public void onSucceed(HttpData<MyIntegralBean> result) {
                        // Stored before the check, as in the cash request.
                        integralBean = result.getData();
                        // Skips drawing if the user has left the points tab or the payload is
                        // null, so the cash header is never overwritten with points.
                        if(currentViewType == VIEW_DISPLAY_INTEGRAL && integralBean != null){
                            // The score is turned to text with String.valueOf; a score of 250
                            // shows as 250 with no prefix.
                            SpanLite.with(mBalanceText)
                                    .append(SpanBuilder.Builder("可用积分\n")
                                            .drawTextColor(getResources().getColor(R.color.white))
                                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_15))
                                            .drawTypeFaceBold()
                                            .build())
                                    .append(SpanBuilder.Builder(String.valueOf(integralBean.getScore()))
                                            .drawTextColor(getResources().getColor(R.color.white))
                                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_30))
                                            .drawTypeFaceBold()
                                            .build())
                                    .active();

                            // Today's points get a plus sign: 5 shows as +5.
                            SpanLite.with(mTodayEarningText)
                                    .append(SpanBuilder.Builder("今日收益(积分)\n")
                                            .drawTextColor(getResources().getColor(R.color.white))
                                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_13))
                                            .drawTypeFaceBold()
                                            .build())
                                    .append(SpanBuilder.Builder("+"+integralBean.getToday_score())
                                            .drawTextColor(getResources().getColor(R.color.white))
                                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_17))
                                            .drawTypeFaceBold()
                                            .build())
                                    .active();

                            // Total points, shown as a bare number like the balance.
                            SpanLite.with(mTotalEarningText)
                                    .append(SpanBuilder.Builder("累计收益(积分)\n")
                                            .drawTextColor(getResources().getColor(R.color.white))
                                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_13))
                                            .drawTypeFaceBold()
                                            .build())
                                    .append(SpanBuilder.Builder(String.valueOf(integralBean.getSum_score()))
                                            .drawTextColor(getResources().getColor(R.color.white))
                                            .drawTextSizeAbsolute((int)getResources().getDimension(R.dimen.sp_17))
                                            .drawTypeFaceBold()
                                            .build())
                                    .active();

                            // Replaces the 0 placeholder with points spent.
                            mConsumeNum.setText(String.valueOf(integralBean.getConsume_score()));
                        }
                    }

                    // A failed points request only shows a toast and leaves the current values in
                    // place.
                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Runs on every return to the screen, so the current tab is selected again, its badge cleared
     * and its data fetched anew, for example after coming back from withdrawal or recharge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume currentViewType is still 0 and falls to default, so the screen opens
        // on the cash tab.
        switch (currentViewType){
            //现金
            case VIEW_DISPLAY_MONEY:
                onClick(mMoneyTitleView);
                break;
            //积分
            case VIEW_DISPLAY_INTEGRAL:
                onClick(mIntegralTitleView);
                break;
            // Covers the initial 0 and any other value by selecting cash.
            default:
                onClick(mMoneyTitleView);
                break;
        }
    }
}
