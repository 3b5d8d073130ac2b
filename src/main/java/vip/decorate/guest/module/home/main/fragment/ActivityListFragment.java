/*
 * Shows a paged list of activity entries from the order-hall list endpoint, filtered by the type
 * given to newInstance and by the current province and city from GlobalDataManager. The adapter
 * holds the page number that getDatas and getListDatas read and write, so initView must create it
 * before any request runs. getDatas loads page 1 and switches the status layout between empty,
 * content and a retryable error, while onLoadMore appends the next page of ten. Tapping an item
 * opens the customer screen for that entry with the same type plus the item's id and receipt id.
 */
package vip.decorate.guest.module.home.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.home.main.adapter.ActivityListAdapter;
import vip.decorate.guest.module.home.orderHall.activity.ActivityCustomerActivity;
import vip.decorate.guest.module.home.orderHall.api.GetOrderHallOrderListApi;
import vip.decorate.guest.module.mine.works.bean.ActivityBean;
import vip.decorate.guest.widget.StatusLayout;

public final class ActivityListFragment extends AppFragment<AppActivity>
    implements FragmentAction, StatusAction, OnLoadMoreListener, BaseAdapter.OnItemClickListener {
  /**
   * Argument key for the activity type; it is read back with getInt each time the type is needed.
   */
  public static final String INTENT_KEY_ACTIVITY_TYPE = "activity-type";
  private StatusLayout mStatusLayout;
  private RecyclerView mRecyclerView;
  private SmartRefreshLayout mRefreshLayout;
  /**
   * Set when updateArguments defers a reload; onFragmentResume clears it before fetching page 1
   * again.
   */
  private boolean isNeedReloadData = false;

  private ActivityListAdapter mAdapter;

  public static ActivityListFragment newInstance(int type) {
    ActivityListFragment fragment = new ActivityListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(INTENT_KEY_ACTIVITY_TYPE, type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_list_fragment;
  }

  @Override
  public StatusLayout getStatusLayout() {
    return mStatusLayout;
  }

  @Override
  protected void initView() {
    mStatusLayout = findViewById(R.id.sl_status_layout);
    mRefreshLayout = findViewById(R.id.rl_activity_refresh);
    mRecyclerView = findViewById(R.id.rv_activity_list);

    // The adapter is built with the type and also keeps the page number and last-page flag that
    // the requests below read.
    mAdapter = new ActivityListAdapter(getAttachActivity(), getInt(INTENT_KEY_ACTIVITY_TYPE));
    mAdapter.setOnItemClickListener(this);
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
        new OnHttpListener<HttpData<List<ActivityBean>>>() {
          @Override
          public void onSucceed(HttpData<List<ActivityBean>> data) {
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
    api.setProvinceCode(GlobalDataManager.getInstance().getCityInfo().getProvinceCode());
    api.setCityCode(GlobalDataManager.getInstance().getCityInfo().getCityCode());
    api.setPage(mAdapter.getPageNumber());
    api.setLimit(10);
    // Only types 6 and 7 are sent to the server; any other type leaves the request's type unset.
    if (getInt(INTENT_KEY_ACTIVITY_TYPE) == 6) {
      api.setType(6);
    } else if (getInt(INTENT_KEY_ACTIVITY_TYPE) == 7) {
      api.setType(7);
    }
    // The request is bound to this fragment, and the listener receives the parsed response.
    EasyHttp.get(this).api(api).request(listener);
  }

  @Override
  public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    ActivityBean item = mAdapter.getItem(position);
    ActivityCustomerActivity.start(getAttachActivity(), getInt(INTENT_KEY_ACTIVITY_TYPE), item.getId(), item.getReceipt_id());
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Advance before requesting, e.g. from page 2 to 3, so getListDatas asks for the next page.
    mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
    getListDatas(
        new OnHttpListener<HttpData<List<ActivityBean>>>() {
          @Override
          public void onSucceed(HttpData<List<ActivityBean>> data) {
            mAdapter.addData(data.getData());
            mRefreshLayout.finishLoadMore();
            // A page shorter than the limit of 10 ends paging: e.g. 7 items sets the last-page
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
