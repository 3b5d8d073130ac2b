/*
 * Shows a paged list of one provider's coupons, with the same refresh and load-more flow as the
 * activities screen. The provider id comes in as an intent extra from start. The adapter keeps the
 * current page number that getListDatas sends, 10 rows per request. Initial load and refresh
 * replace the rows, and load-more appends them. Tapping any coupon opens the external browser on
 * the app's download page, not a coupon detail.
 */
package vip.decorate.guest.module.mine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.home.adapter.ProviderCouponAdapter;
import vip.decorate.guest.module.mine.home.api.GetProviderCouponsApi;
import vip.decorate.guest.module.mine.works.bean.CouponBean;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.utils.Utils;
import vip.decorate.guest.widget.StatusLayout;

public class ProviderCouponActivity extends AppActivity implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    private static final String INTENT_KEY_PROVIDER_ID = "provider-id";

    /**
     * The provider id is saved as an int extra and read back by getListDatas on each request, so
     * every page belongs to the same provider.
     */
    @Log
    public static void start(Context context, int providerId) {
        Intent intent = new Intent(context, ProviderCouponActivity.class);
        intent.putExtra(INTENT_KEY_PROVIDER_ID, providerId);
        context.startActivity(intent);
    }

    private StatusLayout mStatusLayout;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private ProviderCouponAdapter mAdapter;

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_provider_coupon;
    }

    /**
     * The adapter made here owns the paging state that onRefresh and onLoadMore change. Setting
     * this activity as the listener connects the refresh layout's gestures to those two methods.
     */
    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_coupon_refresh);
        mRecyclerView = findViewById(R.id.rv_coupon_list);

        mAdapter = new ProviderCouponAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size((int) getResources().getDimension(R.dimen.dp_10))
                .color(Color.TRANSPARENT)
                .build());

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The loading state is shown before the fetch, so the callbacks in getDatas can swap it
        // for empty, content or error.
        showLoading();
        getDatas();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The position is ignored, so every row opens the same page under the configured host URL
        // in the device browser.
        Utils.openBrowser(AppConfig.getHostUrl() + "index/index/download.html");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is bumped before the request, since getListDatas takes it from the adapter. The
        // failure branch undoes the bump.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<CouponBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CouponBean>> result) {
                mAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // Fewer than 10 coupons means the server has run out. For example, 4 on page 3
                // sets the last-page flag and tells the footer there is no more data.
                mAdapter.setLastPage(result.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                // A failed load-more keeps the coupons already shown. It steps the page back,
                // closes the footer and shows the message.
                mAdapter.setPageNumber(mAdapter.getPageNumber() - 1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 and using setData rather than addData discards every page loaded so
        // far.
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<CouponBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CouponBean>> result) {
                mAdapter.setData(result.getData());
                mRefreshLayout.finishRefresh();
                if (mAdapter.getCount() == 0) showEmpty();
                else showComplete();
            }

            @Override
            public void onFail(Exception e) {
                mRefreshLayout.finishRefresh();
                toast(e.getMessage());
                // On refresh failure the error view's retry restarts through showLoading and
                // getDatas, like the initial load, not through onRefresh.
                showError(view -> {
                    showLoading();
                    getDatas();
                });
            }
        });
    }

    /**
     * Used for the first load and for retries. It does not touch the refresh header, which only
     * onRefresh opens.
     */
    private void getDatas() {
        getListDatas(new OnHttpListener<HttpData<List<CouponBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CouponBean>> result) {
                mAdapter.setData(result.getData());
                if (mAdapter.getCount() == 0) showEmpty();
                else showComplete();
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                showError(view -> {
                    showLoading();
                    getDatas();
                });
            }
        });
    }

    /**
     * The provider id, current page and page size of 10 go into one GET request. The size must
     * match the 10 used in onLoadMore.
     */
    private void getListDatas(OnHttpListener<?> l) {
        EasyHttp.get(this)
                .api(new GetProviderCouponsApi()
                        .setPage(mAdapter.getPageNumber())
                        .setLimit(10)
                        .setProviderId(getInt(INTENT_KEY_PROVIDER_ID)))
                .request(l);
    }
}
