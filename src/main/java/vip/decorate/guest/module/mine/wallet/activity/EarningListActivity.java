/*
 * Shows one month of wallet earnings, either cash or points depending on an int passed in the
 * launching intent, as a month header, an income and spending summary line and a list. start()
 * puts that type into the intent; initView builds the adapter from it, and initData stamps the
 * current time, draws the header and fetches. Choosing a month in the date dialog or pulling to
 * refresh runs the same fetch again, which fills the summary and adapter and switches the status
 * layout between loading, empty, content and error. curTimeStamp is the shared state behind both
 * the header and the queried month.
 */
package vip.decorate.guest.module.mine.wallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseActivity;
import com.bless.base.BaseDialog;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Calendar;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.common.DateDialog;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.wallet.adapter.EarningListAdapter;
import vip.decorate.guest.module.mine.wallet.api.GetIntegralEarningListApi;
import vip.decorate.guest.module.mine.wallet.api.GetMoneyEarningListApi;
import vip.decorate.guest.module.mine.wallet.bean.EarningBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.TimeUtils;
import vip.decorate.guest.widget.StatusLayout;

/**
 * 收益明细
 */
public class EarningListActivity extends AppActivity
        implements StatusAction, OnRefreshLoadMoreListener {
    /**
     * Extra key for the wallet type: 1 requests cash earnings, 2 requests points, and any other
     * value makes getListDatas send no request at all.
     */
    private static final String INTENT_KEY_WALLET_TYPE = "wallet-data-type";

    private StatusLayout mStatusLayout;
    private TextView mDateTextView;
    private TextView mTotalTextView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListView;
    /**
     * Millisecond timestamp of the month being viewed; only its year and month matter, because
     * every use formats it as "yyyy-MM".
     */
    private long curTimeStamp;
    private EarningListAdapter mListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_earning_list;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected void initView() {
        mDateTextView = findViewById(R.id.tv_date);
        mTotalTextView = findViewById(R.id.tv_total);
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_earnings_refresh);
        mListView = findViewById(R.id.rv_earnings_view);
        // The adapter gets the same wallet type that getListDatas later branches on, read from the
        // extra written by start().
        mListAdapter = new EarningListAdapter(this, getInt(INTENT_KEY_WALLET_TYPE));
        mListView.setAdapter(mListAdapter);
        mListView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(this).size((int) getResources().getDimension(R.dimen.line_size))
                .color(getResources().getColor(R.color.line_6_color))
                .build());
        setOnClickListener(R.id.tv_date);

        // With load-more off, only pull-to-refresh reaches this listener, so onLoadMore stays
        // empty and each response replaces the whole list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Runs after initView, since setTimeText writes into mDateTextView, which initView looks
        // up.
        curTimeStamp = TimeUtils.getNowMills();
        setTimeText();
        showLoading();
        getListDatas();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_date) {
            showDateDialog();
        }
    }

    /**
     * Splits the "yyyy-MM" string at the hyphen, so index 0 is the year and index 1 the month; the
     * month is drawn large and bold, followed by "月", the year and "年".
     */
    private void setTimeText() {
        String time = getTimeFormat();
        String[] timeSplit = time.split("-");
        SpanLite.with(mDateTextView)
                .append(SpanBuilder.Builder(timeSplit[1])
                        .drawTextColor(getResources().getColor(R.color.common_text_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_21))
                        .drawTypeFaceBold().build())
                .append(SpanBuilder.Builder("月" + timeSplit[0] + "年").build())
                .active();
    }

    private void showDateDialog() {
        new DateDialog.Builder(this)
                .setTitle("请选择查询月份")
                .setDate(curTimeStamp)
                // 只选择年月
                .setIgnoreDay()
                .setListener(new DateDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // The calendar starts from the current instant, so only year, month and
                        // day are replaced. The dialog's month is 1-based while Calendar.MONTH is
                        // 0-based, so a picked month of 3 is stored as 2. The day has no effect on
                        // the query because only the year and month are formatted.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        curTimeStamp = calendar.getTimeInMillis();

                        // Same header, loading and fetch sequence as initData, now for the newly
                        // chosen month.
                        setTimeText();
                        showLoading();
                        getListDatas();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Both branches send the month as "yyyy-MM". Type 1 shows amounts with a "￥" prefix and lists
     * getMoneylist(); type 2 shows plain numbers and lists getScorelist().
     */
    private void getListDatas() {
        if (getInt(INTENT_KEY_WALLET_TYPE) == 1) {
            EasyHttp.get(this)
                    .api(new GetMoneyEarningListApi()
                            .setMonth(TimeUtils.millis2String(curTimeStamp, "yyyy-MM")))
                    .request(new OnHttpListener<HttpData<EarningBean>>() {
                        @Override
                        public void onSucceed(HttpData<EarningBean> result) {
                            EarningBean data = result.getData();
                            mTotalTextView.setText("现金收益：￥" + data.getIncome()
                                    + "    现金消费：￥" + data.getSpending());
                            mListAdapter.setData(data.getMoneylist());
                            // The refresh is finished on both success and failure so the pull
                            // header stops, whether the request came from a pull, the date dialog
                            // or initData.
                            mRefreshLayout.finishRefresh();
                            // An empty month shows the empty state instead of a blank list; the
                            // summary line is still updated above.
                            if (data.getMoneylist().isEmpty()) {
                                showEmpty();
                            } else {
                                showComplete();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            mRefreshLayout.finishRefresh();
                            toast(e.getMessage());
                            // The error view's retry repeats the whole fetch for the current
                            // curTimeStamp, showing the loading state first.
                            showError(layout -> {
                                showLoading();
                                getListDatas();
                            });
                        }
                    });
        } else if (getInt(INTENT_KEY_WALLET_TYPE) == 2) {
            EasyHttp.get(this)
                    .api(new GetIntegralEarningListApi()
                            .setMonth(getTimeFormat()))
                    .request(new OnHttpListener<HttpData<EarningBean>>() {
                        @Override
                        public void onSucceed(HttpData<EarningBean> result) {
                            EarningBean data = result.getData();
                            mTotalTextView.setText("积分收益：" + data.getIncome()
                                    + "    积分消费：" + data.getSpending());
                            mListAdapter.setData(data.getScorelist());
                            mRefreshLayout.finishRefresh();
                            if (data.getScorelist().isEmpty()) {
                                showEmpty();
                            } else {
                                showComplete();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            mRefreshLayout.finishRefresh();
                            toast(e.getMessage());
                            showError(layout -> {
                                showLoading();
                                getListDatas();
                            });
                        }
                    });
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // No showLoading here, because the refresh header already shows progress while the request
        // runs.
        getListDatas();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * Callers pass 1 for cash or 2 for points; the value is stored under INTENT_KEY_WALLET_TYPE
     * and decides which request getListDatas sends.
     */
    @Log
    public static void start(BaseActivity activity, int dataType) {
        Intent intent = new Intent(activity, EarningListActivity.class);
        intent.putExtra(INTENT_KEY_WALLET_TYPE, dataType);
        activity.startActivity(intent);
    }

    /**
     * Shared by the header text and the points request; the cash request formats the same
     * timestamp with the same pattern inline.
     */
    private String getTimeFormat() {
        return TimeUtils.millis2String(curTimeStamp, "yyyy-MM");
    }
}
