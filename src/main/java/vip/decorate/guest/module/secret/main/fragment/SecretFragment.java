/*
 * Shows a paged article list with a status layout, pull-to-refresh and load-more. The current page
 * number lives in the adapter: initData loads with it, onRefresh resets it to 1 and replaces the
 * data, and onLoadMore advances it and appends the results. getListDatas reads that number when it
 * builds the request, so each caller must set it first. Tapping a row opens a text or video detail
 * screen, chosen by the item's type.
 */
package vip.decorate.guest.module.secret.main.fragment;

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
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.TitleBarFragment;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.secret.main.activity.SecretTextDetailActivity;
import vip.decorate.guest.module.secret.main.activity.SecretVideoDetailActivity;
import vip.decorate.guest.module.secret.main.adapter.SecretListAdapter;
import vip.decorate.guest.module.secret.main.api.GetSecretListApi;
import vip.decorate.guest.module.secret.main.bean.GuestTutorialBean;
import vip.decorate.guest.widget.StatusLayout;

public final class SecretFragment extends TitleBarFragment<HomeActivity> implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    public static SecretFragment newInstance() {
        return new SecretFragment();
    }

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private SecretListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.secret_fragment;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_secret_refresh);
        mRecyclerView = findViewById(R.id.rv_secret_list);

        mAdapter = new SecretListAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The divider thickness comes from the line_size dimension, truncated to whole pixels.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity()).size((int) getAttachActivity().getResources().getDimension(R.dimen.line_size)).color(getColor(R.color.line_2_color)).build());

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The loading state shows until the callback runs. An empty first page switches to the
        // empty state, and a failure shows an error whose retry calls initData again.
        showLoading();
        getListDatas(new OnHttpListener<HttpData<List<GuestTutorialBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestTutorialBean>> result) {
                mAdapter.setData(result.getData());
                if (mAdapter.getCount() == 0) {
                    showEmpty();
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                showError(v -> initData());
            }
        });
    }


    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    /**
     * The limit of 10 must stay in step with the size check in onLoadMore, which treats any
     * shorter page as the last one.
     */
    private void getListDatas(OnHttpListener<?> listener) {
        EasyHttp.get(this)
                .api(new GetSecretListApi().setPage(mAdapter.getPageNumber()).setLimit(10))
                .request(listener);
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        final GuestTutorialBean item = mAdapter.getItem(position);
        //type 1:文章,2:视频
        final int type = Integer.parseInt(item.getType());
        if (type == 1) {
            SecretTextDetailActivity.start(getAttachActivity(), item.getId());
        } else if (type == 2) {
            SecretVideoDetailActivity.start(getAttachActivity(), item.getId());
        } else {
            toast(getString(R.string.common_data_error));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request because getListDatas reads it. On failure it is
        // stepped back: after page 2, a failed load sets 3 and then returns to 2, so the next
        // attempt asks for 3 again.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<GuestTutorialBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestTutorialBean>> result) {
                mAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // A short page ends paging, so 7 items means no more data. If the final page holds
                // exactly 10 items, one more request returns 0 items before the end is flagged.
                mAdapter.setLastPage(result.getData().size() < 10);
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 before the request makes the first page be fetched, and it replaces the
        // whole list.
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<GuestTutorialBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestTutorialBean>> result) {
                mAdapter.setData(result.getData());
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                mRefreshLayout.finishRefresh();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of whatever the parent class reports.
        return !super.isStatusBarEnabled();
    }
}
