/*
 * Shows a horizontal menu of lead categories above a pager of list fragments, where menu position
 * N and page N show the same category. initView creates both adapters and fills the pager.
 * initData, which uses those adapters, fills the menu with matching labels plus one trailing join
 * entry, selects the tab passed in the launch intent, and shows the current city in the title bar.
 * Menu clicks switch pages, except the trailing entry, which opens InPlatformActivity. Picking a
 * city in the address dialog hands a new CityInfo to every fragment through updateArguments.
 */
package vip.decorate.guest.module.home.orderHall.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bless.base.BaseActivity;
import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.bless.base.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.dialog.common.AddressDialog;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.common.bean.CityInfo;
import vip.decorate.guest.module.home.main.bean.ListItemBean;
import vip.decorate.guest.module.home.orderHall.adapter.TabMenuAdapter;
import vip.decorate.guest.module.home.orderHall.fragment.OrderHallActivityFragment;
import vip.decorate.guest.module.home.orderHall.fragment.OrderHallCaseFragment;
import vip.decorate.guest.module.home.orderHall.fragment.OrderHallCouponsFragment;
import vip.decorate.guest.module.home.orderHall.fragment.OrderHallReservationFragment;
import vip.decorate.guest.module.mine.in.activity.InPlatformActivity;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.other.SpaceItemDecoration;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.widget.XCollapsingToolbarLayout;

/**
 *    desc   : 装修接单
 */
public final class OrderHallActivity extends AppActivity
        implements XCollapsingToolbarLayout.OnScrimsListener, BaseAdapter.OnItemClickListener {

    /**
     * Intent extra holding the tab position to open; start writes it and initData reads it.
     */
    private static final String INTENT_KEY_INDEX = "select-tab-index";
    @Log
    public static void start(BaseActivity activity, int selectTabIndex) {
        Intent intent = new Intent(activity, OrderHallActivity.class);
        intent.putExtra(INTENT_KEY_INDEX, selectTabIndex);
        activity.startActivity(intent);
    }

    private XCollapsingToolbarLayout mCollapsingToolbarLayout;
    private RecyclerView mMenuView;
    private ViewPager mViewPager;

    private TabMenuAdapter mMenuAdapter;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    /**
     * Starts as the global city in initData and is replaced whenever the user picks a city, so the
     * dialog opens on the last choice.
     */
    private CityInfo cityInfo;

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_hall_activity;
    }

    @Override
    protected void initView() {
        mCollapsingToolbarLayout = findViewById(R.id.ctl_home_bar);
        mMenuView = findViewById(R.id.rv_menu_list);
        mViewPager = findViewById(R.id.vp_order_hall_pager);

        mMenuAdapter = new TabMenuAdapter<>(this);
        mMenuAdapter.setOnItemClickListener(this);
        mMenuView.setAdapter(mMenuAdapter);
        mMenuView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.dp_10), false, 1));
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // In review mode the video page (argument 4) is left out, giving six pages instead of
        // seven. initData builds its menu with the same check and in the same order, because menu
        // and page positions must match one to one.
        if (GlobalDataManager.getInstance().isAppStoreReview()){
            mPagerAdapter.addFragment(OrderHallReservationFragment.newInstance(2), "报价线索");
            mPagerAdapter.addFragment(OrderHallReservationFragment.newInstance(1), "设计线索");
            mPagerAdapter.addFragment(OrderHallCaseFragment.newInstance(3),"案例线索");
            mPagerAdapter.addFragment(OrderHallActivityFragment.newInstance(6),"活动线索");
            mPagerAdapter.addFragment(OrderHallActivityFragment.newInstance(7),"团装线索");
            mPagerAdapter.addFragment(OrderHallCouponsFragment.newInstance(), "优惠券线索");
        }else {
            mPagerAdapter.addFragment(OrderHallReservationFragment.newInstance(2), "报价线索");
            mPagerAdapter.addFragment(OrderHallReservationFragment.newInstance(1), "设计线索");
            mPagerAdapter.addFragment(OrderHallCaseFragment.newInstance(3),"案例线索");
            mPagerAdapter.addFragment(OrderHallCaseFragment.newInstance(4),"视频线索");
            mPagerAdapter.addFragment(OrderHallActivityFragment.newInstance(6),"活动线索");
            mPagerAdapter.addFragment(OrderHallActivityFragment.newInstance(7),"团装线索");
            mPagerAdapter.addFragment(OrderHallCouponsFragment.newInstance(), "优惠券线索");
        }

        mViewPager.setAdapter(mPagerAdapter);
        mCollapsingToolbarLayout.setOnScrimsListener(this);
    }

    @Override
    protected void initData() {
        List<ListItemBean> conversationData = new ArrayList<>();
        // Labels and order must mirror the pager pages built in initView; adding or moving a page
        // here without doing the same there makes clicks open the wrong page.
        if (GlobalDataManager.getInstance().isAppStoreReview()){
            conversationData.add(new ListItemBean("报价线索",R.mipmap.icon_menu_offer_order));
            conversationData.add(new ListItemBean("设计线索",R.mipmap.icon_menu_offer_design));
            conversationData.add(new ListItemBean("案例线索",R.mipmap.icon_menu_case_order));
            conversationData.add(new ListItemBean("活动线索",R.mipmap.icon_menu_activity_order));
            conversationData.add(new ListItemBean("团装线索",R.mipmap.icon_menu_tuan_order));
            conversationData.add(new ListItemBean("优惠券线索",R.mipmap.icon_menu_coupon_order));
        }else {
            conversationData.add(new ListItemBean("报价线索",R.mipmap.icon_menu_offer_order));
            conversationData.add(new ListItemBean("设计线索",R.mipmap.icon_menu_offer_design));
            conversationData.add(new ListItemBean("案例线索",R.mipmap.icon_menu_case_order));
            conversationData.add(new ListItemBean("视频线索",R.mipmap.icon_menu_video_order));
            conversationData.add(new ListItemBean("活动线索",R.mipmap.icon_menu_activity_order));
            conversationData.add(new ListItemBean("团装线索",R.mipmap.icon_menu_tuan_order));
            conversationData.add(new ListItemBean("优惠券线索",R.mipmap.icon_menu_coupon_order));
        }
        // One extra entry always goes after the category entries, and onItemClick relies on it
        // being last. A null user or any level other than 2 gets the join label.
        UserInfoBean obj = StorageManager.getInstance().getUserInfo();
        if (obj != null && obj.getLevel() == 2){
            conversationData.add(new ListItemBean("续费升级",R.mipmap.icon_menu_in));
        }else {
            conversationData.add(new ListItemBean("入驻获客",R.mipmap.icon_menu_in));
        }
        mMenuAdapter.setData(conversationData);

        int index = getInt(INTENT_KEY_INDEX);
        // Positions past the last page are ignored and the first page stays shown. For example, in
        // review mode index 3 opens the activity page, while index 6 is skipped because only six
        // pages exist.
        if (index < mPagerAdapter.getCount()) {
            mMenuAdapter.setSelect(index);
            mViewPager.setCurrentItem(index);
        }
        // When the city name is empty, the province name is shown instead. When both are empty,
        // the right title is left unchanged.
        cityInfo = GlobalDataManager.getInstance().getCityInfo();
        if (!StringUtils.isEmpty(cityInfo.getCityName())){
            getTitleBar().setRightTitle(cityInfo.getCityName());
        }else if (!StringUtils.isEmpty(cityInfo.getProvinceName())){
            getTitleBar().setRightTitle(cityInfo.getProvinceName());
        }
    }

    @Override
    public void onRightClick(View view) {
        // A null cityInfo gives the dialog empty codes, so nothing is preselected. setIgnoreArea
        // limits the choice to province and city.
        new AddressDialog.Builder(this)
                .setProvince(cityInfo!=null?String.valueOf(cityInfo.getProvinceCode()):"")
                .setCity(cityInfo!=null?String.valueOf(cityInfo.getCityCode()):"")
                .setIgnoreArea()
                .setListener(new AddressDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, AddressDialog.AddressBean province, AddressDialog.AddressBean city, AddressDialog.AddressBean area) {
                        getTitleBar().setRightTitle(city.getTitle());
                        // The codes are parsed with Long.parseLong, which throws
                        // NumberFormatException on a non-numeric code. The new CityInfo is then
                        // pushed to all pager fragments so they can reload for that city.
                        cityInfo = new CityInfo(Long.parseLong(province.getCode()), province.getTitle(), Long.parseLong(city.getCode()), city.getTitle());
                        mPagerAdapter.updateArguments(cityInfo);
                    }
                })
                .show();

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The count includes the trailing join entry. For example, outside review mode there are 8
        // entries: positions 0 to 6 switch pages and position 7 opens the join page.
        int count = mMenuAdapter.getCount();
        // The last menu item opens the join page instead of a tab
        if (position < count - 1) {

            boolean smooth;
            // Jumps of more than one page skip the animation so the pager does not scroll visibly
            // through the pages in between. For example, 0 to 3 switches instantly, while 2 to 3
            // animates.
            if (Math.abs(mViewPager.getCurrentItem() - position) > 1) {
                smooth = false;
            } else {
                smooth = true;
            }

            // The menu highlight is set along with the page change so the two stay in step.
            mMenuAdapter.setSelect(position);
            mViewPager.setCurrentItem(position, smooth);
        } else {

            InPlatformActivity.start(this);
        }
    }
}
