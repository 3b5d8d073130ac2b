/*
 * Shows one kind of statistics, chosen by the int given to newInstance: a donut pie chart with a
 * legend list, plus a tab strip over a pager of per-product pages. initView builds the chart,
 * legend, tabs and an empty pager adapter. initData fills mProductTitles for the type, adds one
 * ProductStatisticFragment page per entry, and requests the summary through StatisticsDataApi.
 * When the response arrives, displayPeiChat walks the same mProductTitles to turn each
 * StatisticsDataBean field into a slice, a color and a legend line, so tab order and slice order
 * match. The withdrawal button opens BalanceWithdrawalActivity.
 */
package vip.decorate.guest.module.mine.statistics.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.FragmentPagerAdapter;
import com.bless.widget.layout.NestedViewPager;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.home.main.bean.ListItemBean;
import vip.decorate.guest.module.mine.statistics.activity.ShareStatisticsActivity;
import vip.decorate.guest.module.mine.statistics.adapter.PieChatLegendAdapter;
import vip.decorate.guest.module.mine.statistics.api.StatisticsDataApi;
import vip.decorate.guest.module.mine.statistics.bean.LegendBean;
import vip.decorate.guest.module.mine.statistics.bean.StatisticsDataBean;
import vip.decorate.guest.module.mine.wallet.activity.BalanceWithdrawalActivity;
import vip.decorate.guest.other.SpaceItemDecoration;
import vip.decorate.guest.other.textSpan.SpanBuilder;

public final class ChildStatisticsFragment extends AppFragment<ShareStatisticsActivity> {

    /**
     * Bundle key under which newInstance stores the statistics type; initData, displayPeiChat and
     * getStatisticData read it back with getInt.
     */
    private final static String INTENT_KEY_STATISTICS_TYPE = "statistics-type";

    /**
     * Slice and legend color resource for each product id. Its keys match mTitles, so every id
     * added in initData has a color, and the unboxing in displayPeiChat never meets null.
     */
    private static final Map<Integer, Integer> mColors = new HashMap<Integer, Integer>() {{
        put(3, R.color.fill_6_color);
        put(4, R.color.fill_4_color);
        put(6, R.color.fill_5_color);
        put(7, R.color.fill_17_color);
        put(9, R.color.fill_25_color);
        put(8, R.color.text_4_color);
    }};

    /**
     * Tab and slice label for each product id, with the same keys as mColors.
     */
    private static final Map<Integer, String> mTitles = new HashMap<Integer, String>() {{
        put(3, "案例");
        put(4, "视频");
        put(6, "活动");
        put(7, "团装");
        put(9, "优惠券");
        put(8, "攻略");
    }};

    private PieChart mPieChatView;

    private RecyclerView mLegendView;

    private Button mTiXianBtn;

    private PieChatLegendAdapter mLegendAdapter;

    private MagicIndicator mProductsTabView;

    NestedViewPager mViewPager;

    private FragmentPagerAdapter mPagerAdapter;

    /**
     * Filled by initData and read by displayPeiChat; its order sets the tab order, the slice order
     * and the legend order.
     */
    private List<ListItemBean> mProductTitles = new ArrayList<>();

    /**
     * Null until the request succeeds; displayPeiChat does nothing while it is null.
     */
    private StatisticsDataBean statisticsDataBean;

    /**
     * The type goes into the fragment arguments so it survives re-creation; initData handles the
     * values 1, 2 and 3.
     */
    public static ChildStatisticsFragment newInstance(int statisticsType) {
        ChildStatisticsFragment statisticsFragment = new ChildStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_STATISTICS_TYPE, statisticsType);
        statisticsFragment.setArguments(bundle);
        return statisticsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.child_statistics_fragment;
    }

    @Override
    protected void initView() {

        mPieChatView = findViewById(R.id.pc_pie_chat);
        mLegendView = findViewById(R.id.rv_Legend_view);
        mTiXianBtn = findViewById(R.id.bt_tixian);
        mProductsTabView = findViewById(R.id.mi_product_tab);
        mViewPager = findViewById(R.id.vp_works_pager);

        //基本配置
        mPieChatView.setUsePercentValues(true); //使用百分比显示，设置了饼图内部文字为百分比，但是那只是显示而已，真实数据还是entry内的数据
        mPieChatView.getDescription().setEnabled(false); //底部提示文字
        mPieChatView.setHoleRadius(58f);//饼图内部圆的半径
        mPieChatView.setRotationEnabled(true);
        mPieChatView.setHighlightPerTapEnabled(true);
        mPieChatView.setTransparentCircleRadius(61f);//内部圆环的半径
        //绘制文字
        mPieChatView.setDrawCenterText(true);
        // Slice labels are off; names and amounts appear in the legend list, and the center text
        // shows the total.
        mPieChatView.setDrawEntryLabels(false);
        // default legend
        mPieChatView.getLegend().setEnabled(false);   //隐藏底部说明
        // The legend is a RecyclerView fed by PieChatLegendAdapter, replacing the chart's own
        // legend, which is disabled above.
        mLegendAdapter = new PieChatLegendAdapter(getAttachActivity());
        mLegendView.setAdapter(mLegendAdapter);
        // getDimension returns pixels as a float; the cast truncates it to whole pixels for the
        // item spacing.
        int spaceSize = (int) (getAttachActivity().getResources().getDimension(R.dimen.dp_15));
        mLegendView.addItemDecoration(new SpaceItemDecoration(spaceSize, false, 1));

        // Created empty here so ProductTabAdapter has an adapter to count; pages are added in
        // initData.
        mPagerAdapter = new FragmentPagerAdapter<>(this);

        CommonNavigator commonNavigator = new CommonNavigator(getAttachActivity());
        // Adjust mode spreads the tabs across the strip width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new ProductTabAdapter());
        mProductsTabView.setNavigator(commonNavigator);
        // Links the tab strip to pager scrolling and page changes, so the indicator follows
        // swipes.
        ViewPagerHelper.bind(mProductsTabView, mViewPager);

        // Routes clicks on the button to onClick below.
        setOnClickListener(mTiXianBtn);

    }

    @Override
    protected void initData() {
        // Cleared first so a repeated initData does not duplicate tabs.
        mProductTitles.clear();
        int statisticsType = getInt(INTENT_KEY_STATISTICS_TYPE);
        // Types 1 and 2 get the same four products; type 3 adds two more. Any other type gets no
        // tabs and an empty chart.
        if (statisticsType == 1) {
            mProductTitles.add(new ListItemBean(3, mTitles.get(3)));
            mProductTitles.add(new ListItemBean(4, mTitles.get(4)));
            mProductTitles.add(new ListItemBean(6, mTitles.get(6)));
            mProductTitles.add(new ListItemBean(7, mTitles.get(7)));
        } else if (statisticsType == 2) {
            mProductTitles.add(new ListItemBean(3, mTitles.get(3)));
            mProductTitles.add(new ListItemBean(4, mTitles.get(4)));
            mProductTitles.add(new ListItemBean(6, mTitles.get(6)));
            mProductTitles.add(new ListItemBean(7, mTitles.get(7)));
        } else if (statisticsType == 3) {
            mProductTitles.add(new ListItemBean(3, mTitles.get(3)));
            mProductTitles.add(new ListItemBean(4, mTitles.get(4)));
            mProductTitles.add(new ListItemBean(6, mTitles.get(6)));
            mProductTitles.add(new ListItemBean(7, mTitles.get(7)));
            //优惠券和攻略
            mProductTitles.add(new ListItemBean(9, mTitles.get(9)));
            mProductTitles.add(new ListItemBean(8, mTitles.get(8)));
        }

        // Each page receives both the type and the product id, so it knows which statistics and
        // which product to show.
        for (ListItemBean productTitle : mProductTitles) {
            mPagerAdapter.addFragment(ProductStatisticFragment.newInstance(statisticsType, productTitle.getId()), productTitle.getTitle());
        }
        // The navigator counted its titles while the adapter was empty, so it must be told about
        // the new pages before the pager is attached.
        mProductsTabView.getNavigator().notifyDataSetChanged();
        mViewPager.setAdapter(mPagerAdapter);

        // The button is hidden during app store review. Otherwise it is made visible only for type
        // 2; other types keep the visibility the layout gives it.
        if (GlobalDataManager.getInstance().isAppStoreReview()) {
            mTiXianBtn.setVisibility(View.GONE);
        } else {
            if (statisticsType == 2) {
                mTiXianBtn.setVisibility(View.VISIBLE);
            }
        }

        // Called last so mProductTitles is already filled when the response reaches
        // displayPeiChat.
        getStatisticData();

    }

    /**
     * Feeds the tab strip from mPagerAdapter, so tab count and titles follow the pages added in
     * initData.
     */
    class ProductTabAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // Returns 0 while the pager adapter does not exist yet.
            return mPagerAdapter != null ? mPagerAdapter.getCount() : 0;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setText(mPagerAdapter.getPageTitle(index).toString());
            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.common_text_color));
            simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_4_color));
            simplePagerTitleView.setTextSize(17f);
            simplePagerTitleView.setPadding(0, 0, 0, 0);
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    // Passing false jumps straight to the page without a smooth scroll.
                    mViewPager.setCurrentItem(index, false);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // Exact mode draws the line at the fixed width set below, not at the title width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY); //固定大小
            indicator.setLineWidth(getResources().getDimension(R.dimen.dp_20));
            indicator.setLineHeight(getResources().getDimension(R.dimen.dp_4)); //高度
            indicator.setRoundRadius(getResources().getDimension(R.dimen.dp_2)); //圆角
            indicator.setYOffset(getResources().getDimension(R.dimen.dp_5)); //偏移
            indicator.setColors(getResources().getColor(R.color.fill_5_color));
            return indicator;
        }
    }

    /**
     * Builds pie entries, colors and legend rows in one pass over mProductTitles, then sets the
     * center text and the chart data.
     */
    private void displayPeiChat() {

        if (statisticsDataBean == null) {
            return;
        }

        ArrayList<PieEntry> values = new ArrayList<>();
        ArrayList<Integer> colorsList = new ArrayList<>();
        ArrayList<LegendBean> legendsList = new ArrayList<>();

        int statisticsType = getInt(INTENT_KEY_STATISTICS_TYPE);
        // Unit text shown after the total in the center; an unknown type leaves it empty.
        String unit = "";
        if (statisticsType == 1) {
            unit = "积分";
        } else if (statisticsType == 2) {
            unit = "￥";
        } else if (statisticsType == 3) {
            unit = "人";
        }

        for (ListItemBean item : mProductTitles) {
            float corn = 0.0f;
            // Maps each product id to its bean field. An id not listed here stays 0 and still gets
            // a slice.
            switch (item.getId()) {
                case 3:
                    corn = statisticsDataBean.getCaseX();
                    break;
                case 4:
                    corn = statisticsDataBean.getVideo();
                    break;
                case 6:
                    corn = statisticsDataBean.getActivity();
                    break;
                case 7:
                    corn = statisticsDataBean.getTeam();
                    break;
                case 8:
                    corn = statisticsDataBean.getArticle();
                    break;
                case 9:
                    corn = statisticsDataBean.getCoupon();
                    break;
            }
            values.add(new PieEntry(corn, mTitles.get(item.getId())));
            colorsList.add(ContextCompat.getColor(getAttachActivity(), mColors.get(item.getId())));
            // Type 3 counts are cast to int, which truncates, so 12.0 shows as 12. Other types
            // print the float as is, so 12.5 stays 12.5 and 12 shows as 12.0.
            if (statisticsType == 3) {
                legendsList.add(new LegendBean(item.getTitle() + "：" + (int) corn, mColors.get(item.getId())));
            } else {
                legendsList.add(new LegendBean(item.getTitle() + "：" + corn, mColors.get(item.getId())));
            }
        }

        // The empty label never shows because the chart legend is disabled.
        PieDataSet set = new PieDataSet(values, "");
        set.setColors(colorsList);
        // The legend list gets rows in the same order and colors as the slices.
        mLegendAdapter.setData(legendsList);

        // The total follows the same int-or-float rule as the legend lines.
        String count = "";
        if (statisticsType == 3) {
            count = String.valueOf((int) statisticsDataBean.getSum());
        } else {
            count = String.valueOf(statisticsDataBean.getSum());
        }

        // Two spans: the total in larger bold text, then a space and the unit in smaller bold
        // text, e.g. 150.0 ￥.
        SpannableStringBuilder Mssb = new SpannableStringBuilder();
        Mssb.append(SpanBuilder.Builder(count).drawTextColor(getResources().getColor(R.color.common_text_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_15))
                .drawTypeFaceBold()
                .build());
        Mssb.append(SpanBuilder.Builder(" " + unit).drawTextColor(getResources().getColor(R.color.common_text_color))
                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_9))
                .drawTypeFaceBold()
                .build());

        mPieChatView.setCenterText(Mssb); //饼图中心文字

        // Slices sweep in over 1400 ms.
        mPieChatView.animateY(1400, Easing.EaseOutCubic);//设置动画

        PieData data = new PieData(set);
        // Per-slice value text is off, so amounts are read from the legend list instead.
        data.setDrawValues(false);
        mPieChatView.setData(data);

        // Passing null clears any slice highlighted by an earlier tap before the new data is
        // drawn.
        mPieChatView.highlightValues(null);

        // Forces a redraw with the new data and center text.
        mPieChatView.invalidate();

    }

    /**
     * Sends a GET for the summary of this fragment's type; EasyHttp.get(this) ties the request to
     * this fragment's lifecycle.
     */
    private void getStatisticData() {
        EasyHttp.get(this)
                .api(new StatisticsDataApi().setType(getInt(INTENT_KEY_STATISTICS_TYPE)))
                .request(new OnHttpListener<HttpData<StatisticsDataBean>>() {
                    @Override
                    public void onSucceed(HttpData<StatisticsDataBean> data) {
                        // A null payload leaves the bean null, and displayPeiChat then returns
                        // without drawing.
                        statisticsDataBean = data.getData();
                        displayPeiChat();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the message is only shown; the chart stays empty and nothing
                        // retries.
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // initView registers only the withdrawal button, so its id is the only one handled here.
        if (view.getId() == R.id.bt_tixian) {
            BalanceWithdrawalActivity.start(getAttachActivity());
        }
    }
}
