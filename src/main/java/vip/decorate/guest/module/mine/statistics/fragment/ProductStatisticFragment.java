/*
 * Shows a paged list of statistics rows for one statistics kind and one works kind, both kept in
 * the fragment arguments by newInstance. The refresh layout drives loading: initData starts an
 * auto refresh, onRefresh resets the adapter's page to 1 and replaces the rows, and onLoadMore
 * advances the page and appends rows. Both go through getListDatas, which picks a request class by
 * statistics kind and reads the page from the adapter, so that page number is the state the
 * callbacks share. An empty first page shows a status view whose button calls goPublish, which
 * dispatches by works kind to one of six permission-annotated methods that each hand their screen
 * start to AspectUtils.around.
 */
package vip.decorate.guest.module.mine.statistics.fragment;

import android.os.Bundle;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.AspectUtils;
import vip.decorate.guest.aop.UserPermission;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.http.api.IEncryptApi;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.statistics.activity.ShareStatisticsActivity;
import vip.decorate.guest.module.mine.statistics.activity.StatisticCustomerActivity;
import vip.decorate.guest.module.mine.statistics.adapter.ProductStatisticAdapter;
import vip.decorate.guest.module.mine.statistics.api.MyCashStatisticsApi;
import vip.decorate.guest.module.mine.statistics.api.MyGuestStatisticsApi;
import vip.decorate.guest.module.mine.statistics.api.MyIntegralStatisticsApi;
import vip.decorate.guest.module.mine.statistics.bean.StatisticsProductBean;
import vip.decorate.guest.module.publish.activity.PublishActivitiesActivity;
import vip.decorate.guest.module.publish.activity.PublishCaseActivity;
import vip.decorate.guest.module.publish.activity.PublishCouponsActivity;
import vip.decorate.guest.module.publish.activity.PublishStrategyActivity;
import vip.decorate.guest.module.publish.activity.PublishTuanActivity;
import vip.decorate.guest.module.publish.activity.PublishVideoActivity;
import vip.decorate.guest.widget.StatusLayout;

public final class ProductStatisticFragment extends AppFragment<ShareStatisticsActivity> implements StatusAction, BaseAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    /**
     * The statistics type chooses the request class in getListDatas and is passed to the adapter
     * and to the customer screen.
     */
    private final static String INTENT_KEY_STATISTICS_TYPE = "statistics-type";
    /**
     * The works type is sent as the request's data type and chooses the publish screen in
     * goPublish.
     */
    private final static String INTENT_KEY_WORKS_TYPE = "works-type";

    /**
     * Holds one slot per publish method. Slot i must match position i in the names array and the
     * index that method passes to AspectUtils.around, so adding a method means changing the size,
     * the names and the index together.
     */
    private static final JoinPoint.StaticPart[] ajc$tjp = new JoinPoint.StaticPart[6];

    static {
        // Runs when the class is loaded, so the slots are filled before any publish method can
        // read them.
        ajc$preClinit();
    }

    // 手工织入 @UserPermission 的六个发布方法所需的连接点静态信息，顺序与下面的方法一致
    private static void ajc$preClinit() {
        Factory factory = new Factory("ProductStatisticFragment.java", ProductStatisticFragment.class);
        String[] names = {"publishImageCase", "publishVideoCase", "publishNormalActivity", "publishTuanActivity",
                "publishStrategy", "publishCoupon"};
        for (int i = 0; i < names.length; i++) {
            // Modifier value 2 is Java's private flag, matching the private publish methods, and
            // each signature has no parameters and a void return.
            ajc$tjp[i] = factory.makeSJP("method-execution", factory.makeMethodSig("2", names[i],
                    "vip.decorate.guest.module.mine.statistics.fragment.ProductStatisticFragment", "", "", "", "void"), 200);
        }
    }

    private SmartRefreshLayout mRefreshLayout;
    private StatusLayout mStatusLayout;
    private RecyclerView mListView;
    private ProductStatisticAdapter mListAdapter;

    public static ProductStatisticFragment newInstance(int statisticsType, int worksType) {
        ProductStatisticFragment fra = new ProductStatisticFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_STATISTICS_TYPE, statisticsType);
        bundle.putInt(INTENT_KEY_WORKS_TYPE, worksType);
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_statistics_fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_secret_refresh);
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mListView = findViewById(R.id.rv_products_list);


        // The adapter gets the statistics type at construction, and it must exist before the
        // refresh listener is set, because both callbacks use it at once.
        mListAdapter = new ProductStatisticAdapter(getAttachActivity(), getInt(INTENT_KEY_STATISTICS_TYPE));
        mListAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mListAdapter);
        mListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int) getResources().getDimension(R.dimen.line_size)).color(getResources().getColor(R.color.line_6_color)).build());

        // The auto refresh in initData depends on this listener and on the adapter set above.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Goes through the listener to onRefresh, so the first page is loaded the same way as a
        // pull-to-refresh.
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        // The position indexes the adapter's current rows; the item's task type and id, with the
        // statistics type, pick what the customer screen shows.
        StatisticsProductBean item = mListAdapter.getItem(position);
        StatisticCustomerActivity.start(getAttachActivity(), getInt(INTENT_KEY_STATISTICS_TYPE), item.getTask_type(), item.getId());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request because getListDatas reads the page number from
        // the adapter. A failed load lowers it again.
        mListAdapter.setPageNumber(mListAdapter.getPageNumber() + 1);
        getListDatas(new OnHttpListener<HttpData<List<StatisticsProductBean>>>() {
            @Override
            public void onSucceed(HttpData<List<StatisticsProductBean>> result) {
                mListAdapter.addData(result.getData());
                mRefreshLayout.finishLoadMore();
                // A page shorter than the request limit of 10 ends paging: 7 rows mark the last
                // page and stop further loads, while exactly 10 rows allow one more load, which
                // may come back empty and end paging then.
                mListAdapter.setLastPage(result.getData().size() < 10);
                mRefreshLayout.setNoMoreData(mListAdapter.isLastPage());
            }

            @Override
            public void onFail(Exception e) {
                mListAdapter.setPageNumber(mListAdapter.getPageNumber() - 1);
                mRefreshLayout.finishLoadMore();
                toast(e.getMessage());
            }

        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the request because getListDatas reads the page from the adapter.
        mListAdapter.setPageNumber(1);
        getListDatas(new OnHttpListener<HttpData<List<StatisticsProductBean>>>() {
            @Override
            public void onSucceed(HttpData<List<StatisticsProductBean>> result) {
                mListAdapter.setData(result.getData());
                mRefreshLayout.finishRefresh();
                // Checked after setData, so an empty first page shows the empty view with a
                // publish button instead of an empty list.
                if (mListAdapter.getCount() == 0) {
                    showEmpty("去发布", "您还没有发布该作品哦", new StatusLayout.OnCustomListener() {
                        @Override
                        public void onCustom(StatusLayout layout) {
                            goPublish();
                        }
                    });
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                mRefreshLayout.finishRefresh();
                // The error view with a retry appears only when no rows are shown; if earlier rows
                // are listed they stay and only the toast reports the failure.
                if (mListAdapter.getCount() == 0) {
                    // Retrying goes through autoRefresh and so runs onRefresh again from page 1.
                    showError(v -> mRefreshLayout.autoRefresh());
                }
                toast(e.getMessage());
            }
        });
    }

    public void goPublish() {

        // Works types other than 3, 4, 6, 7, 8 and 9 match no case, so the empty view's button
        // then does nothing.
        switch (getInt(INTENT_KEY_WORKS_TYPE)) {
            case 3://图片案例
                publishImageCase();
                break;
            case 4://视频案例
                publishVideoCase();
                break;
            case 6://活动
                publishNormalActivity();
                break;
            case 7://团
                publishTuanActivity();
                break;
            case 8://攻略
                publishStrategy();
                break;
            case 9://优惠券
                publishCoupon();
                break;
        }
    }

    /**
     * The second annotation value equals this method's works-type case in goPublish. The screen is
     * not started directly: AspectUtils.around receives the join point in slot 0 and the start
     * call as a lambda.
     */
    @UserPermission({"888", "3"})
    private void publishImageCase() {
        AspectUtils.around(ajc$tjp[0], this, () -> PublishCaseActivity.start(getAttachActivity()));
    }

    @UserPermission({"888", "4"})
    private void publishVideoCase() {
        AspectUtils.around(ajc$tjp[1], this, () -> PublishVideoActivity.start(getAttachActivity()));
    }

    @UserPermission({"888", "6"})
    private void publishNormalActivity() {
        AspectUtils.around(ajc$tjp[2], this, () -> PublishActivitiesActivity.start(getAttachActivity()));
    }

    @UserPermission({"888", "7"})
    private void publishTuanActivity() {
        AspectUtils.around(ajc$tjp[3], this, () -> PublishTuanActivity.start(getAttachActivity()));
    }

    @UserPermission({"888", "8"})
    private void publishStrategy() {
        AspectUtils.around(ajc$tjp[4], this, () -> PublishStrategyActivity.start(getAttachActivity()));
    }

    @UserPermission({"888", "9"})
    private void publishCoupon() {
        // Uses slot 5, the last entry in the names array; the other five methods use slots 0 to 4
        // in the same order.
        AspectUtils.around(ajc$tjp[5], this, () -> PublishCouponsActivity.start(getAttachActivity()));
    }

    /**
     * Listener results are typed by the callers; a statistics type other than 1, 2 or 3 leaves the
     * request unset, so nothing is sent and the listener is not called.
     */
    private void getListDatas(OnHttpListener<?> listener) {
        int statisticsType = getInt(INTENT_KEY_STATISTICS_TYPE);
        int workType = getInt(INTENT_KEY_WORKS_TYPE);
        IEncryptApi api = null;
        // The three branches differ only in request class; each sends the works type, the
        // adapter's current page and a limit of 10, and that limit must match the 10 that
        // onLoadMore compares the row count against.
        if (statisticsType == 1) {
            //积分统计
            api = new MyIntegralStatisticsApi()
                    .setDataType(workType)
                    .setPage(mListAdapter.getPageNumber())
                    .setLimit(10);
        } else if (statisticsType == 2) {
            //现金统计
            api = new MyCashStatisticsApi()
                    .setDataType(workType)
                    .setPage(mListAdapter.getPageNumber())
                    .setLimit(10);
        } else if (statisticsType == 3) {
            //客户统计
            api = new MyGuestStatisticsApi()
                    .setDataType(workType)
                    .setPage(mListAdapter.getPageNumber())
                    .setLimit(10);
        }
        if (api != null) {
            EasyHttp.get(this)
                    .api(api)
                    .request(listener);
        }
    }


}
