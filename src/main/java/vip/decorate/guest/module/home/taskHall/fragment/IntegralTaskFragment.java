/*
 * Lists tasks of task type 1 for one date type, in pages of 10, with pull-down refresh and pull-up
 * loading. The adapter created in initView keeps both the rows and the page number, and each
 * loader sets that number before getListDatas builds the request from it. initData drives the
 * status layout for the first load, onRefresh starts over at page 1 and onLoadMore appends.
 * Tapping a row opens a detail screen that depends on the item's info type, while the helper and
 * share views show a tip popup or start sharing.
 */
package vip.decorate.guest.module.home.taskHall.fragment;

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
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.dialog.popup.TipPopup;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.home.detail.ActivityDetailActivity;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.detail.VideoDetailActivity;
import vip.decorate.guest.module.home.taskHall.activity.TaskHallActivity;
import vip.decorate.guest.module.home.taskHall.adapter.IntegralTaskAdapter;
import vip.decorate.guest.module.home.taskHall.api.GetTaskHallListApi;
import vip.decorate.guest.module.home.taskHall.bean.TaskBean;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.widget.StatusLayout;

public final class IntegralTaskFragment extends AppFragment<TaskHallActivity>
        implements StatusAction, FragmentAction, OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {
    /**
     * The one key under which the date type is written by newInstance and updateArguments and read
     * back for each request.
     */
    private static final String INTENT_KEY_TASK_DATE_TYPE = "task-date-type";

    /**
     * Storing the value in the arguments bundle keeps it across fragment recreation by the system.
     */
    public static IntegralTaskFragment newInstance(int taskDateType) {
        IntegralTaskFragment fragment = new IntegralTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_TASK_DATE_TYPE, taskDateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Besides the rows, this adapter tracks the page number that all three load paths move and
     * that getListDatas reads.
     */
    private IntegralTaskAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.task_list_fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_task_refresh);
        mRecyclerView = findViewById(R.id.rv_task_list);
        mAdapter = new IntegralTaskAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        // Registering only the helper and share ids limits onChildClick to those two cases.
        mAdapter.setOnChildClickListener(R.id.iv_helper, this);
        mAdapter.setOnChildClickListener(R.id.tv_share, this);
        mRecyclerView.setAdapter(mAdapter);
        // Rows are separated by a 10dp line, with one also drawn after the last row.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int) getAttachActivity().getResources().getDimension(R.dimen.dp_10))
                .color(getColor(R.color.line_4_color))
                .showLastDivider()
                .build());
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        showLoading();
        getListDatas(new OnHttpListener<HttpData<List<TaskBean>>>() {
            @Override
            public void onSucceed(HttpData<List<TaskBean>> result) {
                mAdapter.setData(result.getData());
                // Counting after setData means an empty first page shows the empty view and any
                // rows show the list.
                if (mAdapter.getCount() == 0) {
                    showEmpty();
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                // Retrying reruns initData, so the loading view returns before the request is sent
                // again.
                showError(v -> initData());
            }
        });
    }

    @Override
    public void updateArguments(Boolean aBoolean, Object primaryArguments) {
        // The new date type is applied if it is an Integer. It is stored back into the
        // arguments for getListDatas to read. Once loaded, autoRefresh triggers onRefresh and page 1.
        if (primaryArguments instanceof Integer) {
            getArguments().putInt(INTENT_KEY_TASK_DATE_TYPE, (Integer) primaryArguments);
            if (isLoading()) mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        TaskBean data = mAdapter.getItem(position);

        // Only types 3, 4, 6 and 7 open a screen, and 6 and 7 pass their type along to a shared
        // screen. A row of type 5 or any other type does nothing when tapped.
        switch (data.getInfo().getType()) {
            case 3://案例
                CaseDetailActivity.start(getAttachActivity(), data.getInfo().getId(), 0);
                break;
            case 4://视频
                VideoDetailActivity.start(getAttachActivity(), data.getInfo().getId(), 0);
                break;
            case 6:
            case 7:
                ActivityDetailActivity.start(getAttachActivity(), data.getInfo().getType(), data.getInfo().getId(), 0);
                break;
        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        TaskBean data = mAdapter.getItem(position);

        switch (childView.getId()) {
            case R.id.iv_helper:
                // The popup text is the item's reward rule, shown as a drop-down under the tapped
                // helper icon.
                new TipPopup.Builder(getAttachActivity()).setTitle("\u6e29\u99a8\u63d0\u793a").setContent(data.getReward_rule()).showAsDropDown(childView);
                break;

            case R.id.tv_share://分享
                // The task id, task type and item id form the share source, which goes to the
                // share helper with the full item.
                ShareSourceInfoBean infoBean = new ShareSourceInfoBean(data.getTask_id(), data.getTask_type(), data.getId());
                ShareUtils.startTaskHallShare(getAttachActivity(), data, infoBean);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented first, since the request takes its page from the adapter.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);

        getListDatas(new OnHttpListener<HttpData<List<TaskBean>>>() {
            @Override
            public void onSucceed(HttpData<List<TaskBean>> result) {
                mAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // Fewer than 10 items means the server has run out: 4 items on page 3 gives 4 <
                // 10, so the footer shows no more data. Exactly 10 keeps loading on for one more
                // try.
                mAdapter.setLastPage(result.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                // Undoing the increment lets the next pull retry the same page: a failed request
                // for page 4 leaves the counter at 3.
                mAdapter.setPageNumber(mAdapter.getPageNumber() - 1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 lets setData replace all appended pages with a fresh first page.
        mAdapter.setPageNumber(1);

        getListDatas(new OnHttpListener<HttpData<List<TaskBean>>>() {
            @Override
            public void onSucceed(HttpData<List<TaskBean>> result) {
                mAdapter.setData(result.getData());
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                // If the refresh fails, the old rows and page number stay on screen and only the
                // spinner ends.
                mRefreshLayout.finishRefresh();
                toast(e.getMessage());
            }
        });
    }

    /**
     * Each request combines task type 1, the stored date type, the adapter's current page and a
     * limit of 10, which matches the last-page check in onLoadMore. The page must be set before
     * this is called.
     */
    private void getListDatas(OnHttpListener<?> callback) {
        EasyHttp.get(this).api(new GetTaskHallListApi()
                .setTaskType(1)
                .setDataType(getInt(INTENT_KEY_TASK_DATE_TYPE))
                .setPage(mAdapter.getPageNumber())
                .setLimit(10)).request(callback);
    }
}
