/*
 * Paged visitor list driven by a SmartRefreshLayout. Pull-to-refresh reloads page 1 and load-more
 * fetches the next page. Both go through getVisitors, which builds a request from the three launch
 * extras and the adapter's current page number. The adapter holds the page counter and the
 * last-page flag, so each path updates them around the request. A page shorter than 10 rows ends
 * paging, and the StatusLayout shows the empty or error state when the list holds nothing.
 */
package vip.decorate.guest.module.mine.statistics.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.statistics.adapter.StatisticCustomerAdapter;
import vip.decorate.guest.module.mine.statistics.api.GetVisitorsByShareApi;
import vip.decorate.guest.module.mine.statistics.bean.VisitorBean;
import vip.decorate.guest.widget.StatusLayout;

/**
 * description : 单个作品的访客列表，每页 10 条
 */
public final class StatisticCustomerActivity extends AppActivity implements StatusAction, OnRefreshLoadMoreListener {

    /**
     * Extra keys written by start. getVisitors rereads all three on every request, and the
     * statistics type is also handed to the adapter.
     */
    private static final String INTENT_KEY_STATISTICS_TYPE = "statistics-type";
    private static final String INTENT_KEY_TASK_TYPE = "task-type";
    private static final String INTENT_KEY_WORKS_ID = "works-id";

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private StatisticCustomerAdapter mListAdapter;

    @Log
    public static void start(Context context, int statisticsType, int taskType, int worksId) {
        Intent intent = new Intent(context, StatisticCustomerActivity.class);
        intent.putExtra(INTENT_KEY_STATISTICS_TYPE, statisticsType);
        intent.putExtra(INTENT_KEY_TASK_TYPE, taskType);
        intent.putExtra(INTENT_KEY_WORKS_ID, worksId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistic_customer;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_customer_refresh);
        RecyclerView listView = findViewById(R.id.rv_customer_list);
        mListAdapter = new StatisticCustomerAdapter(this, getInt(INTENT_KEY_STATISTICS_TYPE));
        listView.setAdapter(mListAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Starts the refresh animation, which calls onRefresh through the listener set in initView
        // to load the first page.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset to page 1 before requesting, since getVisitors reads the page number from the
        // adapter.
        mListAdapter.setPageNumber(1);
        getVisitors(new OnHttpListener<HttpData<List<VisitorBean>>>() {
            @Override
            public void onSucceed(HttpData<List<VisitorBean>> result) {
                // setData replaces every row, discarding any pages loaded earlier.
                mListAdapter.setData(result.getData());
                mRefreshLayout.finishRefresh();
                // Fewer than 10 rows means the server has no more. For example, 7 rows marks the
                // last page and disables load-more, while exactly 10 keeps load-more on even if
                // nothing follows.
                mListAdapter.setLastPage(mListAdapter.getCount() < 10);
                mRefreshLayout.setNoMoreData(mListAdapter.isLastPage());
                if (mListAdapter.getCount() == 0) {
                    showEmpty();
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                mRefreshLayout.finishRefresh();
                if (mListAdapter.getCount() == 0) {
                    // The error view is shown only when nothing is displayed, and retrying from it
                    // reruns the refresh; with rows already shown, only the toast appears.
                    showError(layout -> mRefreshLayout.autoRefresh());
                }
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advance the page first so that getVisitors requests it, for example page 2 after the
        // initial refresh.
        mListAdapter.setPageNumber(mListAdapter.getPageNumber() + 1);
        getVisitors(new OnHttpListener<HttpData<List<VisitorBean>>>() {
            @Override
            public void onSucceed(HttpData<List<VisitorBean>> result) {
                mListAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // Same 10-row rule as refresh, but measured on this page alone, since getCount now
                // includes the earlier pages.
                mListAdapter.setLastPage(result.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mListAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                // Roll the page back so the next load-more retries the same page instead of
                // skipping it.
                mListAdapter.setPageNumber(mListAdapter.getPageNumber() - 1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }
        });
    }

    /**
     * The limit of 10 here must match the 10-row last-page checks in both callbacks.
     */
    private void getVisitors(OnHttpListener<HttpData<List<VisitorBean>>> listener) {
        EasyHttp.get(this)
                .api(new GetVisitorsByShareApi()
                        .setStatisticsType(getInt(INTENT_KEY_STATISTICS_TYPE))
                        .setWorksType(getInt(INTENT_KEY_TASK_TYPE))
                        .setWorksId(getInt(INTENT_KEY_WORKS_ID))
                        .setPage(mListAdapter.getPageNumber())
                        .setLimit(10))
                .request(listener);
    }
}
