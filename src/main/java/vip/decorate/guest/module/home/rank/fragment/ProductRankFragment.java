/*
 * Shows a paged ranking of works in a RecyclerView, loaded through GetWorksRankApi for the date
 * type passed to newInstance. initData shows a loading state, then switches the StatusLayout to
 * empty, content or a retryable error. Pull-to-refresh resets to page 1 and replaces the list,
 * while load-more advances the page and appends to it. The adapter's page number is shared state
 * that getListDatas reads, so each caller sets it before requesting. Row taps open a detail screen
 * chosen by the item's type code, and share, avatar or name taps open sharing or a home page.
 */
package vip.decorate.guest.module.home.rank.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.home.detail.ActivityDetailActivity;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.detail.CasePanoramaActivity;
import vip.decorate.guest.module.home.detail.VideoDetailActivity;
import vip.decorate.guest.module.home.rank.activity.RankActivity;
import vip.decorate.guest.module.home.rank.adapter.ProductRankAdapter;
import vip.decorate.guest.module.home.rank.api.GetWorksRankApi;
import vip.decorate.guest.module.home.rank.bean.WorksRankBean;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.home.activity.PersonalHomeActivity;
import vip.decorate.guest.module.secret.main.activity.SecretTextDetailActivity;
import vip.decorate.guest.module.secret.main.activity.SecretVideoDetailActivity;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.widget.StatusLayout;

/**
 * description: 作品排行榜
 */
public final class ProductRankFragment extends AppFragment<RankActivity> implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    /**
     * Bundle key under which newInstance stores the date type and getListDatas reads it back with
     * getInt.
     */
    private static final String INTENT_KEY_DATE_TYPE = "date-type";
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private StatusLayout mStatusLayout;
    private ProductRankAdapter mAdapter;

    /**
     * Keeping the date type in the arguments bundle lets it survive fragment recreation; a
     * fragment built with the plain constructor carries no date type.
     */
    public static ProductRankFragment newInstance(int dateType) {
        ProductRankFragment fragment = new ProductRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_DATE_TYPE, dateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_rank_fragment;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_rank_refresh);
        mRecyclerView = findViewById(R.id.rv_rank_list);

        mAdapter = new ProductRankAdapter(getAttachActivity());
        // Only these three ids are registered, so onChildClick only has to tell them apart by view
        // id.
        mAdapter.setOnChildClickListener(R.id.bt_share, this);
        mAdapter.setOnChildClickListener(R.id.rl_avatar_layout, this);
        mAdapter.setOnChildClickListener(R.id.tv_name, this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // A transparent dp_10 divider, also drawn after the last row, acts purely as vertical
        // spacing between cards.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int) getAttachActivity().getResources().getDimension(R.dimen.dp_10))
                .color(Color.TRANSPARENT)
                .showLastDivider()
                .build());

        // A single listener serves both gestures, dispatching to onRefresh and onLoadMore below.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The page requested is whatever the adapter currently holds; the retry in onFail
        // re-enters here and repeats the same request.
        showLoading();
        getListDatas(new OnHttpListener<HttpData<List<WorksRankBean>>>() {
            @Override
            public void onSucceed(HttpData<List<WorksRankBean>> data) {
                mAdapter.setData(data.getData());
                // An empty result swaps in the empty view rather than showing a blank list.
                if (mAdapter.getCount() == 0) {
                    showEmpty();
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                showError(layout -> initData());
            }
        });
    }

    /**
     * Page size is fixed at 10 here, and onLoadMore compares the returned count against the same
     * 10 to detect the last page, so both values must change together.
     */
    private void getListDatas(OnHttpListener<?> listener) {
        GetWorksRankApi api = new GetWorksRankApi()
                .setDateType(getInt(INTENT_KEY_DATE_TYPE))
                .setPage(mAdapter.getPageNumber())
                .setLimit(10);
        EasyHttp.get(this)
                .api(api)
                .request(listener);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        WorksRankBean bean = mAdapter.getItem(position);
        // The type code picks the destination; 6 and 7 share the activity detail screen, which
        // receives the type itself, 9 is ignored, and unknown codes only show a toast.
        switch (bean.getType()) {
            case 3:// 案例详情
                CaseDetailActivity.start(getAttachActivity(), bean.getId(), 0);
                break;
            case 4:// 短视频详情
                VideoDetailActivity.start(getAttachActivity(), bean.getId(), 0);
                break;
            case 5:// 全景案例详情
                CasePanoramaActivity.start(getAttachActivity(), bean.getId(), 0);
                break;
            case 6:
            case 7:// 活动详情
                ActivityDetailActivity.start(getAttachActivity(), bean.getType(), bean.getId(), 0);
                break;
            case 8:// 装修密码
                // Article type 1 opens the text screen and 2 the video screen; any other value
                // leaves the tap without effect.
                if (bean.getArticle_type() == 1) { // 文章
                    SecretTextDetailActivity.start(getAttachActivity(), bean.getId());
                } else if (bean.getArticle_type() == 2) { // 视频
                    SecretVideoDetailActivity.start(getAttachActivity(), bean.getId());
                }
                break;
            case 9:
                break;
            default:
                toast("数据异常");
                break;
        }
    }


    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        WorksRankBean bean = mAdapter.getItem(position);
        if (childView.getId() == R.id.bt_share) {
            // The share payload carries just the item id and its type code.
            ShareUtils.startShare(getAttachActivity(), new ShareSourceInfoBean(bean.getId(), bean.getType()));
        } else if (childView.getId() == R.id.rl_avatar_layout || childView.getId() == R.id.tv_name) {
            // 头像、昵称、跳转
            if (bean.getEnter_type() == 1) {//公司
                // Enter type 1 opens a company home and 2 a personal home, both keyed by fac_id;
                // other values do nothing.
                CompanyHomeActivity.start(getAttachActivity(), bean.getFac_id());
            } else if (bean.getEnter_type() == 2) { //个人
                PersonalHomeActivity.start(getAttachActivity(), bean.getFac_id());
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request because getListDatas reads it from the adapter.
        // On failure it is rolled back, so on page 2 a failed request for page 3 returns to 2 and
        // the next attempt asks for 3 again.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<WorksRankBean>>>() {
            @Override
            public void onSucceed(HttpData<List<WorksRankBean>> data) {
                mAdapter.addData(data.getData());
                mRefreshLayout.finishLoadMore();
                // Fewer than 10 rows marks the last page; for example 7 rows sets no-more-data and
                // stops further load-more. A final page of exactly 10 costs one extra request that
                // returns fewer.
                mAdapter.setLastPage(data.getData().size() < 10);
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
        // Refresh restarts at page 1 and setData replaces the list rather than appending.
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<WorksRankBean>>>() {
            @Override
            public void onSucceed(HttpData<List<WorksRankBean>> data) {
                mAdapter.setData(data.getData());
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                // The refresh indicator is finished on both paths so it never keeps spinning after
                // an error.
                mRefreshLayout.finishRefresh();
                toast(e.getMessage());
            }
        });
    }
}
