/*
 * Shows a paged list of one provider's activities, pulled down to reload and pulled up to append.
 * start passes the provider id as an intent extra, and every request reads it back. initView
 * creates the adapter that holds the page number and last-page flag. initData, onRefresh and
 * onLoadMore each set that page number or leave it, then call getListDatas, which sends the
 * request with whatever page the adapter holds. Results replace or extend the adapter's rows and
 * switch the status layout between loading, empty, content and error.
 */
package vip.decorate.guest.module.mine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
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
import vip.decorate.guest.module.home.detail.ActivityDetailActivity;
import vip.decorate.guest.module.mine.home.adapter.ProviderActivitiesAdapter;
import vip.decorate.guest.module.mine.home.api.GetProviderActivityApi;
import vip.decorate.guest.module.mine.works.bean.ActivityBean;
import vip.decorate.guest.widget.StatusLayout;

public class ProviderActivitiesActivity extends AppActivity implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    private static final String INTENT_KEY_PROVIDER_ID = "provider-id";

    /**
     * Callers choose the provider here. The id is stored as an int extra under
     * INTENT_KEY_PROVIDER_ID and stays fixed for this screen's life.
     */
    @Log
    public static void start(Context context, int providerId) {
        Intent intent = new Intent(context, ProviderActivitiesActivity.class);
        intent.putExtra(INTENT_KEY_PROVIDER_ID, providerId);
        context.startActivity(intent);
    }

    private StatusLayout mStatusLayout;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private ProviderActivitiesAdapter mAdapter;

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_provider_activities;
    }

    /**
     * Registering this activity as the refresh listener routes pull-down to onRefresh and pull-up
     * to onLoadMore. The divider is transparent, so it only adds a 10dp gap between rows.
     */
    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_activity_refresh);
        mRecyclerView = findViewById(R.id.rv_activity_list);

        mAdapter = new ProviderActivitiesAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size((int) getResources().getDimension(R.dimen.dp_10))
                .color(Color.TRANSPARENT)
                .build());

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The loading state goes up before the first fetch, so that fetch's success or failure
        // callback is what replaces it.
        showLoading();
        getDatas();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        ActivityBean bean = mAdapter.getItem(position);
        // The tapped row's type and id pick the detail page. The fixed 0 is passed through as
        // given.
        ActivityDetailActivity.start(this, bean.getType(), bean.getId(), 0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request because getListDatas reads it from the adapter.
        // The failure path below lowers it again.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<ActivityBean>>>() {
            @Override
            public void onSucceed(HttpData<List<ActivityBean>> result) {
                mAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // A short page means there is nothing after it. If page 2 returns 7 rows, 7 < 10
                // marks the last page and the footer stops offering more. If the final page holds
                // exactly 10 rows, one more load returns 0 rows and only then ends paging.
                mAdapter.setLastPage(result.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                // A failed load-more keeps the rows already shown. It steps the page back, closes
                // the footer and shows the message.
                mAdapter.setPageNumber(mAdapter.getPageNumber() - 1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 makes getListDatas fetch the first page, and setData then drops any
        // rows appended by earlier load-mores.
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<ActivityBean>>>() {
            @Override
            public void onSucceed(HttpData<List<ActivityBean>> result) {
                mAdapter.setData(result.getData());
                mRefreshLayout.finishRefresh();
                if (mAdapter.getCount() == 0) showEmpty();
                else showComplete();
            }

            @Override
            public void onFail(Exception e) {
                mRefreshLayout.finishRefresh();
                toast(e.getMessage());
                // Retry goes through the same loading-then-getDatas path as the first load, using
                // whatever page number the adapter holds at that moment.
                showError(view -> {
                    showLoading();
                    getDatas();
                });
            }
        });
    }

    /**
     * The first-load path. Unlike onRefresh, there is no refresh header to close, so only the
     * status layout changes.
     */
    private void getDatas() {
        getListDatas(new OnHttpListener<HttpData<List<ActivityBean>>>() {
            @Override
            public void onSucceed(HttpData<List<ActivityBean>> result) {
                mAdapter.setData(result.getData());
                if (mAdapter.getCount() == 0) showEmpty();
                else showComplete();
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                showError(view -> {
                    showLoading();
                    getDatas();
                });
            }
        });
    }

    /**
     * The single place that builds the list request. The limit of 10 must match the threshold in
     * onLoadMore's success branch, or the last page is misjudged.
     */
    private void getListDatas(OnHttpListener<?> l) {
        EasyHttp.get(this)
                .api(new GetProviderActivityApi()
                        .setPage(mAdapter.getPageNumber())
                        .setLimit(10)
                        .setProviderId(getInt(INTENT_KEY_PROVIDER_ID)))
                .request(l);
    }
}
