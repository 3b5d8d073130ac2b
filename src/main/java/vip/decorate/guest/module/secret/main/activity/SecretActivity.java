/*
 * Shows a paged list of guide entries fetched through GetSecretListApi, ten per page, inside a
 * status layout and a pull-to-refresh layout. initView wires up the adapter, the item divider and
 * the refresh listener. initData does the first load with loading, empty and error states,
 * onRefresh reloads page one and replaces the list, and onLoadMore appends the next page. The
 * adapter's page number is the shared state: getListDatas reads it, so each caller sets it before
 * requesting. Tapping an item opens a text or video detail screen, chosen by the item's type.
 */
package vip.decorate.guest.module.secret.main.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseActivity;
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
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.secret.ISecretConstant;
import vip.decorate.guest.module.secret.main.adapter.SecretListAdapter;
import vip.decorate.guest.module.secret.main.api.GetSecretListApi;
import vip.decorate.guest.module.secret.main.bean.GuestTutorialBean;
import vip.decorate.guest.widget.StatusLayout;

/**
 * @Description: 今日装-秘典模块-列表页面
 */
public final class SecretActivity extends AppActivity implements
        StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /**
     * 启动方法
     */
    @Log
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, SecretActivity.class);
        activity.startActivity(intent);
    }

    // 状态布局
    private StatusLayout mStatusLayout;
    // 刷新布局
    private SmartRefreshLayout mRefreshLayout;
    // 列表控件
    private RecyclerView mRecyclerView;
    // 列表适配器
    private SecretListAdapter mAdapter;

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_secret_refresh);
        mRecyclerView = findViewById(R.id.rv_secret_list);
        mAdapter = new SecretListAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The line_size dimension is truncated to whole pixels for the divider height between
        // rows.
        RecyclerView.ItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration
                .Builder(this)
                .size((int) getResources().getDimension(R.dimen.line_size))
                .color(getResources().getColor(R.color.line_2_color))
                .build();
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // 显示加载中
        showLoading();
        // On success the adapter's data is replaced and its count picks the empty or content view.
        // On failure the error view's retry calls initData again, which shows loading and requests
        // the adapter's current page.
        getListDatas(new OnHttpListener<HttpData<List<GuestTutorialBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestTutorialBean>> result) {
                mAdapter.setData(result.getData());
                // 判断是否有数据
                if (mAdapter.getCount() == 0) {
                    // 显示空视图界面
                    showEmpty();
                } else {
                    // 显示完成视图界面
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                showError(v -> {
                    initData();
                });
            }
        });
    }

    /**
     * 获取列表数据-刷新显示
     */
    private void getListDatas(OnHttpListener<?> httpListener) {
        GetSecretListApi api = new GetSecretListApi();
        // The page comes from the adapter, so onRefresh and onLoadMore set it before calling here.
        // The limit of 10 must match the size used in onLoadMore's last-page check.
        api.setPage(mAdapter.getPageNumber());
        api.setLimit(10);
        EasyHttp.get(this)
                .api(api)
                .request(httpListener);
    }

    /**
     * Item点击事件
     */
    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // 当前条目
        GuestTutorialBean data = mAdapter.getItem(position);
        // 数据类型
        int type = Integer.parseInt(data.getType());
        // The type string was parsed to an int on the line above. A value of 1 opens the text
        // detail, 2 opens the video detail, and any other number shows a data-error toast.
        if (type == ISecretConstant.DATA_TEXT) {
            SecretTextDetailActivity.start(this, data.getId());
        } else if (type == ISecretConstant.DATA_VIDEO) {
            SecretVideoDetailActivity.start(this, data.getId());
        } else {
            // 数据错误
            toast(getString(R.string.common_data_error));
        }
    }

    /**
     * 刷新和加载
     */

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request because getListDatas reads it from the adapter.
        // onFail rolls it back so the next attempt asks for the same page again, for example 3 → 4
        // → 3.
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<GuestTutorialBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestTutorialBean>> result) {
                mAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // A short page marks the end. For example, 7 items returned means last page and
                // the footer shows no more data. Exactly 10 items still allows another load, which
                // may come back empty.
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The page is reset to 1 before the request so the reloaded list starts from the top. On
        // success the list is replaced rather than appended.
        mAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<GuestTutorialBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestTutorialBean>> result) {
                mAdapter.setData(result.getData());
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                // finishRefresh runs on both paths so the header stops spinning. On failure the
                // list already shown is kept.
                mRefreshLayout.finishRefresh();
                toast(e.getMessage());
            }
        });
    }

}
