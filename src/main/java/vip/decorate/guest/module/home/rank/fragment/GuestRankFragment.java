/*
 * Shows a paged guest ranking for the date type in its arguments, with loading, empty and error
 * states plus pull-to-refresh and load-more. The first load, refresh and load-more all go through
 * getListDatas. It requests the page number currently stored on the adapter, with a fixed page
 * size of 10. Each caller therefore sets that page number before requesting, and load-more rolls
 * it back when the request fails. Tapping an item opens a company or personal home page, depending
 * on the item's enter type.
 */
package vip.decorate.guest.module.home.rank.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.home.rank.activity.RankActivity;
import vip.decorate.guest.module.home.rank.adapter.GuestRankAdapter;
import vip.decorate.guest.module.home.rank.api.GetGuestRankApi;
import vip.decorate.guest.module.home.rank.bean.GuestRankBean;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.home.activity.PersonalHomeActivity;
import vip.decorate.guest.widget.StatusLayout;

public final class GuestRankFragment extends AppFragment<RankActivity>
        implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener  {

    /** 日期类型 */
    private static final String INTENT_KEY_DATE_TYPE = "date-type";

    public static GuestRankFragment newInstance(int dateType) {
        GuestRankFragment guestRankFragment = new GuestRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_DATE_TYPE, dateType);
        guestRankFragment.setArguments(bundle);
        return guestRankFragment;
    }

    /**
     * Returned by getStatusLayout, so the StatusAction calls showLoading, showEmpty, showComplete
     * and showError act on this view.
     */
    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private GuestRankAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.guest_rank_fragment;
    }

    @Nullable
    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }


    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_rank_refresh);

        mRecyclerView = findViewById(R.id.rv_rank_list);
        mAdapter = new GuestRankAdapter(getAttachActivity());
        // Only the item click listener is registered on the adapter.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int) getAttachActivity().getResources().getDimension(R.dimen.dp_6))
                .color(getColor(R.color.line_4_color)).showLastDivider().build());
        // Pull-down triggers onRefresh and pull-up triggers onLoadMore on this fragment.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        showLoading();

        getListDatas(new OnHttpListener<HttpData<List<GuestRankBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestRankBean>> result) {
                mAdapter.setData(result.getData());
                // Checked after setData, so an empty response switches to the empty state instead
                // of an empty list.
                if (mAdapter.getCount() == 0) {
                    showEmpty();
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                // Retry re-enters initData, which shows loading again and requests the adapter's
                // current page number.
                showError(listener -> {
                    initData();
                });
            }
        });
    }

    /**
     * The wildcard listener type lets each caller pass its own typed callback. The limit of 10
     * must match the 10 used in onLoadMore's last-page check.
     */
    private void getListDatas(OnHttpListener<?> listener) {
        EasyHttp.get(this)
                .api(new GetGuestRankApi()
                        .setDateType(getInt(INTENT_KEY_DATE_TYPE))
                        .setPage(mAdapter.getPageNumber())
                        .setLimit(10))
                .request(listener);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        GuestRankBean itemData = mAdapter.getItem(position);
        // An enter type of 1 opens the company home page and 2 opens the personal home page; any
        // other value does nothing.
        if (itemData.getEnter_type() == 1) {
            CompanyHomeActivity.start(getAttachActivity(), itemData.getId());
        } else if (itemData.getEnter_type() == 2) {
            PersonalHomeActivity.start(getAttachActivity(), itemData.getId());
        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View itemView, int position) {
        GuestRankBean itemData = mAdapter.getItem(position);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so getListDatas asks for the next page; for example, with
        // page 1 shown, page 2 is requested.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);

        getListDatas(new OnHttpListener<HttpData<List<GuestRankBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestRankBean>> result) {
                mAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // A short page means no further pages: for example, 7 items on page 3 marks the
                // last page and the footer reports no more data, while exactly 10 allows another
                // load-more.
                mAdapter.setLastPage(result.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                // Rolling back means the next pull-up asks for the same page again rather than
                // skipping it.
                mAdapter.setPageNumber(mAdapter.getPageNumber() - 1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset to page 1 before requesting, and setData replaces the list rather than appending
        // to it.
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<GuestRankBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestRankBean>> result) {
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
}
