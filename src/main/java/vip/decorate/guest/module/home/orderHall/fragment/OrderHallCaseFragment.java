/*
 * Shows a paged list of customer orders in the order hall, filtered by the city held in the
 * fragment arguments and by the case type given at creation. The first load and city changes go
 * through getDatas, which replaces the adapter data and switches the status layout between
 * loading, empty, complete and error. Pull-to-refresh and load-more reuse getListDatas with their
 * own callbacks. Every request reads the page number from the adapter, so each path sets it before
 * the call. Tapping a row opens the reservation detail and patches that row from the returned
 * data; tapping the case area opens a detail screen chosen by the item's type.
 */
package vip.decorate.guest.module.home.orderHall.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.action.FragmentAction;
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
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.common.bean.CityInfo;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.detail.CasePanoramaActivity;
import vip.decorate.guest.module.home.detail.VideoDetailActivity;
import vip.decorate.guest.module.home.orderHall.activity.ReservationDetailActivity;
import vip.decorate.guest.module.home.orderHall.adapter.CaseCustomersAdapter;
import vip.decorate.guest.module.home.orderHall.api.GetOrderHallOrderListApi;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.widget.StatusLayout;

public final class OrderHallCaseFragment extends AppFragment<AppActivity>
        implements FragmentAction, StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {
    /**
     * Argument keys: the case type is fixed at creation, while the city entry can be overwritten
     * later by updateArguments.
     */
    private static final String INTENT_KEY_CASE_TYPE = "case-type";
    private static final String INTENT_KEY_CITY_INFO = "city-info";

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Besides the rows, the adapter holds the paging state (page number and last-page flag) that
     * getListDatas and onLoadMore read and write.
     */
    private CaseCustomersAdapter mAdapter;

    /**
     * The city is taken from GlobalDataManager when the fragment is created; later changes arrive
     * only through updateArguments.
     */
    public static OrderHallCaseFragment newInstance(int type) {
        OrderHallCaseFragment fragment = new OrderHallCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_CASE_TYPE, type);
        bundle.putSerializable(INTENT_KEY_CITY_INFO, GlobalDataManager.getInstance().getCityInfo());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_hall_case_fragment;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_case_refresh);
        mRecyclerView = findViewById(R.id.rv_case_list);
        mAdapter = new CaseCustomersAdapter(getAttachActivity(), getInt(INTENT_KEY_CASE_TYPE));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnChildClickListener(R.id.ll_case_layout, this);
        mRecyclerView.setAdapter(mAdapter);
        // Adds a transparent 10dp divider, used purely as spacing between rows and after the last
        // one.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int) getAttachActivity().getResources().getDimension(R.dimen.dp_10))
                .color(Color.TRANSPARENT).showLastDivider().build());
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Loading shows first; getDatas later replaces it with the empty, complete or error state.
        showLoading();
        getDatas();
    }

    @Override
    public void updateArguments(Boolean isFilter, Object obj) {
        // Only a CityInfo object has any effect, and isFilter is not read. The city is stored in
        // the arguments, so later refresh and load-more requests use it too.
        if (obj instanceof CityInfo) {
            getArguments().putSerializable(INTENT_KEY_CITY_INFO, (CityInfo) obj);
            // The reload runs only when isLoading() is true; otherwise the new city is just stored
            // for the next request.
            if (isLoading()) {
                showLoading();
                // Back to page 1, because a page index from the old city's list would skip the new
                // city's first results.
                mAdapter.setPageNumber(1);
                getDatas();
            }
        }
    }

    private void getDatas() {
        getListDatas(new OnHttpListener<HttpData<List<CustomerOrderBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CustomerOrderBean>> result) {
                mAdapter.setData(result.getData());
                // Clears the no-more-data footer so load-more works again after an earlier last
                // page.
                mRefreshLayout.setNoMoreData(false);
                if (mAdapter.getCount() == 0) {
                    showEmpty();
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                // Retry shows loading and repeats the same request with the adapter's current page
                // number.
                showError(listener -> {
                    showLoading();
                    getDatas();
                });
            }
        });
    }

    /**
     * The request is built from the city in the arguments and the adapter's page. The limit of 10
     * must match the size check in onLoadMore.
     */
    private void getListDatas(OnHttpListener<?> listener) {
        CityInfo cityInfo = (CityInfo) getArguments().getSerializable(INTENT_KEY_CITY_INFO);
        GetOrderHallOrderListApi api = new GetOrderHallOrderListApi();
        // With no stored city, both codes are sent as 0.
        api.setProvinceCode(cityInfo != null ? cityInfo.getProvinceCode() : 0L);
        api.setCityCode(cityInfo != null ? cityInfo.getCityCode() : 0L);
        api.setPage(mAdapter.getPageNumber());
        api.setLimit(10);
        // The type is set only for 3 or 4; any other case type leaves it unset on the request.
        if (getInt(INTENT_KEY_CASE_TYPE) == 3) {
            // 装修案例
            api.setType(3);
        } else if (getInt(INTENT_KEY_CASE_TYPE) == 4) {
            // 装修视频
            api.setType(4);
        }
        EasyHttp.get(this)
                .api(api)
                .request(listener);
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        CustomerOrderBean itemBean = mAdapter.getItem(position);
        // The callback copies only the receipt flag and sign from the returned bean into the row
        // captured at click time, then redraws that position.
        ReservationDetailActivity.start(getAttachActivity(), itemBean.getId(),
                itemBean.getReceipt_id(), data -> {
                    if (data instanceof CustomerOrderBean) {
                        CustomerOrderBean orderBean = (CustomerOrderBean) data;
                        itemBean.setIs_receipt(orderBean.isIs_receipt());
                        itemBean.setSign(orderBean.getSign());
                        mAdapter.setItem(position, itemBean);
                        mAdapter.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // The check matches the single child id registered in initView.
        if (childView.getId() == R.id.ll_case_layout) {
            CustomerOrderBean itemBean = mAdapter.getItem(position);
            // Types 3, 4 and 5 open case, video and panorama details, each with the works id and
            // receipt id; other types do nothing.
            if (itemBean.getType() == 3) {
                // 装修案例跳转
                CaseDetailActivity.start(getAttachActivity(),
                        itemBean.getWorksinfo().getId(), itemBean.getReceipt_id());
            } else if (itemBean.getType() == 4) {
                // 视频详情跳转
                VideoDetailActivity.start(getAttachActivity(),
                        itemBean.getWorksinfo().getId(), itemBean.getReceipt_id());
            } else if (itemBean.getType() == 5) {
                // 全景案例跳转
                CasePanoramaActivity.start(getAttachActivity(),
                        itemBean.getWorksinfo().getId(), itemBean.getReceipt_id());
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request because getListDatas reads it from the adapter.
        // The failure branch lowers it again, so page 2 → 3 → failed returns to 2 and the next
        // load-more asks for page 3 again.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<CustomerOrderBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CustomerOrderBean>> result) {
                mAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // A short page marks the end: 7 items set last page and show no more data. If the
                // final page has exactly 10 items, one more request returns 0 items and then sets
                // it.
                mAdapter.setLastPage(result.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                mRefreshLayout.finishLoadMore();
                mAdapter.setPageNumber(mAdapter.getPageNumber() - 1);
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh resets to page 1 but, unlike getDatas, leaves the no-more-data flag and the
        // status layout as they are.
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<CustomerOrderBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CustomerOrderBean>> result) {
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
