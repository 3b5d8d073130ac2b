/*
 * Shows a paged list of order-hall orders of the fixed type 9 for one city, with pull-to-refresh,
 * load-more and a status layout for loading, empty and error states. Every request goes through
 * getListDatas, which reads the city from the fragment arguments and the page number from the
 * adapter. getDatas does the first load, and onRefresh and onLoadMore change the page before they
 * request. Tapping a row opens the order detail screen and writes its returned receipt state back
 * into that row.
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
import vip.decorate.guest.module.home.orderHall.activity.ReservationDetailActivity;
import vip.decorate.guest.module.home.orderHall.adapter.CouponsCustomersAdapter;
import vip.decorate.guest.module.home.orderHall.api.GetOrderHallOrderListApi;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.widget.StatusLayout;

public final class OrderHallCouponsFragment extends AppFragment<AppActivity>
        implements FragmentAction, StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /**
     * Arguments key for the city; getListDatas re-reads it on every request, so replacing it in
     * updateArguments changes the filter for all later pages.
     */
    private static final String INTENT_KEY_CITY_INFO = "city-info";

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CouponsCustomersAdapter mAdapter;

    /**
     * Snapshots the global city at creation time; it is stored in the arguments Bundle so it
     * survives fragment recreation, and putSerializable requires CityInfo to be Serializable.
     */
    public static OrderHallCouponsFragment newInstance() {
        OrderHallCouponsFragment fragment = new OrderHallCouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_KEY_CITY_INFO, GlobalDataManager.getInstance().getCityInfo());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_hall_coupons_fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_coupons_refresh);
        mRecyclerView = findViewById(R.id.rv_coupons_list);

        mAdapter = new CouponsCustomersAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Transparent 10dp divider, also drawn after the last item, so it works as spacing between
        // cards rather than a visible line.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int)getAttachActivity().getResources().getDimension(R.dimen.dp_10))
                .color(Color.TRANSPARENT)
                .showLastDivider()
                .build());
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Loading is shown before the first fetch; getDatas then replaces it with the empty,
        // content or error state.
        showLoading();
        getDatas();
    }

    @Override
    public void updateArguments(Boolean bool, Object object) {
        if (object instanceof CityInfo) {
            getArguments().putSerializable(INTENT_KEY_CITY_INFO, (CityInfo)object);
            // The new city is always stored, but it is refetched immediately only when isLoading()
            // reports true; otherwise it takes effect on the next refresh or load-more.
            if (isLoading()) {
                showLoading();
                mAdapter.setPageNumber(1);
                getDatas();
            }
        }
    }

    /**
     * Full reload of page one. It clears the no-more-data flag so load-more works again, and it
     * chooses between the empty and content views from the adapter count after setData.
     */
    private void getDatas() {
        getListDatas(new OnHttpListener<HttpData<List<CustomerOrderBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CustomerOrderBean>> result) {
                mAdapter.setData(result.getData());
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
                // The error view's retry goes back through loading and the same getDatas call.
                showError(listener -> {
                    showLoading();
                    getDatas();
                });
            }
        });
    }

    private void getListDatas(OnHttpListener<?> onHttpListener) {
        CityInfo cityInfo = (CityInfo) getArguments().getSerializable(INTENT_KEY_CITY_INFO);
        // A missing city sends 0 for both codes. The page size is fixed at 10, and onLoadMore's
        // last-page test depends on that value.
        EasyHttp.get(this)
                .api(new GetOrderHallOrderListApi()
                        .setType(9)
                        .setProvinceCode(cityInfo != null ? cityInfo.getProvinceCode() : 0)
                        .setCityCode(cityInfo != null ? cityInfo.getCityCode() : 0)
                        .setPage(mAdapter.getPageNumber())
                        .setLimit(10))
                .request(onHttpListener);
    }


    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // orderBean is the same object the adapter holds, so the callback changes it in place.
        // setItem and notifyItemChanged then rebind only that row.
        CustomerOrderBean orderBean = mAdapter.getItem(position);
        // Copy the updated receipt state back from the detail page
        ReservationDetailActivity.start(getAttachActivity(), orderBean.getId(), orderBean.getReceipt_id(), data -> {
            if (data instanceof CustomerOrderBean) {
                CustomerOrderBean bean = (CustomerOrderBean) data;
                orderBean.setIs_receipt(bean.isIs_receipt());
                orderBean.setSign(bean.getSign());
                mAdapter.setItem(position, orderBean);
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request because getListDatas reads it from the adapter;
        // onFail rolls it back.
        mAdapter.setPageNumber(mAdapter.getPageNumber()+1);
        getListDatas(new OnHttpListener<HttpData<List<CustomerOrderBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CustomerOrderBean>> result) {
                mAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // A short page ends paging. For example, 7 results against the limit of 10 set
                // lastPage, and the footer then shows no more data.
                mAdapter.setLastPage(result.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                // The page is restored so the next load-more asks for the same page again, for
                // example back from 3 to 2.
                mAdapter.setPageNumber(mAdapter.getPageNumber()-1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The list restarts at page one; this path only swaps the data and does not touch the
        // status layout.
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
