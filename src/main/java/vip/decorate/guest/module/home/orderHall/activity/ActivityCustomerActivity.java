/*
 * Shows the customers who joined one order-hall activity: a header card about the activity and a
 * list of customer entries. start puts the activity type, activity id and order-hall id into the
 * intent. initView reads the type to choose which header to show. initData and pull-to-refresh
 * both fetch through getDetailData, store the result in mOrderBean and call displayData to render
 * it. mOrderBean is the shared state read by the detail link and by list taps, and list positions
 * index directly into its task list.
 */
package vip.decorate.guest.module.home.orderHall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseActivity;
import com.bless.base.BaseAdapter;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.aspectj.lang.JoinPoint;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.home.detail.ActivityDetailActivity;
import vip.decorate.guest.module.home.orderHall.adapter.ActivityCustomerAdapter;
import vip.decorate.guest.module.home.orderHall.api.GetOrderHallOrderByActivityApi;
import vip.decorate.guest.module.home.orderHall.bean.ActivityOrderBean;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.widget.StackAvatarLayout;
import vip.decorate.guest.widget.StatusLayout;

public class ActivityCustomerActivity extends AppActivity implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /**
     * Extra keys written by startImpl and read back through getInt across the screen, so writer
     * and readers must use the same constants.
     */
    private static final String INTENT_KEY_ACTIVITY_ID = "activity-id";
    private static final String INTENT_KEY_ACTIVITY_TYPE = "activity-type";
    private static final String INTENT_KEY_ORDER_HALL_ID = "activity-order-hall_id";

    /**
     * All three values travel as int extras, so readers must fetch them with getInt. The direct
     * path passes a null join point.
     */
    @Log
    public static void start(BaseActivity context, int activityType, int activityId, int orderHallId) {
        startImpl(context, activityType, activityId, orderHallId, null);
    }

    // Also invoked by the around-advice closure
    static void startImpl(BaseActivity context, int activityType, int activityId, int orderHallId, JoinPoint point) {
        // The caller's activity is the context, so no new-task flag is needed to open the screen.
        Intent intent = new Intent(context, ActivityCustomerActivity.class);
        intent.putExtra(INTENT_KEY_ACTIVITY_TYPE, activityType);
        intent.putExtra(INTENT_KEY_ACTIVITY_ID, activityId);
        intent.putExtra(INTENT_KEY_ORDER_HALL_ID, orderHallId);
        context.startActivity(intent);
    }

    /**
     * Last fetched detail. It is null until a request succeeds with data and is replaced whole on
     * each refresh.
     */
    private ActivityOrderBean mOrderBean;
    private StatusLayout mStatusLayout;
    /**
     * Empty-list hint inside the content area, separate from mStatusLayout, which covers loading
     * and error for the whole page.
     */
    private StatusLayout mCustomerHintView;
    private RecyclerView mRecyclerView;
    private ActivityCustomerAdapter mAdapter;

    private SmartRefreshLayout mRefreshLayout;

    private TextView mNameTextView;
    private AppCompatImageView mCoverImgView;
    private RelativeLayout mActivityInfoLayout;
    private RelativeLayout mTuanInfoLayout;
    private StackAvatarLayout mJoinAvatarLayout;
    private TextView mSignNumTextView;
    private TextView mParticipantTitle;
    private TextView mTuanNumText;
    private TextView mTuanPriceText;

    @Override
    public StatusLayout getStatusLayout() {
        // Handed to StatusAction so that showLoading, showComplete and showError act on the
        // page-level layout.
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer;
    }


    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mRefreshLayout = findViewById(R.id.rl_customer_refresh);
        mNameTextView = findViewById(R.id.tv_name);
        mCoverImgView = findViewById(R.id.iv_info_cover);
        mCustomerHintView = findViewById(R.id.sl_customer_hint_view);
        mRecyclerView = findViewById(R.id.rv_customer_list);

        mActivityInfoLayout = findViewById(R.id.rl_activity_info_layout);
        mJoinAvatarLayout = findViewById(R.id.sal_users_layout);
        mSignNumTextView = findViewById(R.id.tv_sign_num);
        mParticipantTitle = findViewById(R.id.tv_participant_title);

        mTuanInfoLayout = findViewById(R.id.rl_tuan_info_layout);
        mTuanNumText = findViewById(R.id.tv_tuan_num);
        mTuanPriceText = findViewById(R.id.tv_tuan_price);

        // The adapter is given the activity type once, at creation, so its row rendering can
        // depend on it.
        mAdapter = new ActivityCustomerAdapter(this, getInt(INTENT_KEY_ACTIVITY_TYPE));
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // A transparent 10dp divider acts only as spacing between cards.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).size((int) getResources().getDimension(R.dimen.dp_10)).color(Color.TRANSPARENT).build());

        // Type 7 shows the group header with member count and price. Every other type shows the
        // sign-up header with avatars.
        if (getInt(INTENT_KEY_ACTIVITY_TYPE) == 7) {
            mActivityInfoLayout.setVisibility(View.GONE);
            mTuanInfoLayout.setVisibility(View.VISIBLE);
        } else {
            mActivityInfoLayout.setVisibility(View.VISIBLE);
            mTuanInfoLayout.setVisibility(View.GONE);
        }

        // The request sends no paging values, so the listener is used only for refresh and
        // onLoadMore stays empty.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Only the detail link is routed through onClick. The toolbar's right action arrives
        // through onRightClick.
        setOnClickListener(R.id.tv_check_detail);
    }

    @Override
    protected void initData() {
        // Types other than 6 and 7 keep the default title. displayData later rewrites the
        // participant label with a count for every type.
        if (getInt(INTENT_KEY_ACTIVITY_TYPE) == 6) {
            setTitle("活动抢单");
            mParticipantTitle.setText("报名人员");
        } else if (getInt(INTENT_KEY_ACTIVITY_TYPE) == 7) {
            setTitle("团装抢单");
            mParticipantTitle.setText("参团人员");
        }
        // Loading stays on screen until the request ends. On success the page switches to
        // complete, and on failure it shows the error state.
        showLoading();
        getDetailData(new OnHttpListener<HttpData<ActivityOrderBean>>() {
            @Override
            public void onSucceed(HttpData<ActivityOrderBean> data) {
                // getData may be null. displayData then returns early, and the page is still
                // marked complete with nothing filled in.
                mOrderBean = data.getData();
                displayData();
                showComplete();
            }

            @Override
            public void onFail(Exception e) {
                showError(listener -> {
                });
            }
        });
    }

    private void displayData() {
        // With no data nothing is redrawn, so whatever was shown before stays.
        if (mOrderBean == null)
            return;

        mNameTextView.setText(mOrderBean.getTitle());
        GlideApp.with(this)
                .load(mOrderBean.getImage())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_10), 0)))
                .into(mCoverImgView);
        // A missing task list counts as zero so the header texts still render, e.g. "0人团".
        int taskCount = mOrderBean.getTasklist() == null ? 0 : mOrderBean.getTasklist().size();
        if (getInt(INTENT_KEY_ACTIVITY_TYPE) == 7) {
            mParticipantTitle.setText("参团人员（" + taskCount + "）");
            mTuanNumText.setText(taskCount + "人团");
            // The price line is three spans: a small "省:" label, a bold 17sp amount prefixed with
            // ￥, and a small "/人" suffix.
            SpanLite.with(mTuanPriceText)
                    .append(SpanBuilder.Builder("省:")
                            .drawTextColor(getResources().getColor(R.color.common_text_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .build())
                    .append(SpanBuilder.Builder("￥" + mOrderBean.getClaim_price())
                            .drawTextColor(getResources().getColor(R.color.text_5_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_17))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder("/人")
                            .drawTextColor(getResources().getColor(R.color.text_1_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .build())
                    .active();
        } else {
            mParticipantTitle.setText("报名人员（" + taskCount + "）");
            mSignNumTextView.setText(taskCount + "人已报名");
            // Holds mixed items: avatar values taken from the beans plus, when needed, a drawable
            // resource id for the "more" badge.
            ArrayList<Object> headImages = new ArrayList<>();
            if (mOrderBean.getTasklist() != null && !mOrderBean.getTasklist().isEmpty()) {
                // At most the first three avatars are shown. For example, 5 entries give 3 avatars
                // plus the more icon, and 2 entries give just 2 avatars.
                for (CustomerOrderBean bean : mOrderBean.getTasklist().subList(0, Math.min(mOrderBean.getTasklist().size(), 3))) {
                    headImages.add(bean.getUser_avator());
                }
                if (mOrderBean.getTasklist().size() > 3) {
                    headImages.add(R.mipmap.img_avatar_more);
                }
                // Called only when the list has entries, so an empty result leaves the stack
                // layout as it was.
                mJoinAvatarLayout.initDatas(headImages);
            }
        }
        // A missing or empty list shows the hint view and clears the adapter. A non-empty list
        // hides the hint and fills the adapter.
        if (mOrderBean.getTasklist() == null || mOrderBean.getTasklist().isEmpty()) {
            // The adapter is cleared with a new empty list so rows from an earlier load disappear.
            mAdapter.setData(new ArrayList<>());
            mCustomerHintView.show();
            mCustomerHintView.setIcon(R.drawable.status_empty_ic);
            mCustomerHintView.setHint("还没有参与的客户哦");
        } else {
            mCustomerHintView.hide();
            mAdapter.setData(mOrderBean.getTasklist());
        }

    }

    private void getDetailData(OnHttpListener listener) {
        // Sends the activity id and order-hall id from the intent. The listener is raw-typed, so
        // each caller supplies the HttpData<ActivityOrderBean> type.
        EasyHttp.get(this)
                .api(new GetOrderHallOrderByActivityApi()
                        .setInfoId(getInt(INTENT_KEY_ACTIVITY_ID))
                        .setIdByOrderHall(getInt(INTENT_KEY_ORDER_HALL_ID)))
                .request(listener);
    }


    @Override
    @SingleClick
    public void onClick(View view) {
        if (view.getId() == R.id.tv_check_detail) {
            // Taps do nothing until detail data has loaded. The detail screen gets the bean's own
            // id rather than the intent's activity id.
            if (mOrderBean != null)
                ActivityDetailActivity.start(this, getInt(INTENT_KEY_ACTIVITY_TYPE), mOrderBean.getId(),
                        getInt(INTENT_KEY_ORDER_HALL_ID));
        }
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Assumes the adapter rows follow the task list order, since displayData hands that list
        // to the adapter.
        CustomerOrderBean bean = mOrderBean.getTasklist().get(position);

        // The result callback patches only the receipt flag and sign of the tapped bean in place,
        // then redraws that single row instead of refetching.
        ReservationDetailActivity.start(this, bean.getId(), bean.getReceipt_id(), data -> {
            if (data instanceof CustomerOrderBean) {
                CustomerOrderBean resultBean = (CustomerOrderBean) data;
                bean.setIs_receipt(resultBean.isIs_receipt());
                bean.setSign(resultBean.getSign());
                mAdapter.setItem(position, bean);
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same request as initData, but an error shows a toast and keeps the current content
        // instead of the error page. The refresh indicator is stopped in both cases.
        getDetailData(new OnHttpListener<HttpData<ActivityOrderBean>>() {
            @Override
            public void onSucceed(HttpData<ActivityOrderBean> data) {
                mOrderBean = data.getData();
                displayData();
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    @SingleClick
    public void onRightClick(View view) {
        // Shares using the intent's activity id and type, so it works even before the detail has
        // loaded.
        ShareUtils.startShare(this, new ShareSourceInfoBean(getInt(INTENT_KEY_ACTIVITY_ID), getInt(INTENT_KEY_ACTIVITY_TYPE)));
    }
}
