/*
 * Shows the user's messages as a pull-to-refresh, load-more list. initData clears the badge and
 * triggers an automatic refresh. onRefresh and onLoadMore first change the adapter's page number
 * and then call getListDatas, which reads that number to request ten items. Refresh replaces the
 * adapter data and switches the status layout between the empty view and the list, while load-more
 * appends items and marks the last page. The adapter therefore holds the paging state that all
 * three methods share.
 */
package vip.decorate.guest.module.mine.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
import vip.decorate.guest.module.mine.message.adapter.MessagesListAdapter;
import vip.decorate.guest.module.mine.message.api.GetMessageListApi;
import vip.decorate.guest.module.mine.message.bean.MessageBean;
import vip.decorate.guest.utils.BadgeUtils;
import vip.decorate.guest.widget.StatusLayout;

/**
 *    desc   : 消息中心
 */
public class MessagesActivity extends AppActivity
        implements StatusAction, OnRefreshLoadMoreListener {

    /**
     * Returned by getStatusLayout, so the StatusAction calls showEmpty and showComplete act on
     * this view.
     */
    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private MessagesListAdapter mAdapter;
    /** 列表控件 */
    private RecyclerView mMessageListView;

    /**
     * Opens this screen from any Context with a plain explicit intent.
     */
    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, MessagesActivity.class));
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messages;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_messages_refresh);
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mMessageListView = findViewById(R.id.rv_messages_view);

        mAdapter = new MessagesListAdapter(this);
        mMessageListView.setAdapter(mAdapter);
        // Adds a transparent 10dp gap between rows instead of a visible divider line.
        mMessageListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size((int) getResources().getDimension(R.dimen.dp_10))
                .color(Color.TRANSPARENT)
                .build());
        // 设置刷新监听
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // 还原数字
        BadgeUtils.clearBadgeNumber(131073, null);

        // Fires onRefresh through the refresh layout, so the first load takes the same path as a
        // manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request because getListDatas reads it from the adapter;
        // onFail steps it back so the next attempt asks for the same page again.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<MessageBean>>>() {
            @Override
            public void onSucceed(HttpData<List<MessageBean>> result) {
                mAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // Fewer items than the limit of 10 means nothing lies beyond this page: page 3
                // returning 7 items sets last page, while a full page of 10 keeps loading on until
                // a later page returns 0 (0 < 10) and ends it.
                mAdapter.setLastPage(result.getData().size() < 10);
                // 设置数据全部加载完成，显示没有更多数据状态
                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                mAdapter.setPageNumber(mAdapter.getPageNumber() - 1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1 and replaces the adapter data instead of appending
        // to it.
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<MessageBean>>>() {
            @Override
            public void onSucceed(HttpData<List<MessageBean>> result) {
                mAdapter.setData(result.getData());
                mRefreshLayout.finishRefresh();

                // The count is checked after setData, so an empty first page shows the empty
                // message instead of a blank list.
                if (mAdapter.getCount() == 0) {
                    showEmpty("还没有消息哦~");
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                // On failure the list and status view stay as they were; only the refresh spinner
                // stops and the error text is shown.
                mRefreshLayout.finishRefresh();
                toast(e.getMessage());
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getListDatas(OnHttpListener<?> listener) {
        // Builds the request from the adapter's current page number, so callers must set that
        // number first; the limit here matches the 10 used in onLoadMore's last-page test.
        GetMessageListApi api = new GetMessageListApi();
        api.setPage(mAdapter.getPageNumber());
        api.setLimit(10);
        EasyHttp.get(this).api(api).request(listener);
    }

}
