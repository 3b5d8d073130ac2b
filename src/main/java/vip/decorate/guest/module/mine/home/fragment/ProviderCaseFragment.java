/*
 * Shows one kind of a provider's case works, chosen by a type argument, as a two-column grid. The
 * grid loads its first page behind a status view and loads more pages on demand. newInstance
 * stores the type, the provider id and the provider's user id. The type is sent with every
 * request, given to the adapter, and used again on tap to pick the detail screen. initData fetches
 * page one and sets the loading, empty or content state, and onLoadMore appends pages. All
 * requests go through getListDatas, which reads the page number held by the adapter, so callers
 * set it before calling and undo it on failure.
 */
package vip.decorate.guest.module.mine.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.detail.CasePanoramaActivity;
import vip.decorate.guest.module.home.detail.VideoDetailActivity;
import vip.decorate.guest.module.mine.home.adapter.ProviderCaseAdapter;
import vip.decorate.guest.module.mine.home.api.GetProviderCaseApi;
import vip.decorate.guest.module.mine.works.bean.CaseBean;
import vip.decorate.guest.other.SpaceItemDecoration;
import vip.decorate.guest.utils.PublishMenuUtils;
import vip.decorate.guest.utils.UserUtils;
import vip.decorate.guest.widget.StatusLayout;

public final class ProviderCaseFragment extends AppFragment<AppActivity> implements StatusAction,
        OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /**
     * Argument keys for the works type and the two ids. The value under the type key drives the
     * request filter, the adapter and the tap routing.
     */
    private static final String INTENT_KEY_CASE_WORKS_TYPE = "provider-case-works-type";
    private static final String INTENT_KEY_PROVIDER_ID = "provider-id";
    private static final String INTENT_KEY_PROVIDER_USER_ID = "provider-user-id";

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mWorksListView;
    private ProviderCaseAdapter mListAdapter;

    /**
     * The three values go into the arguments Bundle so they are kept when the system re-creates
     * the fragment.
     */
    public static ProviderCaseFragment newInstance(int type, int providerId, int providerUserId) {
        ProviderCaseFragment fragment = new ProviderCaseFragment();

        Bundle bundle = new Bundle();

        bundle.putInt(INTENT_KEY_CASE_WORKS_TYPE, type);
        bundle.putInt(INTENT_KEY_PROVIDER_ID, providerId);
        bundle.putInt(INTENT_KEY_PROVIDER_USER_ID, providerUserId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.provider_works_fragment;
    }


    /**
     * 初始化事件
     */
    @Override
    protected void initView() {

        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_works_refresh);
        mWorksListView = findViewById(R.id.rv_works_list);

        // Two columns, with a gap taken from the dp_10 dimension resource and truncated to whole
        // pixels by the int cast.
        GridLayoutManager manager = new GridLayoutManager(getAttachActivity(), 2);
        mWorksListView.setLayoutManager(manager);
        int spacing = (int) getAttachActivity().getResources().getDimension(R.dimen.dp_10);
        mWorksListView.addItemDecoration(new SpaceItemDecoration(spacing, false, 1));

        // The adapter is built with the same works type that filters the request, so items and
        // layout agree on the kind of work.
        mListAdapter = new ProviderCaseAdapter(getAttachActivity(), getInt(INTENT_KEY_CASE_WORKS_TYPE));
        mListAdapter.setOnItemClickListener(this);
        mWorksListView.setAdapter(mListAdapter);

        // Refresh is disabled and only load-more is hooked up, so after initData loads page one
        // the grid only pages forward.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    protected void initData() {
        showLoading();
        getListDatas(new OnHttpListener<HttpData<List<CaseBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CaseBean>> data) {
                mListAdapter.setData(data.getData());
                // The count is checked after setData, so an empty first page is detected from what
                // was just bound. Other users see a plain empty view. The provider's own user, or
                // an employee of this provider, sees an empty view with a button that opens the
                // publish dialog.
                if (mListAdapter.getCount() == 0) {

                    int userId = getInt(INTENT_KEY_PROVIDER_USER_ID);
                    int providerId = getInt(INTENT_KEY_PROVIDER_ID);

                    if (!UserUtils.isOwn(userId) && !UserUtils.isEmployeeByProvider(providerId)) {
                        showEmpty();
                    } else {
                        showEmpty("去发布", "您还没有发布案例作品哦!", new StatusLayout.OnCustomListener() {
                            @Override
                            public void onCustom(StatusLayout statusLayout) {
                                PublishMenuUtils.showPublishDialog(getAttachActivity());
                            }
                        });
                    }

                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                showError(statusLayout -> {

                });
            }
        });
    }

    private void getListDatas(OnHttpListener<?> callback) {

        GetProviderCaseApi getCaseApi = new GetProviderCaseApi();
        getCaseApi.setPage(mListAdapter.getPageNumber());
        // Fixed size of 10 per page; onLoadMore relies on this number to spot the last page.
        getCaseApi.setLimit(10);
        // Type and provider id are read from the arguments on every call, so every page uses the
        // same filter.
        getCaseApi.setType(getInt(INTENT_KEY_CASE_WORKS_TYPE));
        getCaseApi.setProviderId(getInt(INTENT_KEY_PROVIDER_ID));

        EasyHttp.get(this)
                .api(getCaseApi)
                .request(callback);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        CaseBean caseBean = mListAdapter.getItem(position);
        // Routing by works type: 3 opens the case detail screen, and 4 opens the video detail
        // screen with the file and image values taken from the case's file object. 5 opens the
        // panorama screen. Any other type ignores the tap. Each route passes 0 as the third
        // argument.
        if (getInt(INTENT_KEY_CASE_WORKS_TYPE) == 3) {
            CaseDetailActivity.start(getAttachActivity(), caseBean.getId(), 0);
        } else if (getInt(INTENT_KEY_CASE_WORKS_TYPE) == 4) {
            VideoDetailActivity.start(getAttachActivity(), caseBean.getId(), 0, caseBean.getFile().getFile(), caseBean.getFile().getImage());
        } else if (getInt(INTENT_KEY_CASE_WORKS_TYPE) == 5) {
            CasePanoramaActivity.start(getAttachActivity(), caseBean.getId(), 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increment first, because getListDatas reads the page from the adapter.
        mListAdapter.setPageNumber(mListAdapter.getPageNumber() + 1);

        getListDatas(new OnHttpListener<HttpData<List<CaseBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CaseBean>> data) {
                mListAdapter.addData(data.getData());
                mRefreshLayout.finishLoadMore();

                // Fewer than 10 items ends paging. For example, page 2 returning 4 items gives
                // size 4 < 10, so the last-page flag is set and load-more is switched off.
                mListAdapter.setLastPage(data.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mListAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                // Roll the page back so a retry requests the page that failed rather than the one
                // after it.
                mListAdapter.setPageNumber(mListAdapter.getPageNumber() - 1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to page 1. setData replaces all items, while the last-page flag and the status view
        // stay as they were.
        mListAdapter.setPageNumber(1);

        getListDatas(new OnHttpListener<HttpData<List<CaseBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CaseBean>> data) {
                mListAdapter.setData(data.getData());
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                mRefreshLayout.finishRefresh();
                toast(e.getMessage());
            }
        });
    }
}
