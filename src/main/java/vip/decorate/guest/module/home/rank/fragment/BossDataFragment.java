/*
 * Shows a statistics summary and an employee ranking for the date type passed in its arguments.
 * Two independent GET requests run. One fills the three statistic text views from the response's
 * top data. The other fills the ranking list, sorted by whichever of three buttons is selected.
 * The buttons act as a single-choice group whose choice is held in sortType, and each click
 * re-requests the ranking. initData starts the statistics request, then calls onClick on the guest
 * button so that a default ranking is loaded.
 */
package vip.decorate.guest.module.home.rank.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.home.rank.activity.RankActivity;
import vip.decorate.guest.module.home.rank.adapter.EmployeesRankAdapter;
import vip.decorate.guest.module.home.rank.api.GetEmployeesRankApi;
import vip.decorate.guest.module.home.rank.api.MyDataStatisticApi;
import vip.decorate.guest.module.home.rank.bean.EmployeesRankBean;
import vip.decorate.guest.module.home.rank.bean.MyStatisticsBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.NumberUtils;

public final class BossDataFragment extends AppFragment<RankActivity> {
    /** 日期类型 */
    private static final String INTENT_KEY_DATE_TYPE = "date-type";

    /**
     * The date type travels in the fragment arguments rather than a field, so it is still
     * available after the system recreates the fragment.
     */
    public static BossDataFragment newInstance(int dateType) {
        BossDataFragment boosDataFragment = new BossDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_DATE_TYPE, dateType);
        boosDataFragment.setArguments(bundle);
        return boosDataFragment;
    }

    private ShapeTextView mGuestNumberTextView;
    private ShapeTextView mViewsNumberTextView;
    private ShapeTextView mShareNumberTextView;
    private Button mSortGuest;
    private Button mSortShare;
    private Button mSortWorks;

    private RecyclerView mEmployeesListView;
    private EmployeesRankAdapter mRankAdapter;

    /**
     * Last statistics payload. It stays null until the statistics request succeeds, and
     * setProfileData does nothing while it is null.
     */
    MyStatisticsBean dataInfo;
    /**
     * Set to 1, 2 or 3 by onClick according to the clicked button and sent as the ranking sort
     * parameter; it is 0 until the first click.
     */
    private int sortType;

    @Override
    protected int getLayoutId() {
        return R.layout.boss_data_fragment;
    }

    @Override
    protected void initView() {
        mGuestNumberTextView = findViewById(R.id.tv_guest_number);
        mViewsNumberTextView = findViewById(R.id.tv_views_number);
        mShareNumberTextView = findViewById(R.id.tv_share_number);

        mSortGuest = findViewById(R.id.bt_sort_guest);
        mSortShare = findViewById(R.id.bt_sort_share);
        mSortWorks = findViewById(R.id.bt_sort_works);

        mEmployeesListView = findViewById(R.id.rv_employees_view);
        // A color value of 0 is fully transparent, so rows are separated by dp_10 of blank space
        // rather than a visible line.
        mEmployeesListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity()).size((int) getAttachActivity().getResources().getDimension(R.dimen.dp_10)).color(0).build());
        mRankAdapter = new EmployeesRankAdapter(getAttachActivity());
        mEmployeesListView.setAdapter(mRankAdapter);
        // Only the three sort buttons are routed to onClick; the statistic text views get no click
        // handling.
        setOnClickListener(R.id.bt_sort_guest,R.id.bt_sort_share,R.id.bt_sort_works);
    }

    @Override
    protected void initData() {
        // The statistics and ranking requests may finish in either order; each one writes only its
        // own views.
        getDatas();

        // 默认选中获客量
        onClick(mSortGuest);
    }

    private void getDatas() {
        EasyHttp.get(this)
                .api(new MyDataStatisticApi().setDateType(getInt(INTENT_KEY_DATE_TYPE)))
                .request(new OnHttpListener<HttpData<MyStatisticsBean>>() {

                    @Override
                    public void onSucceed(HttpData<MyStatisticsBean> result) {
                        // getData may be null, and setProfileData guards against that.
                        dataInfo = result.getData();
                        setProfileData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the statistic views keep their previous text, which is the
                        // layout's text on first load.
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Reads sortType at call time, so callers must set it before calling, as onClick does.
     */
    private void getEmployeesRanks() {
        EasyHttp.get(this)
                .api(new GetEmployeesRankApi()
                        .setDateType(getInt(INTENT_KEY_DATE_TYPE))
                        .setSortType(sortType))
                .request(new OnHttpListener<HttpData<List<EmployeesRankBean>>>() {

                    @Override
                    public void onSucceed(HttpData<List<EmployeesRankBean>> result) {
                        // Replaces the list with the ranking for the current sort.
                        mRankAdapter.setData(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Clearing keeps the previous sort's ranking from showing under the newly
                        // selected button when the request fails.
                        mRankAdapter.clearData();
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Each statistic view gets three spans: the formatted number in bold 18sp, a 12sp unit in the
     * same color, and a 16sp label on a new line in a second color.
     */
    private void setProfileData() {
        if (dataInfo == null) {
            return;
        }

        MyStatisticsBean.TotalData topdata = dataInfo.getTopdata();
        // Both early returns leave the views unchanged instead of showing zeros.
        if (topdata == null) {
            return;
        }

        SpanLite.with(mGuestNumberTextView)
                .append(SpanBuilder.Builder(NumberUtils.formatNum(topdata.getSum_task_num()))
                        .drawTextColor(getColor(R.color.text_15_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_18))
                        .drawTypeFaceBold()
                        .build())
                .append(SpanBuilder.Builder(" 人")
                        .drawTextColor(getColor(R.color.text_15_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                        .drawTypeFaceNormal()
                        .build())
                .append(SpanBuilder.Builder("\n获客数")
                        .drawTextColor(getColor(R.color.text_1_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_16))
                        .drawTypeFaceNormal()
                        .build())
                .active();

        // Same three-span layout as the guest count, built from the browse total with its own unit
        // and label.
        SpanLite.with(mViewsNumberTextView)
                .append(SpanBuilder.Builder(NumberUtils.formatNum(topdata.getSum_browse_num()))
                        .drawTextColor(getColor(R.color.text_15_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_18))
                        .drawTypeFaceBold()
                        .build())
                .append(SpanBuilder.Builder(" 次")
                        .drawTextColor(getColor(R.color.text_15_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                        .drawTypeFaceNormal()
                        .build())
                .append(SpanBuilder.Builder("\n浏览量")
                        .drawTextColor(getColor(R.color.text_1_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_16))
                        .drawTypeFaceNormal()
                        .build())
                .active();

        // Same three-span layout again, built from the share total.
        SpanLite.with(mShareNumberTextView)
                .append(SpanBuilder.Builder(NumberUtils.formatNum(topdata.getSum_share_num()))
                        .drawTextColor(getColor(R.color.text_15_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_18))
                        .drawTypeFaceBold()
                        .build())
                .append(SpanBuilder.Builder(" 次")
                        .drawTextColor(getColor(R.color.text_15_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                        .drawTypeFaceNormal()
                        .build())
                .append(SpanBuilder.Builder("\n分享量")
                        .drawTextColor(getColor(R.color.text_1_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_16))
                        .drawTypeFaceNormal()
                        .build())
                .active();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored, so sortType and the selection change only for
        // the sort buttons.
        if (view == mSortGuest  || view == mSortShare || view == mSortWorks) {
            // Clearing all three before selecting the clicked one leaves exactly one button
            // selected.
            mSortGuest.setSelected(false);
            mSortShare.setSelected(false);
            mSortWorks.setSelected(false);

            if (view == mSortGuest) {
                sortType = 1;
            } else if (view == mSortShare) {
                sortType = 2;
            } else if (view == mSortWorks) {
                sortType = 3;
            }

            view.setSelected(true);
            // Every click requests again, including a click on the button that is already
            // selected.
            getEmployeesRanks();
        }
    }
}
