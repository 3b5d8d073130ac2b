/*
 * Shows a paged list of CaseBean works, fetched with GetMyCaseListApi ten rows at a time for the
 * type passed to newInstance, inside a status layout and a pull-to-refresh layout. initView builds
 * the adapter and routes row and child clicks back to this fragment, then initData runs the first
 * load. getData, onRefresh and onLoadMore all go through getListDatas, which reads the page number
 * kept in the adapter, so each caller sets the page before calling it. The type values 3 and 4
 * pick which detail, publish or edit screen opens, and any other value makes those taps do
 * nothing. Delete, promotion and share run from child clicks and either update rows in place or
 * trigger an auto refresh.
 */
package vip.decorate.guest.module.mine.works.fragment;

import android.graphics.Color;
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
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.detail.VideoDetailActivity;
import vip.decorate.guest.module.home.taskHall.activity.TaskHallActivity;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.mine.works.adapter.CaseWorksAdapter;
import vip.decorate.guest.module.mine.works.api.DeleteCaseApi;
import vip.decorate.guest.module.mine.works.api.GetMyCaseListApi;
import vip.decorate.guest.module.mine.works.bean.CaseBean;
import vip.decorate.guest.module.publish.activity.PublishCaseActivity;
import vip.decorate.guest.module.publish.activity.PublishVideoActivity;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.widget.StatusLayout;

/**
 *
 *  作品List
 */
public final class CaseWorksFragment extends BaseWorksFragment<MyWorksActivity>
        implements StatusAction,
        OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener,
        BaseAdapter.OnChildClickListener {

    /**
     * Argument key that newInstance writes the works type under; every getInt call reads it back,
     * so this one value drives the request type and every navigation choice below.
     */
    private static final String INTENT_KEY_CASE_WORKS_TYPE = "case-works-type";

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Holds the rows plus the current page number and last-page flag that paging relies on; it is
     * created in initView, so getListDatas cannot run before that.
     */
    private CaseWorksAdapter mAdapter;



    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.works_list_fragment;
    }

    /**
     * The type is kept in the fragment arguments rather than a field, so getInt can still read it
     * after the system recreates the fragment.
     */
    public static CaseWorksFragment newInstance(int type) {
        CaseWorksFragment mineCaseListFragment = new CaseWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_CASE_WORKS_TYPE, type);
        mineCaseListFragment.setArguments(bundle);
        return mineCaseListFragment;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_works_refresh);
        mRecyclerView = findViewById(R.id.rv_works_list);

        // The adapter gets the same type value as the request, and taps on tv_edit, tv_delete,
        // tv_promotion and tv_share all arrive in onChildClick.
        mAdapter = new CaseWorksAdapter(getAttachActivity(), getInt(INTENT_KEY_CASE_WORKS_TYPE));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnChildClickListener(R.id.tv_edit, this);
        mAdapter.setOnChildClickListener(R.id.tv_delete, this);
        mAdapter.setOnChildClickListener(R.id.tv_promotion, this);
        mAdapter.setOnChildClickListener(R.id.tv_share, this);

        mRecyclerView.setAdapter(mAdapter);
        // Adds a transparent 10dp gap under every row, the last one included, so rows are spaced
        // with no visible line.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int) getAttachActivity().getResources().getDimension(R.dimen.dp_10))
                .color(Color.TRANSPARENT)
                .showLastDivider()
                .build());
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The first load goes through getData rather than onRefresh, so the loading, empty and
        // error states of the status layout are shown.
        getData();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        CaseBean caseBean = mAdapter.getItem(position);

        // Taps are ignored when isCanNext rejects the audit value; otherwise type 3 opens
        // CaseDetailActivity and type 4 opens VideoDetailActivity with the file and image values
        // from the bean's file.
        if (!isCanNext(caseBean.getAudit())) {
            return;
        }

        if(getInt(INTENT_KEY_CASE_WORKS_TYPE) == 3) {
            CaseDetailActivity.start(getAttachActivity(), caseBean.getId(),0);
        }else if(getInt(INTENT_KEY_CASE_WORKS_TYPE) == 4){
            VideoDetailActivity.start(getAttachActivity(), caseBean.getId(),0,caseBean.getFile().getFile(),caseBean.getFile().getImage());
        }



    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        CaseBean caseBean = mAdapter.getItem(position);
        int viewId = childView.getId();
        if (viewId == R.id.tv_edit) {
            // Edit is gated by isCanEdit while open, promote and share use isCanNext, so one audit
            // value can allow some actions and block others.
            if (!isCanEdit(caseBean.getAudit())) {
                return;
            }

            if(getInt(INTENT_KEY_CASE_WORKS_TYPE) == 3) {
                PublishCaseActivity.start(getAttachActivity(), caseBean.getId());
            } else if (getInt(INTENT_KEY_CASE_WORKS_TYPE) == 4){
                PublishVideoActivity.start(getAttachActivity(), caseBean.getId());
            }



        } else if (viewId == R.id.tv_delete) {
            // Nothing is deleted until the user confirms. On success the row at the position
            // captured at tap time is removed locally with no reload, and the empty state appears
            // once the count reaches zero.
            new MessageDialog.Builder(getAttachActivity())
                    .setMessage("此操作不可逆\n您确定删除此案例?")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                           ((PostRequest)EasyHttp.post(CaseWorksFragment.this)
                                   .api(new DeleteCaseApi().setCaseId(caseBean.getId())))
                                   .request(new HttpCallback<HttpData<Void>>(CaseWorksFragment.this){
                                       @Override
                                       public void onSucceed(HttpData<Void> result) {
                                           super.onSucceed(result);
                                           mAdapter.removeItem(position);
                                           if (mAdapter.getCount() == 0) {
                                               showEmpty();
                                           }
                                       }
                                   });
                        }
                    })
                    .show();
        } else if (viewId == R.id.tv_promotion) {
            // Promotion passes the same audit gate as opening. The dialog gets the case id and
            // type, and the switch acts only on SUCCESS, FAIL and LACK_INTEGRAL; any other state
            // does nothing.
            if (!isCanNext(caseBean.getAudit())) {
                return;
            }


            new PromotionGuestDialog.Builder(getAttachActivity())
                    .setDataInfo(caseBean.getId(), getInt(INTENT_KEY_CASE_WORKS_TYPE))
                    .setListener(new PromotionGuestDialog.OnListener() {
                        @Override
                        public void onResult(BaseDialog dialog, PromotionGuestDialog.PromotionResult result) {
                            switch (result.state) {
                                case SUCCESS:
                                    // autoRefresh runs onRefresh, which reloads page 1.
                                    // result.type then picks the tip: 3 gets an information-only
                                    // tip, and any other value gets a tip whose confirm button
                                    // opens TaskHallActivity.
                                    mRefreshLayout.autoRefresh();

                                    if (result.type == 3) {
                                        new StatusTipDialog.Builder(getAttachActivity())
                                                .setTipIcon(R.mipmap.ic_status_tip_success)
                                                .setTitle("推广发布成功")
                                                .setMessage("您的推广将会以微信红包形式，漂浮在其他用户案例左上角，用户转发后领取您红包")
                                                .setConfirm("知道了")
                                                .show();
                                    }else {
                                        new StatusTipDialog.Builder(getAttachActivity())
                                                .setTipIcon(R.mipmap.ic_status_tip_success)
                                                .setTitle("推广发布成功")
                                                .setMessage("您的作品已推广成功\n请到任务大厅查看自己的推广作品")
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
                                case LACK_INTEGRAL:
                                    new IntegralTipDialog.Builder(getAttachActivity())
                                            .setMessage("您当前积分不足，只需要支付相应积分即可完成推广！")
                                            .show();
                                    break;
                            }
                        }
                    })


                    .show();
        } else if (viewId == R.id.tv_share) {
            if (!isCanNext(caseBean.getAudit())) {
                return;
            }
            // Share sends the case id together with this fragment's type, so the shared source
            // matches the list it came from.
            ShareUtils.startShare(getAttachActivity(),new ShareSourceInfoBean(caseBean.getId(), getInt(INTENT_KEY_CASE_WORKS_TYPE)));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request because getListDatas reads it from the adapter.
        // If the load fails, it is stepped back so the next load-more asks for the same page; for
        // example, page 2 requests page 3, and after a failure it returns to 2.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<CaseBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CaseBean>> result) {
                mAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // A page shorter than the limit of 10 marks the end. Seven rows set lastPage and
                // turn off further loading, while exactly 10 rows leave loading on even if the
                // next page comes back empty.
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 and replaces the rows. Unlike getData it never touches the
        // status layout, so an empty result leaves a blank list instead of the empty view.
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<CaseBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CaseBean>> result) {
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

    /**
     * 获取案件列表
     */
    private void getData() {
        // Requests whatever page the adapter currently holds and replaces the rows with it. An
        // empty result shows an empty view whose button starts publishing for type 3 or 4, and a
        // failure shows an error view whose retry runs getData again.
        showLoading();
        getListDatas(new OnHttpListener<HttpData<List<CaseBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CaseBean>> result) {
                mAdapter.setData(result.getData());
                if (mAdapter.getCount() == 0) {
                    showEmpty("去发布", "您还没有发布案例作品哦!", new StatusLayout.OnCustomListener() {
                        @Override
                        public void onCustom(StatusLayout layout) {
                            if(getInt(INTENT_KEY_CASE_WORKS_TYPE) == 3) {
                                publishImageCase();
                            }else if(getInt(INTENT_KEY_CASE_WORKS_TYPE) == 4){
                                publishVideoCase();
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
                showError(layout -> getData());
            }
        });
    }

    /**
     * 获取案例列表需要的参数
     */
    private void getListDatas(OnHttpListener<?> listener) {
        // The query uses the adapter's page, a fixed limit of 10 that matches the last-page check
        // in onLoadMore, and the fragment type. The listener's type is left open so each caller
        // supplies its own success and failure handling.
        GetMyCaseListApi getMyCaseListApi = new GetMyCaseListApi();
        getMyCaseListApi.setPage(mAdapter.getPageNumber());
        getMyCaseListApi.setLimit(10);
        getMyCaseListApi.setType(getInt(INTENT_KEY_CASE_WORKS_TYPE));
        ((GetRequest) EasyHttp.get(this)
                .api(getMyCaseListApi))
                .request(listener);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // Resuming reruns the first load only while isLoading reports true; after the list has
        // completed, or shown empty or error, a resume does not reload it.
        if (isLoading()) {
            getData();
        }
    }
}
