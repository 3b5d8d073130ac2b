/*
 * Shows the home list of customer orders from the order-hall list endpoint, always requested with
 * type 1 and the home flag for the current province and city. The adapter holds the page number,
 * so getDatas resets it to 1 and replaces the list, switching the status layout between empty,
 * content and a retryable error, while onLoadMore advances it and appends pages of ten. Tapping a
 * row opens the reservation detail and copies the receipt state and sign it returns back onto that
 * row. Tapping the case block inside a row opens a case, video or panorama detail chosen by the
 * order's type.
 */
package vip.decorate.guest.module.home.main.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.action.FragmentAction;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import timber.log.Timber;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.detail.CasePanoramaActivity;
import vip.decorate.guest.module.home.detail.VideoDetailActivity;
import vip.decorate.guest.module.home.main.adapter.ClueCustomerAdapter;
import vip.decorate.guest.module.home.orderHall.activity.ReservationDetailActivity;
import vip.decorate.guest.module.home.orderHall.api.GetOrderHallOrderListApi;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.widget.StatusLayout;

public final class ClueCustomersFragment extends AppFragment<AppActivity>
    implements FragmentAction, StatusAction, OnLoadMoreListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {
  private StatusLayout mStatusLayout;
  private RecyclerView mRecyclerView;
  private SmartRefreshLayout mRefreshLayout;
  /**
   * Set when updateArguments defers a reload; onFragmentResume clears it before fetching page 1
   * again.
   */
  private boolean isNeedReloadData = false;

  private ClueCustomerAdapter mAdapter;

  public static ClueCustomersFragment newInstance() {
    return new ClueCustomersFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.clue_customers_fragment;
  }

  @Override
  public StatusLayout getStatusLayout() {
    return mStatusLayout;
  }

  @Override
  protected void initView() {
    mStatusLayout = findViewById(R.id.sl_status_layout);
    mRefreshLayout = findViewById(R.id.rl_customers_refresh);
    mRecyclerView = findViewById(R.id.rv_customers_list);

    mAdapter = new ClueCustomerAdapter(getAttachActivity());
    mAdapter.setOnItemClickListener(this);
    // Child clicks are registered only for the case block, and onChildClick checks for the same
    // id.
    mAdapter.setOnChildClickListener(R.id.ll_case_layout, this);
    mRecyclerView.setAdapter(mAdapter);

    mRecyclerView.addItemDecoration(
        new HorizontalDividerItemDecoration.Builder(getAttachActivity())
            .size((int) getAttachActivity().getResources().getDimension(R.dimen.dp_10))
            .color(Color.TRANSPARENT)
            .showLastDivider()
            .build());

    // Pull-to-refresh is off, so the list only pages forward through load-more, and a full reload
    // always goes through getDatas.
    mRefreshLayout.setEnableRefresh(false);
    mRefreshLayout.setOnLoadMoreListener(this);
  }

  @Override
  protected void initData() {
    showLoading();
    getDatas();
  }

  @Override
  public void updateArguments(Boolean reload, Object intent) {
    // Acts only while the loading state is showing; otherwise the call does nothing. With reload
    // true it fetches page 1 at once, else it marks the reload for the next resume.
    if (isLoading()) {
      if (reload) {
        getDatas();
      } else {
        isNeedReloadData = true;
      }
    }
  }

  @Override
  protected void onFragmentResume(boolean first) {
    super.onFragmentResume(first);
    Timber.i("ClueCustomersFragment可见" + first);
    if (isNeedReloadData) {
      isNeedReloadData = false;
      getDatas();
    }
  }

  private void getDatas() {
    // Reset to page 1 before the request, because getListDatas takes the page number from the
    // adapter.
    mAdapter.setPageNumber(1);
    getListDatas(
        new OnHttpListener<HttpData<List<CustomerOrderBean>>>() {
          @Override
          public void onSucceed(HttpData<List<CustomerOrderBean>> data) {
            // setData replaces the list, so the count check below reflects only this response; an
            // empty result shows the empty state.
            mAdapter.setData(data.getData());
            if (mAdapter.getCount() == 0) {
              showEmpty();
            } else {
              showComplete();
            }
          }

          @Override
          public void onFail(Exception e) {
            toast(e.getMessage());
            showLoading();
            // The error view's retry reruns this first-page load.
            showError(v -> getDatas());
          }
        });
  }

  private void getListDatas(OnHttpListener<?> listener) {
    GetOrderHallOrderListApi api = new GetOrderHallOrderListApi();
    // The filters here are fixed: type 1 and the home flag, plus the current location and the
    // adapter's page with a limit of 10.
    api.setType(1);
    api.setIsHome(1);
    api.setProvinceCode(GlobalDataManager.getInstance().getCityInfo().getProvinceCode());
    api.setCityCode(GlobalDataManager.getInstance().getCityInfo().getCityCode());
    api.setPage(mAdapter.getPageNumber());
    api.setLimit(10);
    EasyHttp.get(this).api(api).request(listener);
  }

  @SingleClick
  @Override
  public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    CustomerOrderBean item = mAdapter.getItem(position);
    // The result callback applies only a CustomerOrderBean; it copies the receipt state and sign
    // onto the existing row object and redraws just that position, leaving the rest of the list
    // untouched.
    ReservationDetailActivity.start(getAttachActivity(), item.getId(), item.getReceipt_id(), result -> {
      if (result instanceof CustomerOrderBean) {
        CustomerOrderBean customerOrderBean = (CustomerOrderBean) result;
        item.setIs_receipt(customerOrderBean.isIs_receipt());
        item.setSign(customerOrderBean.getSign());
        mAdapter.setItem(position, item);
        mAdapter.notifyItemChanged(position);
      }
    });
  }

  @Override
  public void onChildClick(RecyclerView recyclerView, View childView, int position) {
    if (childView.getId() == R.id.ll_case_layout) {
      CustomerOrderBean item = mAdapter.getItem(position);
      // Type 3 opens case detail, 4 video detail and 5 panorama detail, each with the works id and
      // the order's receipt id; any other type does nothing.
      if (item.getType() == 3) {
        CaseDetailActivity.start(getAttachActivity(), item.getWorksinfo().getId(), item.getReceipt_id());
      } else if (item.getType() == 4) {
        VideoDetailActivity.start(getAttachActivity(), item.getWorksinfo().getId(), item.getReceipt_id());
      } else if (item.getType() == 5) {
        CasePanoramaActivity.start(getAttachActivity(), item.getWorksinfo().getId(), item.getReceipt_id());
      }
    }
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Advance before requesting, e.g. from page 2 to 3, so getListDatas asks for the next page.
    mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
    getListDatas(
        new OnHttpListener<HttpData<List<CustomerOrderBean>>>() {
          @Override
          public void onSucceed(HttpData<List<CustomerOrderBean>> data) {
            mAdapter.addData(data.getData());
            mRefreshLayout.finishLoadMore();
            // A page shorter than the limit of 10 ends paging: e.g. 4 items sets the last-page
            // flag and turns off further load-more.
            mAdapter.setLastPage(data.getData().size() < 10);
            mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
          }

          @Override
          public void onFail(Exception e) {
            // Roll the page back so the next load-more retries the same page, e.g. a failed page 3
            // returns the counter to 2.
            mAdapter.setPageNumber(mAdapter.getPageNumber() - 1);
            mRefreshLayout.finishLoadMore();
            toast(e.getMessage());
          }
        });
  }
}
