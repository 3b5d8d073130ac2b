/*
 * Shows statistics for one date type: three headline counts, a pie chart of the non-zero
 * content-type percentages, a bar chart of eight per-source counts and, for some users, a staff
 * ranking list. initView binds the views and configures both charts once. initData then requests
 * the statistics; the success callback stores the response in dataInfo and fills the counts and
 * both charts. It also presses the guest sort button through onClick. Each click goes through an
 * AspectJ join point into onClickAdvice, which drops a repeat of the same click inside the
 * SingleClick interval; otherwise onClickBody sets sortType and requests the ranking.
 */
package vip.decorate.guest.module.home.rank.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.shape.view.ShapeTextView;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.aop.SingleClickAspect;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.home.rank.activity.RankActivity;
import vip.decorate.guest.module.home.rank.adapter.EmployeesRankAdapter;
import vip.decorate.guest.module.home.rank.api.GetEmployeesRankApi;
import vip.decorate.guest.module.home.rank.api.MyDataStatisticApi;
import vip.decorate.guest.module.home.rank.bean.EmployeesRankBean;
import vip.decorate.guest.module.home.rank.bean.MyStatisticsBean;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.NumberUtils;

public final class RankStatisticFragment extends AppFragment<RankActivity> {

    /** 日期类型 */
    private static final String INTENT_KEY_DATE_TYPE = "date-type";

    /**
     * Caches the SingleClick annotation of onClick after the first reflective lookup, so later
     * clicks skip getDeclaredMethod.
     */
    private static /* synthetic */ Annotation ajc$anno$0;
    /**
     * Static description of the onClick(View) execution join point; it is filled once during class
     * initialization and reused for every click.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
    private PieChart contactChannelChart;
    private BarChart customerSourceChart;
    /**
     * Last statistics response, or null before the first success; setProfileData,
     * setContactChannelPieChatData and setCustomerSourceChartData each read it instead of taking a
     * parameter.
     */
    MyStatisticsBean dataInfo;
    private ImageView contactChatPlaceholder;
    private ShapeTextView mGuestNumberTextView;
    private ShapeTextView mShareNumberTextView;
    private ShapeTextView mViewsNumberTextView;
    private RecyclerView mEmployeesListView;
    private EmployeesRankAdapter mRankAdapter;

    // 人员排行
    private LinearLayout mPersonnelRankLayout;
    private Button mSortGuest;
    private Button mSortShare;
    private Button mSortWorks;
    /**
     * Ranking order sent to GetEmployeesRankApi: 1 for guest count, 2 for shares, 3 for the works
     * button. It stays 0 until onClickBody first runs, which initData forces by pressing the guest
     * button.
     */
    private int sortType;


    /**
     * The only way the shown code sets the date type; a fragment built without this factory has no
     * argument under the date-type key.
     */
    public static RankStatisticFragment newInstance(int dateType) {
        RankStatisticFragment fragment = new RankStatisticFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_DATE_TYPE, dateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the join point descriptor for onClick using the AspectJ Factory; the static block
     * calls it so ajc$tjp_0 is ready before any click.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("RankStatisticFragment.java", RankStatisticFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "vip.decorate.guest.module.home.rank.fragment.RankStatisticFragment", "android.view.View", "view", "", "void"), 478);
    }

    static {
        ajc$preClinit();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                // The first call looks up the annotation reflectively and stores it in the static
                // cache; two threads racing here would only repeat the same lookup.
                annotation = RankStatisticFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                ajc$anno$0 = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Passes any Throwable out unchanged, checked ones included, without declaring them on
            // onClick.
            throw rethrow(throwable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rank_statistic_fragment;
    }

    @Override
    protected void initView() {
        mGuestNumberTextView = findViewById(R.id.tv_guest_number);
        mViewsNumberTextView = findViewById(R.id.tv_views_number);
        mShareNumberTextView = findViewById(R.id.tv_share_number);
        contactChannelChart = findViewById(R.id.pc_contact_channel);
        customerSourceChart = findViewById(R.id.pc_customer_source);
        contactChatPlaceholder = findViewById(R.id.pie_placeholder);
        mPersonnelRankLayout = findViewById(R.id.ll_personnel_rank_layout);
        mSortGuest = findViewById(R.id.bt_sort_guest);
        mSortShare = findViewById(R.id.bt_sort_share);
        mSortWorks = findViewById(R.id.bt_sort_works);
        mEmployeesListView = findViewById(R.id.rv_employees_view);
        // Adds a transparent 10dp divider so the ranking rows are spaced apart without a visible
        // line.
        mEmployeesListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
            .size((int) getAttachActivity().getResources().getDimension(R.dimen.dp_10))
            .color(Color.TRANSPARENT)
            .build()
        );
        mRankAdapter = new EmployeesRankAdapter(getAttachActivity());
        mEmployeesListView.setAdapter(mRankAdapter);

        // Chart styling is set once here; later data loads only replace the data, so these
        // settings carry over to every refresh.
        configContactChannelPieChat();
        configCustomerSourceChart();

        // All three sort buttons share this fragment's onClick, and onClickBody tells them apart
        // by reference.
        setOnClickListener(R.id.bt_sort_guest, R.id.bt_sort_share, R.id.bt_sort_works);
    }

    // 配置饼型图
    private void configContactChannelPieChat() {
        // With percent values on, each slice shows its share of the sum of all entries. For
        // example, raw values 20 and 30 are shown as 40 and 60.
        contactChannelChart.setUsePercentValues(true);
        contactChannelChart.getDescription().setEnabled(false);
        contactChannelChart.setHoleRadius(30f);
        contactChannelChart.setTransparentCircleRadius(30f);
        contactChannelChart.setRotationEnabled(true);
        contactChannelChart.setHighlightPerTapEnabled(true);
        contactChannelChart.setEntryLabelColor(getColor(R.color.text_6_color));
        contactChannelChart.setEntryLabelTextSize(12f);
        Legend legend = contactChannelChart.getLegend();
        legend.setDrawInside(false);
        // The legend is turned off because each slice carries its own label outside the slice.
        legend.setEnabled(false);
    }

    // 配置柱状图
    private void configCustomerSourceChart() {
        // The index in this list is the bar's x position. setCustomerSourceChartData places its
        // entries at 0 to 7 in the same order, so reordering one list without the other puts the
        // wrong label under a bar.
        final List<String> xTitles = new ArrayList<>();
        xTitles.add("报价");
        xTitles.add("设计");
        xTitles.add("案例");
        xTitles.add("视频");
        xTitles.add("3D");
        xTitles.add("活动");
        xTitles.add("团装");
        xTitles.add("优惠券");

        customerSourceChart.setDrawBarShadow(false);
        customerSourceChart.setDrawValueAboveBar(true);
        // disable description text
        customerSourceChart.getDescription().setEnabled(false);
        // if more than 60 entries are displayed in the chart, no values will be drawn
        customerSourceChart.setMaxVisibleValueCount(60);
        // scaling can now only be done on x- and y-axis separately
        customerSourceChart.setPinchZoom(false);
        // disable double tap to zoom
        customerSourceChart.setDoubleTapToZoomEnabled(false);
        // 额外偏移
        customerSourceChart.setExtraBottomOffset(10f);

        customerSourceChart.setDrawGridBackground(false);
        customerSourceChart.setHighlightPerTapEnabled(false);

        // change the position of the x-labels
        XAxis xLabels = customerSourceChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        // A granularity of 1 keeps axis values on whole numbers, so the formatter below always
        // receives an exact index.
        xLabels.setGranularity(1f);
        xLabels.setLabelCount(7);
        xLabels.setTextSize(11);
        xLabels.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Turns an axis value into a title by truncating it to an index; for example 4.0
                // becomes index 4, which is "3D".
                return xTitles.get((int) value);
            }
        });

        YAxis leftAxis = customerSourceChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);

        leftAxis.setDrawGridLines(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // Pins the bars to a zero baseline, and setSpaceTop leaves 15 percent headroom above the
        // tallest bar for the value text.
        leftAxis.setAxisMinimum(0f);

        customerSourceChart.getAxisRight().setEnabled(false);


        Legend legend = customerSourceChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // The legend form is NONE, so only the data set label text is drawn at the top right.
        legend.setForm(Legend.LegendForm.NONE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);
        legend.setTextColor(getColor(R.color.common_text_color));
    }

    @Override
    protected void initData() {
        UserInfoBean user = StorageManager.getInstance().getUserInfo();
        if (user != null) {
            // The ranking section is shown only for level 2 users whose factory enter type is 1,
            // and for every level 3 user. Other users, or a null user, leave the layout's own
            // visibility unchanged.
            if (user.getLevel() == 2 && user.getFacInfo().getEnter_type() == 1) {
                mPersonnelRankLayout.setVisibility(View.VISIBLE);
            } else if (user.getLevel() == 3) {
                mPersonnelRankLayout.setVisibility(View.VISIBLE);
            }
        }
        getDatas();
        // Goes through the same throttled path as a real tap, so the initial guest sort is
        // selected and requested. A user tap on the guest button inside the SingleClick interval
        // right after this is dropped as a repeat.
        onClick(mSortGuest);
    }

    /**
     * 获取所有数据
     */
    private void getDatas() {
        // The request is tied to this fragment. On success the response is stored before the three
        // setters run, because each of them reads dataInfo.
        EasyHttp.get(this)
            .api(new MyDataStatisticApi()
                .setDateType(getInt(INTENT_KEY_DATE_TYPE))
            )
            .request(new OnHttpListener<HttpData<MyStatisticsBean>>() {
                @Override
                public void onSucceed(HttpData<MyStatisticsBean> result) {
                    dataInfo = result.getData();
                    setProfileData();
                    setContactChannelPieChatData();
                    setCustomerSourceChartData();
                }

                @Override
                public void onFail(Exception e) {
                    // On failure only a toast is shown; dataInfo and the charts keep whatever a
                    // previous load left there.
                    toast(e.getMessage());
                }
            });
    }

    /**
     * 获得排行榜数据
     */
    private void getEmployeesRanks() {
        // Sends both the fragment's date type and the current sortType, so the list always matches
        // the button onClickBody just selected.
        EasyHttp.get(this)
            .api(new GetEmployeesRankApi()
                .setDateType(getInt(INTENT_KEY_DATE_TYPE))
                .setSortType(sortType)
            )
            .request(new OnHttpListener<HttpData<List<EmployeesRankBean>>>() {
                @Override
                public void onSucceed(HttpData<List<EmployeesRankBean>> result) {
                    mRankAdapter.setData(result.getData());
                }

                @Override
                public void onFail(Exception e) {
                    // Clearing on failure stops rows from the previous sort order from staying on
                    // screen under the newly selected button.
                    mRankAdapter.clearData();
                    toast(e.getMessage());
                }
            });
    }

    // 设置顶部统计数据
    private void setProfileData() {
        // Returns without changes when there is no response or no top data, so the three text
        // views keep their earlier content.
        if (dataInfo == null) {
            return;
        }
        MyStatisticsBean.TotalData topdata = dataInfo.getTopdata();
        if (topdata == null) {
            return;
        }
        // Each count view gets three spans: the formatted number in bold at 18sp, a unit at 12sp,
        // then a label on a new line at 16sp. The same pattern is repeated for views and shares.
        SpanLite
            .with(mGuestNumberTextView)
            .append(SpanBuilder
                .Builder(NumberUtils.formatNum(Long.valueOf(topdata.getSum_task_num())))
                .drawTextColor(getColor(R.color.text_15_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_18))
                .drawTypeFaceBold()
                .build())
            .append(SpanBuilder
                .Builder(" 人")
                .drawTextColor(getColor(R.color.text_15_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                .drawTypeFaceNormal()
                .build())
            .append(SpanBuilder
                .Builder("\n获客数")
                .drawTextColor(getColor(R.color.text_1_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_16))
                .drawTypeFaceNormal()
                .build())
            .active();
        SpanLite
            .with(mViewsNumberTextView)
            .append(SpanBuilder
                .Builder(NumberUtils.formatNum(Long.valueOf(topdata.getSum_browse_num())))
                .drawTextColor(getColor(R.color.text_15_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_18))
                .drawTypeFaceBold()
                .build())
            .append(SpanBuilder
                .Builder(" 次")
                .drawTextColor(getColor(R.color.text_15_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                .drawTypeFaceNormal()
                .build())
            .append(SpanBuilder
                .Builder("\n浏览量")
                .drawTextColor(getColor(R.color.text_1_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_16))
                .drawTypeFaceNormal()
                .build())
            .active();
        SpanLite
            .with(mShareNumberTextView)
            .append(SpanBuilder
                .Builder(NumberUtils.formatNum(Long.valueOf(topdata.getSum_share_num())))
                .drawTextColor(getColor(R.color.text_15_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_18))
                .drawTypeFaceBold()
                .build())
            .append(SpanBuilder
                .Builder(" 次")
                .drawTextColor(getColor(R.color.text_15_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                .drawTypeFaceNormal()
                .build())
            .append(SpanBuilder
                .Builder("\n分享量")
                .drawTextColor(getColor(R.color.text_1_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_16))
                .drawTypeFaceNormal()
                .build())
            .active();
    }

    // 设置客户渠道饼图图表数据
    private void setContactChannelPieChatData() {
        // With no response, the placeholder image replaces the pie chart. INVISIBLE keeps the
        // chart's space in the layout.
        if (dataInfo == null) {
            contactChatPlaceholder.setVisibility(View.VISIBLE);
            contactChannelChart.setVisibility(View.INVISIBLE);
            return;
        }
        MyStatisticsBean.WorksData worksdata = dataInfo.getWorksdata();
        // When all seven percentages are zero, there is nothing to draw, so the placeholder is
        // shown instead of an empty pie.
        if (worksdata.getCase_percent() == 0 && worksdata.getVideo_percent() == 0 &&
            worksdata.getActivity_percent() == 0 && worksdata.getTeam_percent() == 0 &&
            worksdata.getArticle_percent() == 0 && worksdata.getCoupon_percent() == 0 &&
            worksdata.getThreed_percent() == 0) {
            contactChatPlaceholder.setVisibility(View.VISIBLE);
            contactChannelChart.setVisibility(View.INVISIBLE);
            return;
        }
        // Only non-zero percentages become slices. For example, case 40, video 0 and activity 60
        // give two entries, labelled case and activity.
        final List<PieEntry> entries = new ArrayList<>();
        if (worksdata.getCase_percent() != 0) {
            entries.add(new PieEntry(worksdata.getCase_percent(), "案例"));
        }
        if (worksdata.getVideo_percent() != 0) {
            entries.add(new PieEntry(worksdata.getVideo_percent(), "视频"));
        }
        if (worksdata.getActivity_percent() != 0) {
            entries.add(new PieEntry(worksdata.getActivity_percent(), "活动"));
        }
        if (worksdata.getTeam_percent() != 0) {
            entries.add(new PieEntry(worksdata.getTeam_percent(), "团装"));
        }
        if (worksdata.getArticle_percent() != 0) {
            entries.add(new PieEntry(worksdata.getArticle_percent(), "攻略"));
        }
        if (worksdata.getCoupon_percent() != 0) {
            entries.add(new PieEntry(worksdata.getCoupon_percent(), "优惠券"));
        }
        if (worksdata.getThreed_percent() != 0) {
            entries.add(new PieEntry(worksdata.getThreed_percent(), "3D"));
        }
        final PieDataSet dataSet = new PieDataSet(entries, "");
        // Colors are chosen by the same seven checks in the same order as the entries, so color i
        // belongs to slice i. With case 40 and activity 60 the list is fill_7 then fill_15. A
        // condition changed in only one block would shift every later color.
        ArrayList<Integer> colors = new ArrayList<>();
        if (worksdata.getCase_percent() != 0) {
            colors.add(getColor(R.color.fill_7_color));
        }
        if (worksdata.getVideo_percent() != 0) {
            colors.add(getColor(R.color.fill_6_color));
        }
        if (worksdata.getActivity_percent() != 0) {
            colors.add(getColor(R.color.fill_15_color));
        }
        if (worksdata.getTeam_percent() != 0) {
            colors.add(getColor(R.color.fill_24_color));
        }
        if (worksdata.getArticle_percent() != 0) {
            colors.add(getColor(R.color.fill_5_color));
        }
        if (worksdata.getCoupon_percent() != 0) {
            colors.add(getColor(R.color.fill_4_color));
        }
        if (worksdata.getThreed_percent() != 0) {
            colors.add(getColor(R.color.fill_27_color));
        }
        dataSet.setColors(colors);
        // Places both the labels and the values outside the slices, joined to them by two-part
        // lines in the slice color. setExtraOffsets then leaves margin so these outside labels are
        // not clipped.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart1Length(0.6f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart2Length(1.3f);
        dataSet.setUsingSliceColorAsValueLineColor(true);
        contactChannelChart.setExtraOffsets(10f, 5f, 10f, 5f);
        contactChannelChart.animateY(1400, Easing.EaseInOutQuad);
        PieData piedata = new PieData(dataSet);
        piedata.setValueFormatter(new PercentFormatter());
        piedata.setValueTextSize(14f);
        // The value text reuses the slice colors list, so each percentage is drawn in its own
        // slice's color.
        piedata.setValueTextColors(colors);
        contactChannelChart.setData(piedata);
        // Clears any slice highlighted before this refresh, then invalidate redraws the chart with
        // the new data.
        contactChannelChart.highlightValues(null);
        contactChannelChart.invalidate();
    }


    // 设置客户来源柱状图表数据
    private void setCustomerSourceChartData() {
        if (dataInfo == null) {
            return;
        }
        // Builds one bar per source, always eight, even when a count is zero, so the x positions
        // stay fixed at 0 to 7 and match the axis titles.
        MyStatisticsBean.GuestData taskdata = dataInfo.getTaskdata();
        ArrayList<BarEntry> values = new ArrayList<>();
        // x是坐标，y是坐标数据
        values.add(new BarEntry(0f, taskdata.getOffer_task_num(), "报价"));
        values.add(new BarEntry(1f, taskdata.getDesign_task_num(), "设计"));
        values.add(new BarEntry(2f, taskdata.getCase_task_num(), "案例"));
        values.add(new BarEntry(3f, taskdata.getVideo_task_num(), "视频"));
        values.add(new BarEntry(4f, taskdata.getThreed_task_num(), "3D"));
        values.add(new BarEntry(5f, taskdata.getActivity_task_num(), "活动"));
        values.add(new BarEntry(6f, taskdata.getTeam_task_num(), "团装"));
        values.add(new BarEntry(7f, taskdata.getCoupon_task_num(), "优惠券"));
        // This label is the only legend text, drawn at the top right as set in
        // configCustomerSourceChart.
        BarDataSet set = new BarDataSet(values, "单位：人");
        set.setDrawValues(true);
        set.setColor(getColor(R.color.fill_6_color));
        ArrayList<IBarDataSet> list = new ArrayList<>();
        list.add(set);
        BarData data = new BarData(list);
        data.setDrawValues(true);
        data.setValueTextColor(getColor(R.color.text_8_color));
        data.setValueTextSize(12);
        data.setBarWidth(0.65f);
        data.setHighlightEnabled(false);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Drops the fractional part, so a count of 12.0 is drawn as 12.
                return String.valueOf((int) value);
            }
        });
        customerSourceChart.animateX(2000);
        customerSourceChart.setData(data);
    }


    /**
     * Acts only when the clicked view is one of the three sort buttons. It clears all three
     * selected states, marks the clicked one, records its sort code and requests the ranking for
     * that code.
     */
    private static final /* synthetic */ void onClickBody(RankStatisticFragment rankStatisticFragment, View view, JoinPoint joinPoint) {
        if (view == rankStatisticFragment.mSortGuest || view == rankStatisticFragment.mSortShare || view == rankStatisticFragment.mSortWorks) {
            rankStatisticFragment.mSortGuest.setSelected(false);
            rankStatisticFragment.mSortShare.setSelected(false);
            rankStatisticFragment.mSortWorks.setSelected(false);

            if (view == rankStatisticFragment.mSortGuest) {
                // 获客数
                rankStatisticFragment.sortType = 1;
            } else if (view == rankStatisticFragment.mSortShare) {
                // 分享量
                rankStatisticFragment.sortType = 2;
            } else if (view == rankStatisticFragment.mSortWorks) {
                rankStatisticFragment.sortType = 3;
            }

            // Selection is set after the clear above, so exactly one sort button ends up selected.
            view.setSelected(true);
            rankStatisticFragment.getEmployeesRanks();
        }
    }

    /**
     * Implements the SingleClick throttle around onClickBody. It builds a tag from the declaring
     * type, the method name and the arguments, then compares it with the last time and tag kept on
     * the SingleClickAspect instance.
     */
    private static final /* synthetic */ void onClickAdvice(RankStatisticFragment rankStatisticFragment, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        CodeSignature codeSignature = (CodeSignature) proceedingJoinPoint.getSignature();
        // The tag includes each argument's toString. Each button has its own View, so each gets
        // its own tag, and a tap on another button is never treated as a repeat.
        StringBuilder sb = new StringBuilder(codeSignature.getDeclaringType().getName() + "." + codeSignature.getName());
        sb.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (i == 0) {
                sb.append(obj);
            } else {
                sb.append(", ");
                sb.append(obj);
            }
        }
        String tag = sb.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // 同一方法在间隔时间内重复点击则忽略
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTime(singleClickAspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            // A dropped click returns before the stored time is updated, so the interval is always
            // measured from the last click that actually ran.
            return;
        }
        // Records this accepted click's time and tag on the shared aspect before running the body;
        // the next click is judged against these values.
        SingleClickAspect.ajc$inlineAccessFieldSet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTime(singleClickAspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTag(singleClickAspect,
                tag);
        onClickBody(rankStatisticFragment, view, proceedingJoinPoint);
    }

    // 以非受检方式重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked Throwable leaves
        // without a throws clause. This method always throws and never returns, and its return
        // type only lets the caller write throw rethrow(...).
        throw (T) thrown;
    }
}
