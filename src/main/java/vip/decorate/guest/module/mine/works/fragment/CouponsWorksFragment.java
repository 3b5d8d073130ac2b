/*
 * Shows a paged list of CouponBean items from GetMyCouponsListApi, ten per page, using the same
 * status layout, refresh layout and adapter-held paging as the case list, but with no type
 * argument. initView wires edit, delete and share child clicks to onChildClick, and initData then
 * runs the first load. getData, onRefresh and onLoadMore all call getListDatas, which reads the
 * page number from the adapter, so each caller sets the page first. Tapping a row does nothing;
 * only the child views act.
 */
package vip.decorate.guest.module.mine.works.fragment;

import android.graphics.Color;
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
import vip.decorate.guest.dialog.common.MessageDialog;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.mine.works.adapter.CouponsWorksAdapter;
import vip.decorate.guest.module.mine.works.api.DeleteCouponsApi;
import vip.decorate.guest.module.mine.works.api.GetMyCouponsListApi;
import vip.decorate.guest.module.mine.works.bean.CouponBean;
import vip.decorate.guest.module.publish.activity.PublishCouponsActivity;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.widget.StatusLayout;

/**
 *  作品List
 */
public final class CouponsWorksFragment extends BaseWorksFragment<MyWorksActivity>
        implements StatusAction,
        OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener,
        BaseAdapter.OnChildClickListener {

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Holds the coupon rows together with the page number and last-page flag used by paging; it is
     * created in initView before any request is made.
     */
    private CouponsWorksAdapter mAdapter;




    /**
     * No arguments are stored, so every instance requests the same list and nothing in this
     * fragment branches on a type.
     */
    public static CouponsWorksFragment newInstance() {
        return new CouponsWorksFragment();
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

        // Only tv_edit, tv_delete and tv_share are registered, so this list has no promotion
        // action.
        mAdapter = new CouponsWorksAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnChildClickListener(R.id.tv_edit, this);
        mAdapter.setOnChildClickListener(R.id.tv_delete, this);
        mAdapter.setOnChildClickListener(R.id.tv_share, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int) getAttachActivity().getResources().getDimension(R.dimen.dp_10))
                .color(Color.TRANSPARENT)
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

    /**
     * Tapping a row itself has no effect; only the child views trigger actions.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        CouponBean couponBean = mAdapter.getItem(position);
        int viewId = childView.getId();
        if (viewId == R.id.tv_edit) {

            // Edit goes ahead only when isCanEdit accepts the coupon's audit value, and then opens
            // PublishCouponsActivity with the coupon id.
            if (!isCanEdit(couponBean.getAudit())) {
                return;
            }

            PublishCouponsActivity.start(getAttachActivity(), couponBean.getId());
        } else if (viewId == R.id.tv_delete) {
            // After the user confirms, the coupon is deleted on the server and the row at the
            // captured position is removed locally. When none remain, the plain showEmpty is used,
            // without the publish button that getData's empty view offers.
            new MessageDialog.Builder(getAttachActivity())
                    .setMessage("此操作不可逆\n您确定删除此优惠券?")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            ((PostRequest)EasyHttp.post(CouponsWorksFragment.this)
                                    .api(new DeleteCouponsApi().setCouponId(couponBean.getId())))
                                    .request(new HttpCallback<HttpData<Void>>(CouponsWorksFragment.this){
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
        } else if (viewId == R.id.tv_share) {
            // Share requires isCanNext and passes the coupon id with the fixed value 9, where the
            // case list passes its type.
            if (!isCanNext(couponBean.getAudit())) {
                return;
            }
            ShareUtils.startShare(getAttachActivity(),new ShareSourceInfoBean(couponBean.getId(),9));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request since getListDatas reads it, and it is stepped
        // back on failure, so a failed request for page 3 leaves the adapter on 2 for the next
        // attempt.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<CouponBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CouponBean>> result) {
                mAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // Fewer than 10 rows mark the last page: 4 rows turn load-more off, while a full
                // page of 10 keeps it on.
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
        // Refresh resets to page 1 and replaces the rows without changing the status layout, so an
        // empty result shows a blank list rather than the empty view.
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<CouponBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CouponBean>> result) {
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
     * 获取优惠券列表
     */
    private void getData() {
        // Shows the loading state, then replaces the rows with the current page. An empty result
        // offers a button that calls publishCoupon, and a failure shows an error view whose retry
        // reruns getData.
        showLoading();
        getListDatas(new OnHttpListener<HttpData<List<CouponBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CouponBean>> result) {
                mAdapter.setData(result.getData());
                if (mAdapter.getCount() == 0) {
                    showEmpty("去发布", "您还没有发布优惠券哦!", new StatusLayout.OnCustomListener() {
                        @Override
                        public void onCustom(StatusLayout layout) {
                            publishCoupon();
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
     * 获取优惠券列表需要的参数
     */
    private void getListDatas(OnHttpListener<?> listener) {
        // The query carries only the adapter's page and the fixed limit of 10 that the last-page
        // check in onLoadMore depends on.
        GetMyCouponsListApi getMyCouponsListApi = new GetMyCouponsListApi();
        getMyCouponsListApi.setPage(mAdapter.getPageNumber());
        getMyCouponsListApi.setLimit(10);
        ((GetRequest) EasyHttp.get(this)
                .api(getMyCouponsListApi))
                .request(listener);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // Resuming reruns the first load only while isLoading reports true, so a list that has
        // already loaded is not fetched again.
        if (isLoading()) {
            getData();
        }
    }

}
