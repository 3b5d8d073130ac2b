/*
 * Checks the task hall's two tabs, each a fragment holding an rv_task_list, as a logged-in user
 * sees them. page() looks up the attached fragment of a given class and returns its list, and
 * filter() opens the works filter popup and taps a title in it. Both tests combine these with
 * AppHost lookups of rows by their title text. The second test depends on the filter chosen before
 * the points tab is shown also applying once that tab opens.
 */
package vip.decorate.guest.module.home.taskHall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.home.detail.ActivityDetailActivity;
import vip.decorate.guest.module.home.taskHall.fragment.CashTaskFragment;
import vip.decorate.guest.module.home.taskHall.fragment.IntegralTaskFragment;

/**
 * Task hall: cash and points tasks on their tabs, a task opens its work, the helper shows the
 * reward rule, and the works filter reloads both tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskHallActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @After
    public void close() {
        AppHost.closeAll();
    }

    /**
     * Only fragments already attached to the activity are searched, and the first instance of the
     * class wins; if none is found, the test fails with the class name.
     */
    private static View page(TaskHallActivity hall, Class<? extends Fragment> clazz) {
        for (Fragment fragment : hall.getSupportFragmentManager().getFragments()) {
            if (clazz.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv_task_list);
            }
        }
        throw new AssertionError(clazz.getSimpleName());
    }

    private static void filter(TaskHallActivity hall, String title) {
        AppHost.click(hall, R.id.tv_data_filtrate);
        // The filter popup is not part of the activity's view tree, so it is read from the
        // application shadow as the latest popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.tap(popup.getContentView(), title);
    }

    @Test
    public void tasksShowTheirRewardAndOpenTheirWork() {
        AppHost.login("13930000001");
        TaskHallActivity hall = AppHost.launch(TaskHallActivity.class);
        View cash = AppHost.row(page(hall, CashTaskFragment.class), "国庆装修节 全屋8折");
        List<String> texts = AppHost.texts(cash);
        // Only the format of the remaining cash is fixed: a yuan amount with two decimals, such as
        // 剩余￥12.00现金可领.
        assertTrue(texts.toString(), texts.contains("优惠活动") && texts.contains("100") && texts.contains("分享赚现金")
                && texts.stream().anyMatch(t -> t.matches("剩余￥\\d+\\.\\d\\d现金可领")));

        // The helper icon on the row opens its own popup, which must state the reward for each
        // share.
        AppHost.click(cash.findViewById(R.id.iv_helper));
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppHost.texts(tip.getContentView()).contains("每分享一次可得1元现金"));

        // Tapping the row itself asks for the work's detail screen; only the started intent is
        // checked.
        AppHost.click(cash);
        Intent work = AppHost.nextScreen();
        assertEquals(ActivityDetailActivity.class.getName(), work.getComponent().getClassName());

        AppHost.tap(hall.findViewById(R.id.mi_task_tab), "积分任务");
        View points = AppHost.row(page(hall, IntegralTaskFragment.class), "小户型收纳的10个技巧");
        // Points rows show a whole number of points remaining instead of a money amount.
        assertTrue(AppHost.texts(points).toString(), AppHost.texts(points).stream().anyMatch(t -> t.matches("剩余\\d+积分可领")));
    }

    @Test
    public void theWorksFilterReloadsBothTabs() {
        AppHost.login("13930000002");
        TaskHallActivity hall = AppHost.launch(TaskHallActivity.class);
        // The filter label takes the chosen title, and the cash task, whose type is 优惠活动 per the
        // first test, must then drop out of the list.
        filter(hall, "装修案例");
        assertEquals("装修案例", ((TextView) hall.findViewById(R.id.tv_data_filtrate)).getText().toString());
        assertNull(AppHost.row(page(hall, CashTaskFragment.class), "国庆装修节 全屋8折"));

        // Choosing 优惠活动 again must bring the same cash task back.
        filter(hall, "优惠活动");
        assertNotNull(AppHost.row(page(hall, CashTaskFragment.class), "国庆装修节 全屋8折"));
        // the points tab, not shown yet, opens with the filter too
        AppHost.tap(hall.findViewById(R.id.mi_task_tab), "积分任务");
        RecyclerView points = (RecyclerView) page(hall, IntegralTaskFragment.class);
        // Under the 优惠活动 filter the points task from the first test must be missing, which is how
        // the test detects the filter reaching this tab.
        assertNull(AppHost.row(points, "小户型收纳的10个技巧"));
    }
}
