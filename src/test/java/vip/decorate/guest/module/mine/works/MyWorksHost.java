package vip.decorate.guest.module.mine.works;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bless.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.common.api.GetCodeApi;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.module.mine.setting.api.BindingCompanyApi;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.publish.api.PublishActivityApi;
import vip.decorate.guest.module.publish.api.PublishCaseApi;
import vip.decorate.guest.module.publish.api.PublishCouponsApi;
import vip.decorate.guest.module.publish.api.PublishStrategyApi;

/** Works of the signed-in provider (or employee) sent through the publish screens' Api classes, and the my-works pages */
public final class MyWorksHost {

    private static final class Work {
        int id;
    }

    private MyWorksHost() {}

    public static int imageCase(String title) {
        return send(new PublishCaseApi().setType(3).setTitle(title).setRemark("采光好").setAcreage("89")
                .setFiles("[{\"file\":\"static/case.png\",\"image\":\"static/case.png\",\"file_id\":\"\",\"sort\":1}]"));
    }

    public static int activity(String title) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return send(new PublishActivityApi().setType(6).setTitle(title).setContent("全屋八折").setCover("static/activity.png")
                .setJoinNum("20").setPrice("0").setStartDate(today).setEndDate(today).setCityId("440300"));
    }

    public static int strategy(String title) {
        return send(new PublishStrategyApi().setTitle(title).setCategoryId(11).setContent("<p>先量尺寸再选柜子</p>")
                .setCoverImage("static/strategy.png"));
    }

    public static int coupon(String title) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return send(new PublishCouponsApi().setName(title).setPrice("100").setMaxPrice("1000").setStartDate(today).setEndDate(today));
    }

    /** Joins a company as its employee with the code texted to the company's number, and keeps the user info as the app does */
    public static void employee(String number, String company) {
        AppHost.login(number);
        send(new GetCodeApi().setMobile(company).setEvent("bindcompany"));
        send(new BindingCompanyApi().setCompanyAccount(company).setCode(AppHost.sms(company)).setName("王五").setDepartment("设计部"));
        try {
            StorageManager.getInstance().saveUserInfo(EasyHttp.get(ApplicationLifecycle.getInstance()).api(new GetUserInfoApi())
                    .execute(new ResponseClass<HttpData<UserInfoBean>>() {}).getData());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int send(IRequestApi api) {
        try {
            HttpData<Work> reply = EasyHttp.post(ApplicationLifecycle.getInstance()).api(api)
                    .execute(new ResponseClass<HttpData<Work>>() {});
            if (reply.getCode() != 1) {
                throw new IllegalStateException(api.getApi() + ": " + reply.getMessage());
            }
            return reply.getData() == null ? 0 : reply.getData().id;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list of a page of my works, after taking its tab as a person would */
    public static RecyclerView tab(MyWorksActivity works, String title) {
        AppHost.tap(works.findViewById(R.id.mi_works_tab), title);
        return page(works).findViewById(R.id.rv_works_list);
    }

    /** Pulls the list of the page showing now down, as a person does to reload it */
    public static void refresh(MyWorksActivity works) {
        ((SmartRefreshLayout) page(works).findViewById(R.id.rl_works_refresh)).autoRefresh();
        AppHost.advance(1500);
    }

    /** The page showing now */
    public static View page(MyWorksActivity works) {
        ViewPager pager = works.findViewById(R.id.vp_works_pager);
        AppHost.settle();
        return ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The row showing this title */
    public static View row(RecyclerView list, String title) {
        AppHost.advance(50);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.find(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The text of a view in the row showing this title */
    public static String text(RecyclerView list, String title, int id) {
        return ((TextView) row(list, title).findViewById(id)).getText().toString();
    }

    /** Taps a view in the row showing this title */
    public static void tap(RecyclerView list, String title, int id) {
        AppHost.click(row(list, title).findViewById(id));
    }
}
