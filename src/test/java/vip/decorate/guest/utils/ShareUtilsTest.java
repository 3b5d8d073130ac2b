/*
 * Drives share flows against the backend. The first test starts signed out, taps the share button
 * of article 1 once to get signed in, checks that no share is recorded yet, then taps again and
 * waits for the statistics API to report a share of works 1. The second test signs in, shares the
 * first task-hall item through the first platform, then reopens the share dialog to find the
 * user's own reward in the earners list. shared() queries the backend synchronously with EasyHttp.
 */
package vip.decorate.guest.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.home.taskHall.activity.TaskHallActivity;
import vip.decorate.guest.module.mine.statistics.api.MyIntegralStatisticsApi;
import vip.decorate.guest.module.mine.statistics.bean.StatisticsProductBean;
import vip.decorate.guest.module.secret.main.activity.SecretTextDetailActivity;

/**
 * Sharing a work needs a login; signed in, the share card goes to WeChat and the share is
 * recorded once WeChat reports it done. A task-hall share shows the reward and who earned
 * it, and the sharer's own reward joins that list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Runs once for the class and must be static.
     */
    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** The works this user's recorded shares were of */
    private static boolean shared(int worksId) {
        try {
            // execute runs the request on the calling thread and returns the parsed body. The
            // empty anonymous subclass of ResponseClass keeps the generic type available at run
            // time for parsing.
            List<StatisticsProductBean> rows = EasyHttp.get(ApplicationLifecycle.getInstance())
                    .api(new MyIntegralStatisticsApi().setPage(1).setLimit(10))
                    .execute(new ResponseClass<HttpData<List<StatisticsProductBean>>>() {}).getData();
            // Only the first page of 10 rows is read, so a works beyond those rows would count as
            // not shared.
            return rows.stream().anyMatch(row -> row.getId() == worksId && row.getShare_num() > 0);
        } catch (Exception e) {
            // Checked exceptions are wrapped so shared() can be called from the waitUntil lambda.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void sharingAWorkSignsInFirstThenRecordsTheShare() {
        AppHost.phone("13913000010");
        SecretTextDetailActivity detail = AppHost.launch(SecretTextDetailActivity.class,
                new Intent(mApp, SecretTextDetailActivity.class).putExtra("secret_id", 1));

        // Signed out, the first tap only leads to sign-in, and the wait ends once user info is
        // stored.
        AppHost.click(detail.getTitleBar().getRightView());
        AppHost.waitUntil(() -> StorageManager.getInstance().getUserInfo() != null);
        // The sign-in tap must not have recorded a share.
        assertFalse(shared(1));

        AppHost.click(detail.getTitleBar().getRightView());
        // waitUntil repeats the backend query until the share of works 1 appears.
        AppHost.waitUntil(() -> shared(1));
    }

    @Test
    public void aTaskHallShareShowsTheRewardAndItsEarners() {
        AppHost.login("13913000011");
        TaskHallActivity hall = AppHost.launch(TaskHallActivity.class);
        RecyclerView tasks = hall.findViewById(R.id.rv_task_list);
        // Uses the first task row, which must be laid out as child 0 of the list.
        AppHost.click(tasks.getChildAt(0).findViewById(R.id.tv_share));
        Dialog dialog = AppHost.dialog();
        List<String> texts = AppHost.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("分享赚现金", "100现金", "微信")));

        RecyclerView platforms = dialog.findViewById(R.id.rv_share_list);
        // The first platform in the dialog's list is chosen, and the dialog is expected to close
        // once it is picked.
        AppHost.click(platforms.getChildAt(0));
        AppHost.settle();
        assertFalse(dialog.isShowing());

        AppHost.click(tasks.getChildAt(0).findViewById(R.id.tv_share));
        RecyclerView earners = AppHost.dialog().findViewById(R.id.rv_list);
        String me = StorageManager.getInstance().getUserInfo().getNickname();
        // The earners list must now include the signed-in user's nickname next to the claimed
        // amount.
        assertTrue(AppHost.texts(earners).toString(), AppHost.texts(earners).containsAll(Arrays.asList(me, "已领取￥1.00")));
    }
}
