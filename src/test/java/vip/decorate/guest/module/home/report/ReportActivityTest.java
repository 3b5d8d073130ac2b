/*
 * Drives the report flow under Robolectric. A logged-in user opens the detail of order 5 and taps
 * report, and the ReportActivity that opens is then checked for its reason limit, its empty-text
 * check, its character counter, the request it sends and its delayed close. The backend is set up
 * once per class, and AppHost.closeAll runs after each test.
 */
package vip.decorate.guest.module.home.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.home.orderHall.activity.ReservationDetailActivity;

/**
 * Reporting a clue from its detail: at most three reasons, a text with its counter that may
 * not be empty; once sent a thank-you and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @After
    public void close() {
        AppHost.closeAll();
    }

    @Test
    public void reportsAClueWithUpToThreeReasons() {
        AppHost.login("13930000010");
        Activity detail = AppHost.launch(ReservationDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReservationDetailActivity.class).putExtra(ReservationDetailActivity.INTENT_KEY_ORDER_ID, 5));
        AppHost.click(detail, R.id.bt_report);
        ReportActivity report = (ReportActivity) AppHost.next();

        RecyclerView reasons = report.findViewById(R.id.rv_option_list);
        // Three reasons are selected here, so the fourth tap must be refused with the limit toast
        // instead of adding a fourth reason.
        AppHost.click(AppHost.item(reasons, "页面问题"));
        AppHost.click(AppHost.item(reasons, "线索质量"));
        AppHost.click(AppHost.item(reasons, "其他"));
        AppHost.click(AppHost.item(reasons, "功能建议"));
        assertEquals("最多只能选择3个", ShadowToast.getTextOfLatestToast());
        // Tapping a selected reason again unselects it and frees a slot, which leaves the two
        // reasons later expected as tags=2,3.
        AppHost.click(AppHost.item(reasons, "其他"));

        // With no text typed, submitting must stop at the toast, and the feedback endpoint must
        // have recorded no request at all.
        AppHost.click(report, R.id.tv_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.sent("api/Feedback/feedback").isEmpty());

        ((EditText) report.findViewById(R.id.et_text)).setText("电话是空号");
        // The counter counts the characters typed: the five-character complaint shows as 5 of the
        // 200 limit.
        assertEquals("5/200", ((TextView) report.findViewById(R.id.tv_number)).getText().toString());
        AppHost.click(report, R.id.tv_submit);
        assertEquals("您的反馈已提交成功！", ShadowToast.getTextOfLatestToast());
        List<String> sent = AppHost.sent("api/Feedback/feedback");
        // The posted form must carry the order id from the intent as from_id, along with the
        // remaining tags and the typed content; the whole list is printed if this check fails.
        assertTrue(sent.toString(), sent.get(0).contains("type=3") && sent.get(0).contains("from_id=5")
                && sent.get(0).contains("tags=2,3") && sent.get(0).contains("content=电话是空号"));
        // The screen must stay open while the success toast shows and be finishing only after 800
        // ms have been advanced.
        assertFalse(report.isFinishing());
        AppHost.advance(800);
        assertTrue(report.isFinishing());
    }
}
