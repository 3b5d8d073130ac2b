/*
 * Lists activity works of one type, which is passed as a fragment argument, in a paged
 * RecyclerView backed by ActivityWorksAdapter. The adapter also holds the current page number and
 * the last-page flag. The first load goes through getData, which drives the status layout:
 * loading, then empty with a publish button, or error with retry. Pull-to-refresh and load-more
 * reuse the same request helper but only touch the refresh layout. Every request reads its page
 * from the adapter, so each caller sets the page number before calling getListDatas. Row taps and
 * the edit, delete, promotion and share buttons open screens or dialogs, mostly after an audit
 * check from the base class.
 */
package vip.decorate.guest.module.mine.works.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.dialog.app.IntegralTipDialog;
import vip.decorate.guest.dialog.app.PromotionGuestDialog;
import vip.decorate.guest.dialog.app.StatusTipDialog;
import vip.decorate.guest.dialog.common.MessageDialog;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.home.detail.ActivityDetailActivity;
import vip.decorate.guest.module.home.taskHall.activity.TaskHallActivity;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.mine.works.adapter.ActivityWorksAdapter;
import vip.decorate.guest.module.mine.works.api.DeleteActivityApi;
import vip.decorate.guest.module.mine.works.api.GetMyActivityListApi;
import vip.decorate.guest.module.mine.works.bean.ActivityBean;
import vip.decorate.guest.module.publish.activity.PublishActivitiesActivity;
import vip.decorate.guest.module.publish.activity.PublishTuanActivity;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.widget.StatusLayout;

/**
 * The implemented listener interfaces route every adapter click and refresh-layout callback into
 * this one fragment.
 */
public final class ActivityWorksFragment extends BaseWorksFragment<MyWorksActivity> implements
        StatusAction,
        OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener,
        BaseAdapter.OnChildClickListener {

    /** 作品类型 */
    public static final String INTENT_KEY_ACTIVITY_WORKS_TYPE = "activity-works-type";

    /**
     * Stores the type in the arguments bundle so it survives fragment re-creation; the type is
     * never cached in a field and is read back with getInt at each use.
     */
    public static ActivityWorksFragment newInstance(int type) {
        ActivityWorksFragment fragment = new ActivityWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_ACTIVITY_WORKS_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Holds the list rows, the page number that getListDatas sends and the last-page flag set in
     * onLoadMore, so paging state lives here rather than in the fragment.
     */
    private ActivityWorksAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.works_list_fragment;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_works_refresh);
        mRecyclerView = findViewById(R.id.rv_works_list);

        // The adapter gets the same works type as the fragment; every request depends on this
        // instance, since getListDatas reads its page number.
        mAdapter = new ActivityWorksAdapter(getAttachActivity(), getInt(INTENT_KEY_ACTIVITY_WORKS_TYPE));
        mAdapter.setOnItemClickListener(this);
        // Only these four child ids are registered, and onChildClick branches on exactly these
        // ids.
        mAdapter.setOnChildClickListener(R.id.tv_edit, this);
        mAdapter.setOnChildClickListener(R.id.tv_delete, this);
        mAdapter.setOnChildClickListener(R.id.tv_promotion, this);
        mAdapter.setOnChildClickListener(R.id.tv_share, this);
        mRecyclerView.setAdapter(mAdapter);
        // 透明分割线
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int) getAttachActivity().getResources().getDimension(R.dimen.dp_10))
                .color(0)
                .showLastDivider()
                .build());

        // One listener receives both gestures, handled by onRefresh and onLoadMore below.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected void initData() {
        // The initial load uses getData rather than onRefresh, so the full-screen status layout
        // shows loading, empty or error instead of the pull-down header.
        getData();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        ActivityBean item = mAdapter.getItem(position);
        // The tap is ignored unless the base class's isCanNext accepts the item's audit value; the
        // detail screen then gets the works type, the item id and a trailing 0.
        if (!isCanNext(item.getAudit())) return;
        ActivityDetailActivity.start(getAttachActivity(), getInt(INTENT_KEY_ACTIVITY_WORKS_TYPE), item.getId(), 0);
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        ActivityBean bean = mAdapter.getItem(position);
        int id = childView.getId();
        if (id == R.id.tv_edit) {
            // Edit uses isCanEdit, a separate check from isCanNext; type 6 opens
            // PublishActivitiesActivity, 7 opens PublishTuanActivity, and any other type does
            // nothing even after the check passes.
            if (!isCanEdit(bean.getAudit())) return;
            if (getInt(INTENT_KEY_ACTIVITY_WORKS_TYPE) == 6) {
                PublishActivitiesActivity.start(getAttachActivity(), bean.getId());
            } else if (getInt(INTENT_KEY_ACTIVITY_WORKS_TYPE) == 7){
                PublishTuanActivity.start(getAttachActivity(), bean.getId());
            }
        } else if (id == R.id.tv_delete) {
            // Delete has no audit check; it asks for confirmation first, and the network call runs
            // only from onConfirm.
            new MessageDialog.Builder(getAttachActivity())
                    .setMessage("此操作不可逆\n您确定删除此活动?")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            EasyHttp.post(ActivityWorksFragment.this)
                                    .api(new DeleteActivityApi().setActivityId(bean.getId()))
                                    .request(new HttpCallback<HttpData<Void>>(ActivityWorksFragment.this) {
                                        @Override
                                        public void onSucceed(HttpData<Void> data) {
                                            super.onSucceed(data);
                                            // On success the row at the position captured when the
                                            // button was tapped is removed locally without a
                                            // reload; if that was the last row, the empty state
                                            // replaces the list.
                                            mAdapter.removeItem(position);
                                            if (mAdapter.getCount() == 0) showEmpty();
                                        }
                                    });
                        }
                    })
                    .show();
        } else if (id == R.id.tv_promotion) {
            // Promotion and share use the same audit check as opening the detail screen.
            if (!isCanNext(bean.getAudit())) return;
            new PromotionGuestDialog.Builder(getAttachActivity())
                    .setDataInfo(bean.getId(), getInt(INTENT_KEY_ACTIVITY_WORKS_TYPE))
                    .setListener(new PromotionGuestDialog.OnListener() {
                        @Override
                        public void onResult(BaseDialog dialog, PromotionGuestDialog.PromotionResult result) {
                            // SUCCESS reloads the list through the refresh layout, then shows a
                            // tip: result type 3 gets an information-only dialog, and any other
                            // type gets a dialog whose confirm button opens the task hall.
                            switch (result.state) {
                                case SUCCESS:
                                    mRefreshLayout.autoRefresh();
                                    if (result.type == 3) {
                                        new StatusTipDialog.Builder(getAttachActivity())
                                                .setTipIcon(R.mipmap.ic_status_tip_success)
                                                .setTitle("推广发布成功")
                                                .setMessage("您的推广将会以微信红包形式，漂浮在其他用户活动左上角，用户转发后领取您红包")
                                                .setConfirm("知道了")
                                                .show();
                                    } else {
                                        new StatusTipDialog.Builder(getAttachActivity())
                                                .setTipIcon(R.mipmap.ic_status_tip_success)
                                                .setTitle("推广发布成功")
                                                .setMessage("您的活动已推广成功\n请到任务大厅查看自己的推广作品")
                                                .setConfirm("查看任务")
                                                .setListener(new StatusTipDialog.OnListener() {
                                                    @Override
                                                    public void onConfirm(BaseDialog dialog) {
                                                        TaskHallActivity.start(getAttachActivity());
                                                    }
                                                })
                                                .show();
                                    }
                                    break;
                                case FAIL:
                                    toast("推广失败");
                                    break;
                                // A lack of integral only shows the integral tip; no new promotion
                                // attempt is started here.
                                case LACK_INTEGRAL:
                                    new IntegralTipDialog.Builder(getAttachActivity())
                                            .setMessage("您当前积分不足，只需要支付相应积分即可完成推广！")
                                            .show();
                                    break;
                            }
                        }
                    })
                    .show();
        } else if (id == R.id.tv_share) {
            if (!isCanNext(bean.getAudit())) return;
            ShareUtils.startShare(getAttachActivity(), new ShareSourceInfoBean(bean.getId(), getInt(INTENT_KEY_ACTIVITY_WORKS_TYPE)));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request because getListDatas reads it from the adapter.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<ActivityBean>>>() {
            @Override
            public void onSucceed(HttpData<List<ActivityBean>> data) {
                // New rows are appended. A page with fewer than 10 items, the limit sent in
                // getListDatas, marks the last page. For example, 7 items end paging, while
                // exactly 10 keep it open, so a total that is a multiple of 10 needs one extra
                // empty response to reach the end.
                mAdapter.addData(data.getData());
                mRefreshLayout.finishLoadMore();
                // 判断是否是最后一页
                mAdapter.setLastPage(data.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                // Steps the page back after a failure so the next load-more asks for the same page
                // again instead of skipping one.
                mAdapter.setPageNumber(mAdapter.getPageNumber() - 1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts from page 1 and replaces the adapter data; it leaves the status layout
        // untouched, so a failure only shows a toast.
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<ActivityBean>>>() {
            @Override
            public void onSucceed(HttpData<List<ActivityBean>> data) {
                mAdapter.setData(data.getData());
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                mRefreshLayout.finishRefresh();
                toast(e.getMessage());
            }
        });
    }

    /**
     * 加载活动作品列表
     */
    private void getData() {
        // Shows the full-screen loading state first; onActivityResume checks that state to decide
        // whether to start this load again.
        showLoading();
        getListDatas(new OnHttpListener<HttpData<List<ActivityBean>>>() {
            @Override
            public void onSucceed(HttpData<List<ActivityBean>> data) {
                // An empty first page shows the empty state with a publish button whose action
                // depends on the type: 6 calls publishNormalActivity, 7 calls publishTuanActivity,
                // and other types do nothing.
                mAdapter.setData(data.getData());
                if (mAdapter.getCount() == 0) {
                    showEmpty("去发布",
                            "您还没有发布活动作品哦!",
                            new StatusLayout.OnCustomListener() {
                                @Override
                                public void onCustom(StatusLayout layout) {
                                    if (getInt(INTENT_KEY_ACTIVITY_WORKS_TYPE) == 6) {
                                        publishNormalActivity();
                                    } else if (getInt(INTENT_KEY_ACTIVITY_WORKS_TYPE) == 7) {
                                        publishTuanActivity();
                                    }
                                }
                            });
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                // The error view's retry calls getData again, which shows loading once more and
                // repeats the request with the adapter's current page number.
                showError(v -> getData());
            }
        });
    }

    /**
     * 获取网络数据
     *
     * @param listener  监听器
     */
    private void getListDatas(OnHttpListener<?> listener) {
        // Builds a GET for the adapter's current page with 10 items per page, filtered by works
        // type; the fragment is passed to EasyHttp as the request's owner, and the caller's
        // listener receives the result.
        GetMyActivityListApi api = new GetMyActivityListApi();
        api.setPage(mAdapter.getPageNumber());
        api.setLimit(10);
        api.setType(getInt(INTENT_KEY_ACTIVITY_WORKS_TYPE));
        EasyHttp.get(this)
                .api(api)
                .request(listener);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // If the screen is still in the loading state when the host activity resumes, the first
        // load is started again from getData.
        if (isLoading()) getData();
    }
}
