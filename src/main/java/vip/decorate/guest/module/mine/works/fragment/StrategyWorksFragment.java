/*
 * Shows the signed-in user's own strategy works as a paged list, with a status overlay for
 * loading, empty and error states. The first load goes through getData(), which drives the status
 * layout. Pull-to-refresh reloads page 1, and load-more appends the next page. All three paths
 * share getListDatas(), which reads the page number stored in the adapter, so each caller must set
 * that page before calling it. Row taps open a text or video detail screen, and the edit, delete
 * and share buttons are handled in onChildClick, with an audit-state check before navigating or
 * sharing.
 */
package vip.decorate.guest.module.mine.works.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.dialog.common.MessageDialog;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.mine.works.adapter.StrategyWorksAdapter;
import vip.decorate.guest.module.mine.works.api.DeleteStrategyApi;
import vip.decorate.guest.module.mine.works.api.GetMyStrategyListApi;
import vip.decorate.guest.module.mine.works.bean.StrategyBean;
import vip.decorate.guest.module.publish.activity.PublishStrategyActivity;
import vip.decorate.guest.module.secret.main.activity.SecretTextDetailActivity;
import vip.decorate.guest.module.secret.main.activity.SecretVideoDetailActivity;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.widget.StatusLayout;

/**
 * 攻略作品列表
 */
public final class StrategyWorksFragment extends BaseWorksFragment<MyWorksActivity>
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener,
        BaseAdapter.OnChildClickListener, StatusAction {

    private SmartRefreshLayout mRefreshLayout;
    private StatusLayout mStatusLayout;
    private RecyclerView mRecyclerView;
    /**
     * Holds the loaded rows and also the paging state (page number and last-page flag) that the
     * refresh, load-more and request methods read and update.
     */
    private StrategyWorksAdapter mAdapter;

    public static StrategyWorksFragment newInstance() {
        return new StrategyWorksFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.works_list_fragment;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_works_refresh);
        mRecyclerView = findViewById(R.id.rv_works_list);
        mAdapter = new StrategyWorksAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        // Only these three child ids are routed to onChildClick, which branches on the same ids; a
        // new button needs both a registration here and a branch there.
        mAdapter.setOnChildClickListener(R.id.tv_edit, this);
        mAdapter.setOnChildClickListener(R.id.tv_delete, this);
        mAdapter.setOnChildClickListener(R.id.tv_share, this);
        mRecyclerView.setAdapter(mAdapter);
        // Color 0 is fully transparent ARGB, so the divider adds only dp_10 of spacing, and
        // showLastDivider adds that spacing after the last row too.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int) getAttachActivity().getResources().getDimension(R.dimen.dp_10))
                .color(0)
                .showLastDivider()
                .build());
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        StrategyBean item = mAdapter.getItem(position);
        // isCanNext decides from the audit value whether the work may be opened; a rejected item
        // stops here without navigation.
        if (!isCanNext(item.getAudit())) {
            return;
        }
        // The type arrives as a string: "1" opens the text detail, "2" opens the video detail, and
        // any other number only shows a data-error toast.
        int type = Integer.parseInt(item.getType());
        if (type == 1) {
            SecretTextDetailActivity.start(getAttachActivity(), item.getId());
        } else if (type == 2) {
            SecretVideoDetailActivity.start(getAttachActivity(), item.getId());
        } else {
            toast(getString(R.string.common_data_error));
        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        StrategyBean bean = mAdapter.getItem(position);
        int viewId = childView.getId();
        if (viewId == R.id.tv_edit) {
            // Editing has its own gate, isCanEdit, separate from the check used for opening and
            // sharing.
            if (!isCanEdit(bean.getAudit())) {
                return;
            }
            PublishStrategyActivity.start(getAttachActivity(), bean.getId());
        } else if (viewId == R.id.tv_delete) {
            // Nothing is sent until the user confirms; cancelling just closes the dialog.
            new MessageDialog.Builder(getAttachActivity())
                    .setMessage("此操作不可逆\n您确定删除此攻略?")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            EasyHttp.post(StrategyWorksFragment.this)
                                    .api(new DeleteStrategyApi().setStrategyId(bean.getId()))
                                    .request(new HttpCallback<HttpData<Void>>(StrategyWorksFragment.this) {
                                        @Override
                                        public void onSucceed(HttpData<Void> data) {
                                            super.onSucceed(data);
                                            // The row is removed locally only after the server
                                            // reports success, using the position captured when
                                            // the button was tapped; an emptied list then shows
                                            // the plain empty state.
                                            mAdapter.removeItem(position);
                                            if (mAdapter.getCount() == 0) {
                                                showEmpty();
                                            }
                                        }
                                    });
                        }
                    })
                    .show();
        } else if (viewId == R.id.tv_share) {
            if (!isCanNext(bean.getAudit())) {
                return;
            }
            // Sharing uses the same audit gate as opening an item and passes the work id with a
            // source type of 8.
            ShareUtils.startShare(getAttachActivity(), new ShareSourceInfoBean(bean.getId(), 8));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request because getListDatas takes the page from the
        // adapter.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<StrategyBean>>>() {
            @Override
            public void onSucceed(HttpData<List<StrategyBean>> data) {
                mAdapter.addData(data.getData());
                mRefreshLayout.finishLoadMore();
                // A page with fewer than 10 rows marks the end; for example, 7 rows stops further
                // loading, while exactly 10 allows another load-more that may return nothing.
                mAdapter.setLastPage(data.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                // The increment is undone so the next load-more asks for the same page again
                // instead of skipping it.
                mAdapter.setPageNumber(mAdapter.getPageNumber() - 1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1, and setData replaces the list instead of appending to it.
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<StrategyBean>>>() {
            @Override
            public void onSucceed(HttpData<List<StrategyBean>> data) {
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

    private void getData() {
        // The loading overlay stays up until the callback picks an empty state with a publish
        // button, the complete state, or an error state whose retry calls this method again.
        showLoading();
        getListDatas(new OnHttpListener<HttpData<List<StrategyBean>>>() {
            @Override
            public void onSucceed(HttpData<List<StrategyBean>> data) {
                mAdapter.setData(data.getData());
                if (mAdapter.getCount() == 0) {
                    showEmpty("去发布", "您还没有发布攻略作品哦!", new StatusLayout.OnCustomListener() {
                        @Override
                        public void onCustom(StatusLayout statusLayout) {
                            publishStrategy();
                        }
                    });
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                showError(statusLayout -> getData());
            }
        });
    }

    private void getListDatas(OnHttpListener<?> listener) {
        GetMyStrategyListApi api = new GetMyStrategyListApi();
        api.setPage(mAdapter.getPageNumber());
        // The limit of 10 must match the size check in onLoadMore, or the last-page detection
        // breaks.
        api.setLimit(10);
        EasyHttp.get(this)
                .api(api)
                .request(listener);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // Reloads only while the status layout still shows loading, so a list that is already
        // displayed is not fetched again on every resume.
        if (isLoading()) {
            getData();
        }
    }
}
