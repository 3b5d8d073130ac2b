/*
 * Opens HomeActivity before each test, then sends JPush broadcasts through the receiver and reads
 * which screen results. tap() wraps an extras JSON in a notification-opened event and returns the
 * screen it started. assertOpens compares the target class and looks for each expected id among
 * all extra values, whatever their keys. The custom-message test checks that a dialog appears
 * first and that nothing starts until its confirm button is tapped.
 */
package vip.decorate.guest.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;
import vip.decorate.guest.AppHost;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.home.orderHall.activity.ReservationDetailActivity;
import vip.decorate.guest.module.home.taskHall.activity.TaskHallActivity;
import vip.decorate.guest.module.mine.auth.activity.AuthResultActivity;
import vip.decorate.guest.module.mine.in.activity.CompanyStorePerfectActivity;
import vip.decorate.guest.module.publish.activity.PublishCaseActivity;
import vip.decorate.guest.module.publish.activity.PublishCouponsActivity;

/**
 * Push: with home open, a tapped notification opens the screen its type names, and a custom
 * message about a rejected work asks first and then opens its editor. The push service delivers
 * both as a broadcast to the app's receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Runs once for the class and must be static.
     */
    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void openHome() {
        HomeActivity.start(mApp);
        AppHost.next();
    }

    @Test
    public void tappedNotificationsOpenTheirScreens() {
        // Both from_id 7 and receipt_id 9 must show up as extra values of the reservation screen.
        assertOpens(ReservationDetailActivity.class, tap("{\"content_type\":\"5\",\"from_id\":7,\"receipt_id\":9}"), 7, 9);
        assertOpens(TaskHallActivity.class, tap("{\"content_type\":\"6\"}"));
        // content_type 4 with task_type 3 leads to the case editor. The custom message below uses
        // task_type 9 and leads to the coupon editor, so task_type picks the editor.
        assertOpens(PublishCaseActivity.class, tap("{\"content_type\":\"4\",\"audit\":2,\"task_type\":3,\"from_id\":12}"), 12);
        assertOpens(CompanyStorePerfectActivity.class, tap("{\"content_type\":\"3\",\"audit\":2,\"enter_type\":1}"));
        // No ids are passed, so only the target class is checked.
        assertOpens(AuthResultActivity.class, tap("{\"content_type\":\"2\",\"audit\":1}"));
        // a system message opens nothing
        assertNull(tap("{\"content_type\":\"1\"}"));
    }

    @Test
    public void aRejectedWorkMessageAsksThenOpensTheEditor() {
        CustomMessage message = new CustomMessage();
        message.contentType = "4";
        message.title = "作品审核未通过";
        message.message = "优惠券内容不完整";
        message.extra = "{\"audit\":2,\"task_type\":9,\"from_id\":5}";
        // The message goes out as a broadcast, and settle lets the receiver run before the dialog
        // is looked up.
        JPushMessageReceiver.send(mApp, JPushMessageReceiver.EVENT_MESSAGE, message);
        AppHost.settle();

        Dialog dialog = AppHost.dialog();
        List<String> texts = AppHost.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("作品审核未通过", "优惠券内容不完整", "取消")));
        // No screen may start while the dialog is waiting for an answer.
        assertNull(AppHost.nextScreen());
        AppHost.tap(dialog.getWindow().getDecorView(), "重新编辑");
        assertFalse(dialog.isShowing());
        assertOpens(PublishCouponsActivity.class, AppHost.nextScreen(), 5);
    }

    /**
     * Returns null when the notification started no screen, which is how the system-message case
     * is checked.
     */
    private Intent tap(String extras) {
        NotificationMessage notification = new NotificationMessage();
        notification.notificationExtras = extras;
        JPushMessageReceiver.send(mApp, JPushMessageReceiver.EVENT_NOTIFICATION_OPENED, notification);
        AppHost.settle();
        return AppHost.nextScreen();
    }

    /**
     * ids is varargs; with none given, only the component is compared.
     */
    private static void assertOpens(Class<?> screen, Intent intent, int... ids) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        List<Object> values = new ArrayList<>();
        // getExtras is null for an intent without extras, and that case is treated as an empty set
        // of values.
        for (String key : extras == null ? List.<String>of() : extras.keySet()) {
            values.add(extras.get(key));
        }
        for (int id : ids) {
            // contains relies on equals with a boxed Integer, so an id stored as a long or a
            // string would not match.
            assertTrue(values.toString(), values.contains(id));
        }
    }
}
