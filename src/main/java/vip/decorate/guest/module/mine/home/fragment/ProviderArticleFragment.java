/*
 * Shows a provider's articles as a paged list that starts with a full-screen status view and then
 * grows by load-more. newInstance stores the provider id and the provider's user id under the two
 * key constants. initView builds the list and its adapter, initData fetches page one and picks the
 * loading, empty or content state, and onLoadMore appends further pages. Every request goes
 * through getListDatas, which reads the current page from the adapter, so each caller sets the
 * adapter's page number before calling it and rolls it back on failure. Tapping a row opens a text
 * or video detail screen chosen by the item's type.
 */
package vip.decorate.guest.module.mine.home.fragment;

import android.os.Bundle;
import android.view.View;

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
import vip.decorate.guest.module.mine.home.adapter.ProviderArticleAdapter;
import vip.decorate.guest.module.mine.home.api.GetProviderArticleApi;
import vip.decorate.guest.module.secret.main.activity.SecretTextDetailActivity;
import vip.decorate.guest.module.secret.main.activity.SecretVideoDetailActivity;
import vip.decorate.guest.module.secret.main.bean.GuestTutorialBean;
import vip.decorate.guest.utils.PublishMenuUtils;
import vip.decorate.guest.utils.UserUtils;
import vip.decorate.guest.widget.StatusLayout;

public final class ProviderArticleFragment extends AppFragment<AppActivity> implements StatusAction,
        OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /**
     * Argument keys. The same strings are passed to getInt to read the values back, so both sides
     * must stay in step.
     */
    private static final String INTENT_KEY_PROVIDER_ID = "provider-id";
    private static final String INTENT_KEY_PROVIDER_USER_ID = "provider-user-id";

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mWorksListView;
    private ProviderArticleAdapter mListAdapter;

    /**
     * Packs both ids into the arguments Bundle, which the framework keeps with the fragment, so
     * the ids survive re-creation where plain fields would not.
     */
    public static ProviderArticleFragment newInstance(int providerId, int providerUserId) {
        ProviderArticleFragment fragment = new ProviderArticleFragment();

        Bundle bundle = new Bundle();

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

        mListAdapter = new ProviderArticleAdapter(getAttachActivity());
        mListAdapter.setOnItemClickListener(this);
        mWorksListView.setAdapter(mListAdapter);

        // Pull-to-refresh is off and only the load-more listener is registered, so this layout
        // only pages forward. The first page is loaded by initData instead.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    protected void initData() {
        // Shows the loading state before the first request; each callback below replaces it with
        // the empty, content or error state.
        showLoading();
        getListDatas(new OnHttpListener<HttpData<List<GuestTutorialBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestTutorialBean>> data) {
                mListAdapter.setData(data.getData());
                // The count is checked after setData, so the empty test reflects what was just
                // shown. Visitors get a plain empty view for an empty first page. When the viewer
                // is the provider's own user or an employee of this provider, they get a custom
                // empty view whose button opens the publish dialog.
                if (mListAdapter.getCount() == 0) {

                    int userId = getInt(INTENT_KEY_PROVIDER_USER_ID);
                    int providerId = getInt(INTENT_KEY_PROVIDER_ID);

                    if (!UserUtils.isOwn(userId) && !UserUtils.isEmployeeByProvider(providerId)) {
                        showEmpty();
                    } else {
                        showEmpty("去发布", "您还没有发布攻略作品哦!", new StatusLayout.OnCustomListener() {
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

        GetProviderArticleApi getCaseApi = new GetProviderArticleApi();
        // The page is read from the adapter at call time, so callers must set it first. The page
        // size is fixed at 10 and matches the last-page test in onLoadMore.
        getCaseApi.setPage(mListAdapter.getPageNumber());
        getCaseApi.setLimit(10);
        getCaseApi.setProviderId(getInt(INTENT_KEY_PROVIDER_ID));

        EasyHttp.get(this)
                .api(getCaseApi)
                .request(callback);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        GuestTutorialBean articleBean = mListAdapter.getItem(position);
        // The type string is parsed as an integer. 1 opens the text detail screen, 2 opens the
        // video detail screen, and any other value only shows a data-error toast.
        int type = Integer.parseInt(articleBean.getType());
        if (type == 1) {
            SecretTextDetailActivity.start(getAttachActivity(), articleBean.getId());
        } else if (type == 2) {
            SecretVideoDetailActivity.start(getAttachActivity(), articleBean.getId());
        } else {
            toast(getString(R.string.common_data_error));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advance the page before the request, because getListDatas reads it from the adapter.
        mListAdapter.setPageNumber(mListAdapter.getPageNumber() + 1);

        getListDatas(new OnHttpListener<HttpData<List<GuestTutorialBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestTutorialBean>> data) {
                mListAdapter.addData(data.getData());
                mRefreshLayout.finishLoadMore();

                // A short page marks the end. For example, 7 items returned for page 3 is under
                // 10, so the layout stops offering load-more. Exactly 10 items keeps it on, even
                // if the next page then comes back empty.
                mListAdapter.setLastPage(data.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mListAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                // Undo the increment so the next load-more asks for the same page again instead of
                // skipping it.
                mListAdapter.setPageNumber(mListAdapter.getPageNumber() - 1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from page 1 and replaces the list rather than appending to it. It does not
        // touch the status view or the last-page flag.
        mListAdapter.setPageNumber(1);

        getListDatas(new OnHttpListener<HttpData<List<GuestTutorialBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestTutorialBean>> data) {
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
