/*
 * Shows one tab of the order hall's activity orders as a paged list, filtered by activity type and
 * by the city stored in the fragment arguments. initData loads page 1 through getDatas,
 * pull-to-refresh reloads page 1, and load-more requests the next page. All three paths go through
 * getListDatas, which builds the request from the adapter's page counter, so that counter is the
 * state they share. A CityInfo passed to updateArguments replaces the stored city and, while the
 * loading view is showing, restarts from page 1.
 */
package vip.decorate.guest.module.home.orderHall.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import vip.decorate.guest.module.home.main.adapter.ActivityListAdapter;
import vip.decorate.guest.module.home.orderHall.activity.ActivityCustomerActivity;
import vip.decorate.guest.module.home.orderHall.api.GetOrderHallOrderListApi;
import vip.decorate.guest.module.mine.works.bean.ActivityBean;
import vip.decorate.guest.widget.StatusLayout;

/**
 *    desc   : 订单大厅 --「活动单」
 */
public final class OrderHallActivityFragment extends AppFragment<AppActivity> implements FragmentAction, StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /**
     * The type drives both the request's type filter and the adapter's display; the city key holds
     * a serialized CityInfo that updateArguments can replace.
     */
    private static final String INTENT_KEY_ACTIVITY_TYPE = "activity-type";
    private static final String INTENT_KEY_CITY_INFO = "city-info";

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private ActivityListAdapter mAdapter;

    public static OrderHallActivityFragment newInstance(int activityType) {
        OrderHallActivityFragment fragment = new OrderHallActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_ACTIVITY_TYPE, activityType);
        // The city is read from GlobalDataManager when the fragment is created; a later change
        // reaches it only through updateArguments.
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
        return R.layout.activity_list_fragment;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_activity_refresh);
        mRecyclerView = findViewById(R.id.rv_activity_list);
        mAdapter = new ActivityListAdapter(getAttachActivity(), getInt(INTENT_KEY_ACTIVITY_TYPE));
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Adds a transparent 10dp gap between cards, including after the last one.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int) getAttachActivity().getResources().getDimension(R.dimen.dp_10))
                .color(Color.TRANSPARENT)
                .showLastDivider()
                .build());
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        showLoading();
        getDatas();
    }

    @Override
    public void updateArguments(@Nullable Boolean args, Object obj) {
        // Only CityInfo payloads are handled; args is not read.
        if (obj instanceof CityInfo) {
            getArguments().putSerializable(INTENT_KEY_CITY_INFO, ((CityInfo) obj));
            // The list reloads at once only while isLoading() is true; otherwise the stored city
            // takes effect on the next refresh or load-more.
            if (isLoading()) {
                showLoading();
                // Resetting to page 1 makes the request ask for the first page of the new city.
                mAdapter.setPageNumber(1);
                getDatas();
            }
        }
    }

    private void getDatas() {
        getListDatas(new OnHttpListener<HttpData<List<ActivityBean>>>() {
            @Override
            public void onSucceed(HttpData<List<ActivityBean>> result) {
                // A first load replaces the list and clears any earlier no-more-data state, then
                // shows the empty or complete view by item count.
                mAdapter.setData(result.getData());
                mRefreshLayout.setNoMoreData(false);
                if (mAdapter.getCount() == 0) showEmpty();
                else showComplete();
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                // The error view's retry goes back through the loading view and the same
                // first-page load.
                showError(layout -> {
                    showLoading();
                    getDatas();
                });
            }
        });
    }

    private void getListDatas(OnHttpListener<?> listener) {
        // With no stored city, province and city are sent as 0; area is never set here.
        CityInfo cityInfo = (CityInfo) getArguments().getSerializable(INTENT_KEY_CITY_INFO);
        GetOrderHallOrderListApi get = new GetOrderHallOrderListApi()
                .setProvinceCode(cityInfo != null ? cityInfo.getProvinceCode() : 0)
                .setCityCode(cityInfo != null ? cityInfo.getCityCode() : 0)
                .setPage(mAdapter.getPageNumber())
                .setLimit(10);
        // Only types 6 and 7 set the type filter; any other value sends 0.
        if (getInt(INTENT_KEY_ACTIVITY_TYPE) == 6) {
            get.setType(6);
        } else if (getInt(INTENT_KEY_ACTIVITY_TYPE) == 7) {
            get.setType(7);
        }
        EasyHttp.get(this)
                .api(get)
                .request(listener);
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Opens the customer list for the tapped activity, passing this tab's type, the item's id
        // and its owner id.
        ActivityBean item = mAdapter.getItem(position);
        ActivityCustomerActivity.start(getAttachActivity(), getInt(INTENT_KEY_ACTIVITY_TYPE), item.getId(), item.getReceipt_id());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is raised before the request because getListDatas reads it, and lowered
        // again on failure. Example: while on page 2, a failed load-more puts it back to 2, so the
        // next attempt asks for page 3 again.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<ActivityBean>>>() {
            @Override
            public void onSucceed(HttpData<List<ActivityBean>> result) {
                mAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // A page shorter than the limit of 10 marks the end: 7 items stop further
                // load-more, while exactly 10 lets another one be tried.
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<ActivityBean>>>() {
            @Override
            public void onSucceed(HttpData<List<ActivityBean>> result) {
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
