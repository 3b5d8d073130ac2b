/*
 * Shows the user's order leads as a paged list under a row of category tabs, with a title-bar
 * popup that filters leads by source. Every request goes through getListDatas, which builds
 * GetMyOrderApi from shared state: the selected tab, dataSource, and the page number kept in
 * mListAdapter. getDatas does a full reload behind the status layout on resume, tab switch and
 * retry. onRefresh and onLoadMore serve the pull gestures of the refresh layout. Set the adapter's
 * page number before any fetch, because getListDatas reads it instead of taking it as an argument.
 */
package vip.decorate.guest.module.order.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.BasePopupWindow;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.app.TitleBarFragment;
import vip.decorate.guest.dialog.popup.ListPopup;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.home.detail.ActivityDetailActivity;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.detail.VideoDetailActivity;
import vip.decorate.guest.module.home.main.bean.ListItemBean;
import vip.decorate.guest.module.home.orderHall.activity.ReservationDetailActivity;
import vip.decorate.guest.module.home.orderHall.adapter.TabMenuAdapter;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.module.order.adapter.MyOrderAdapter;
import vip.decorate.guest.module.order.api.GetMyOrderApi;
import vip.decorate.guest.other.SpaceItemDecoration;
import vip.decorate.guest.utils.BadgeUtils;
import vip.decorate.guest.widget.StatusLayout;
import vip.decorate.guest.widget.XCollapsingToolbarLayout;

/**
 * The fragment is its own click listener for both lists, so each callback first checks which
 * RecyclerView fired.
 */
public final class OrderFragment extends TitleBarFragment<HomeActivity> implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener{

    private SmartRefreshLayout mRefreshLayout;
    private StatusLayout mStatusLayout;
    private XCollapsingToolbarLayout mCollapsingToolbarLayout;
    private RecyclerView mMenuView,mRecyclerView;
    private MyOrderAdapter mListAdapter;
    private TabMenuAdapter mMenuAdapter;

    /**
     * Source filter sent as from_type. Only the popup changes it, so it stays in force across tab
     * switches and reloads.
     */
    private int dataSource = 0;

    public static OrderFragment newInstance() {
        OrderFragment freeFragment = new OrderFragment();
        return freeFragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_fragment;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void initView() {
        mCollapsingToolbarLayout = findViewById(R.id.ctl_home_bar);
        mMenuView = findViewById(R.id.rv_menu_list);
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_order_refresh);
        mRecyclerView = findViewById(R.id.rv_order_list);


        mMenuAdapter = new TabMenuAdapter(getAttachActivity());
        mMenuAdapter.setOnItemClickListener(this);
        mMenuView.setAdapter(mMenuAdapter);
        // The dimension is cast to whole pixels, dropping any fraction, for the tab spacing.
        int mSpaceSize = (int) getResources().getDimension(R.dimen.dp_10);
        mMenuView.addItemDecoration(new SpaceItemDecoration(mSpaceSize,false,1));

        mListAdapter = new MyOrderAdapter(getAttachActivity());
        mListAdapter.setOnItemClickListener(this);
        // Only the tv_source_works child is wired, which is why onChildClick checks just that id.
        mListAdapter.setOnChildClickListener(R.id.tv_source_works,this);
        mRecyclerView.setAdapter(mListAdapter);
        // Colour 0 is a fully transparent ARGB value, so the divider only adds a gap.
        // showLastDivider keeps that gap after the final item too.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int)getAttachActivity().getResources().getDimension(R.dimen.dp_10)).color(0)
                .showLastDivider()
                .build());

        // Pull-down goes to onRefresh and pull-up goes to onLoadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        List<ListItemBean> list = new ArrayList<>();
        // Tab ids are sent as type, so they do not follow display order (2 is listed before 1).
        // When isAppStoreReview is true, the id 4 tab is left out, giving seven tabs instead of
        // eight.
        if (GlobalDataManager.getInstance().isAppStoreReview()) {
             list.add(new ListItemBean(0, "全部线索", R.mipmap.icon_menu_all_order));
             list.add(new ListItemBean(2, "报价线索", R.mipmap.icon_menu_offer_order));
             list.add(new ListItemBean(1, "设计线索", R.mipmap.icon_menu_offer_design));
             list.add(new ListItemBean(3, "案例线索", R.mipmap.icon_menu_case_order));
             list.add(new ListItemBean(6, "活动线索", R.mipmap.icon_menu_activity_order));
             list.add(new ListItemBean(7, "团装线索", R.mipmap.icon_menu_tuan_order));
             list.add(new ListItemBean(9, "优惠券线索", R.mipmap.icon_menu_coupon_order));
        }else {
            list.add(new ListItemBean(0, "全部线索", R.mipmap.icon_menu_all_order));
            list.add(new ListItemBean(2, "报价线索", R.mipmap.icon_menu_offer_order));
            list.add(new ListItemBean(1, "设计线索", R.mipmap.icon_menu_offer_design));
            list.add(new ListItemBean(3, "案例线索", R.mipmap.icon_menu_case_order));
            list.add(new ListItemBean(4, "视频线索", R.mipmap.icon_menu_video_order));
            list.add(new ListItemBean(6, "活动线索", R.mipmap.icon_menu_activity_order));
            list.add(new ListItemBean(7, "团装线索", R.mipmap.icon_menu_tuan_order));
            list.add(new ListItemBean(9, "优惠券线索", R.mipmap.icon_menu_coupon_order));
        }
        mMenuAdapter.setData(list);
    }

    /**
     * The first flag is ignored, so every call shows loading, resets to page 1 and reloads the
     * list.
     */
    @Override
    protected void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        BadgeUtils.clearBadgeNumber(65537 ,null);
        Timber.i("我的线索-案例Fragment可见");
        showLoading();
        mListAdapter.setPageNumber(1);
        getDatas();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    /**
     * Reapplies dark status-bar text whenever the fragment is shown again. Nothing happens when it
     * is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            return;
        }
        getStatusBarConfig().statusBarDarkFont(true).init();

    }

    /**
     * The chosen label becomes the right title, and autoRefresh triggers onRefresh, which restarts
     * from page 1 with the new dataSource.
     */
    @Override
    public void onRightClick(View view) {
        new ListPopup.Builder(getAttachActivity())
                .setList("全部", "平台","个人")
                .setListener(new ListPopup.OnListener() {
                    @Override
                    public void onSelected(BasePopupWindow popupWindow, int position, Object data) {
                        // Positions do not map to equal values: position 1 (平台) sends 2 and
                        // position 2 (个人) sends 1.
                        if (position == 0){
                            dataSource = 0;
                        }else if (1 == position){
                            dataSource = 2;
                        }else {
                            dataSource = 1;
                        }
                        getTitleBar().setRightTitle((CharSequence) data);
                        mRefreshLayout.autoRefresh();
                    }
                })
                .showAsDropDown(view);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (recyclerView == mMenuView){
            // The bounds check ignores positions beyond the adapter's items. A valid tab click
            // reloads page 1 for that tab.
            if (position < mMenuAdapter.getCount()) {
                mMenuAdapter.setSelect(position);
                showLoading();
                mListAdapter.setPageNumber(1);
                getDatas();
            }
        }else if (recyclerView == mRecyclerView){
            // A list click opens the reservation detail using the lead's id and receipt id.
            CustomerOrderBean item = mListAdapter.getItem(position);
            ReservationDetailActivity.start(getAttachActivity(),item.getId(),item.getReceipt_id());
        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        int id = childView.getId();
        if (recyclerView == mRecyclerView){
            if ( id == R.id.tv_source_works){
                CustomerOrderBean item = mListAdapter.getItem(position);
                // A lead without worksinfo has no source work to open, so the click is ignored.
                if (item.getWorksinfo() == null){
                    return;
                }
                // The work type picks the screen: 3 opens case detail, 4 opens video detail with
                // the video and image, and 6 and 7 share activity detail with the type passed
                // through. Any other type does nothing.
                switch (item.getWorksinfo().getType()){
                    case 3:
                        CaseDetailActivity.start(getAttachActivity(),item.getWorksinfo().getId(),item.getReceipt_id());
                        break;
                    case 4:
                        VideoDetailActivity.start(getAttachActivity(),item.getWorksinfo().getId(),item.getReceipt_id(),item.getWorksinfo().getVideo(),item.getWorksinfo().getImage());
                        break;
                    case 6:
                    case 7:
                        ActivityDetailActivity.start(getAttachActivity(),item.getWorksinfo().getType(),item.getWorksinfo().getId(),0);
                        break;
                }
            }
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request because getListDatas reads the page number from
        // the adapter.
        mListAdapter.setPageNumber(mListAdapter.getPageNumber()+1);
        getListDatas(new OnHttpListener<HttpData<List<CustomerOrderBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CustomerOrderBean>> data) {
                mListAdapter.addData(data.getData());
                mRefreshLayout.finishLoadMore();
                // A page shorter than the limit of 10 marks the end. For example, 7 items sets
                // last page and stops pull-up, while 10 items keeps loading enabled.
                mListAdapter.setLastPage(data.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mListAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                // Rolls the page back so the next pull-up asks for the same page again. Without
                // this, a failed page would be skipped.
                mListAdapter.setPageNumber(mListAdapter.getPageNumber()-1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 and replaces the list instead of appending to it.
        mListAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<CustomerOrderBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CustomerOrderBean>> data) {
                mListAdapter.setData(data.getData());
                mRefreshLayout.finishRefresh();
                if (mListAdapter.getCount() == 0) {
                    showEmpty("您获取到的线索在此板块展示哦");
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                mRefreshLayout.finishRefresh();
                toast(e.getMessage());
                // Retry goes through getDatas, the status-layout reload, not through another pull
                // refresh.
                showError(view -> {
                    // 重新加载数据
                    showLoading();
                    getDatas();
                });

            }
        });
    }

    /**
     * Full reload: replaces the list, re-enables load-more and switches the status layout to empty
     * or content. It does not call finishRefresh, so callers show loading and set page 1 first.
     */
    private void getDatas(){
        getListDatas(new OnHttpListener<HttpData<List<CustomerOrderBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CustomerOrderBean>> data) {
                mListAdapter.setData(data.getData());
                // Clears any earlier end-of-list state so pull-up works again after a tab or
                // filter change.
                mRefreshLayout.setNoMoreData(false);
                if (mListAdapter.getCount() == 0) {
                    showEmpty("您获取到的线索在此板块展示哦");
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                showError(view -> {
                    // 重新加载数据
                    showLoading();
                    getDatas();
                });
            }
        });
    }

    /**
     * Builds the request from current state, not from arguments: dataSource, the adapter's page
     * number and a fixed page size of 10, the same 10 that onLoadMore compares against.
     */
    private void getListDatas(OnHttpListener<?> listener){
        GetMyOrderApi api = new GetMyOrderApi();
        api.setSourceType(dataSource);
        api.setPage(mListAdapter.getPageNumber());
        api.setLimit(10);
        // With no selected tab, type keeps its int default of 0, the same id as the 全部线索 tab.
        if (mMenuAdapter.getSelectValue() != null) {
            api.setType(((ListItemBean) mMenuAdapter.getSelectValue()).getId());
        }
        // Sent as a GET, with this fragment passed to EasyHttp as the request's owner.
        EasyHttp.get(this).api(api).request(listener);
    }



}
