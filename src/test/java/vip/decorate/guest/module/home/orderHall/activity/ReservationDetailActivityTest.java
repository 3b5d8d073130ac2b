/*
 * Walks a clue's detail screen from both the hall and direct starts. It covers paying points to
 * grab a clue, the permission request and the call, the result handed back to the hall, and a
 * second user seeing the clue taken. It also checks the point-shortage tip, the source, report and
 * agreement links, and the result set on back. Intents are read one at a time off the
 * application's queue of started intents, so the order of clicks decides what each read returns.
 */
package vip.decorate.guest.module.home.orderHall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.common.bean.CityInfo;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.report.ReportActivity;
import vip.decorate.guest.module.mine.in.api.InExperienceVersionApi;

/**
 * A clue's detail: grabbing it for points (or being told the points are too few), revealing and
 * calling the number, a clue someone else grabbed, the source, report and agreement links.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationDetailActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    @After
    public void reset() {
        AppHost.closeAll();
        // Clears the city that the hall helper sets, so each test starts from Shenzhen again.
        GlobalDataManager.getInstance().setCityInfo(new CityInfo(0, "", 0, ""));
    }

    /** Signs in and joins as a provider on the company trial plan, with the 20 welcome points. */
    private static void trialProvider(String phone) throws Exception {
        AppHost.login(phone);
        // Runs after the login, so the plan and its points belong to that phone's user.
        AppHost.call(new InExperienceVersionApi().setType(1).setComboId(1));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent nextIntent() {
        // Each call takes the next started intent off the queue. Two calls in a row return two
        // different intents, in the order they were started.
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void grabbingPaysPointsThenTheNumberIsRevealedAndCalled() throws Exception {
        trialProvider("13914000010");
        OrderHallActivity hall = OrderHallActivityTest.openFromHome(mApp);
        OrderHallActivityTest.menu(hall, 6, "优惠券线索");
        AppHost.tap(hall.findViewById(R.id.vp_order_hall_pager), "冯女士");
        Activity detail = AppHost.next();
        // Before grabbing, both the number field and the check flow see only the masked number.
        assertEquals("138****0009", text(detail, R.id.tv_tel));
        assertEquals("来源：平台推荐", text(detail, R.id.tv_source));
        // A platform-recommended source is shown disabled, unlike the case source further down,
        // which opens the case.
        assertFalse(detail.findViewById(R.id.tv_source).isEnabled());
        assertEquals("抢单", text(detail, R.id.bt_check));

        AppHost.click(detail, R.id.bt_check);
        View pay = AppHost.dialog().getWindow().getDecorView();
        // The price of 20 points matches the 20 welcome points, so confirming succeeds. Compare
        // clue 1 below, which needs 50.
        assertTrue(AppHost.texts(pay).contains("查看该线索\n只需要支付 20 积分"));
        AppHost.click(pay.findViewById(R.id.tv_confirm));
        // Once paid, the button itself shows the number and becomes the way to call it.
        assertEquals("138****0009", text(detail, R.id.bt_check));

        AppHost.click(detail, R.id.bt_check);
        // Without the phone permission, the first tap starts the system's permission request, not
        // the call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextIntent().getAction());
        AppHost.permissions(detail, true);
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call carries the full number, although the screen only ever showed the masked one.
        assertEquals("tel:13812340009", call.getDataString());

        // back in the hall the row shows the clue as the user's own
        detail.onBackPressed();
        // Hands the detail's result back to the hall, which then marks the row with the call
        // label.
        AppHost.result(hall, detail);
        assertTrue(OrderHallActivityTest.page(hall, R.id.vp_order_hall_pager).contains("拨打"));

        // someone else finds it taken
        AppHost.login("13914000012");
        // A second user opens clue 9 straight from the hall, without going through its row.
        ReservationDetailActivity.start(hall, 9, 9, null);
        Activity other = AppHost.next();
        assertEquals("已被抢", text(other, R.id.bt_check));
        assertFalse(other.findViewById(R.id.bt_check).isEnabled());
    }

    @Test
    public void tooFewPointsOffersWaysToGetThem() throws Exception {
        trialProvider("13914000011");
        // Clue 1 is opened directly. The tip below shows its price is 50 points, more than the
        // trial's 20.
        ReservationDetailActivity.start(OrderHallActivityTest.openFromHome(mApp), 1, 1, null);
        Activity detail = AppHost.next();
        AppHost.click(detail, R.id.bt_check);
        // Confirming the pay dialog brings up a second dialog, the shortage tip, instead of
        // revealing the number.
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_confirm));
        View tip = AppHost.dialog().getWindow().getDecorView();
        assertTrue(AppHost.texts(tip).contains("您当前积分不足，只需要50积分即可查看完整电话！"));
        // The button is unchanged, so nothing was paid or revealed.
        assertEquals("抢单", text(detail, R.id.bt_check));
    }

    @Test
    public void sourceReportAndAgreementLinksAndBackReturnsTheClue() {
        OrderHallActivity hall = OrderHallActivityTest.openFromHome(mApp);
        OrderHallActivityTest.menu(hall, 2, "案例线索");
        AppHost.tap(hall.findViewById(R.id.vp_order_hall_pager), "孙女士");
        Activity detail = AppHost.next();
        // A case-sourced clue shows the case kind and title, and the source is clickable.
        assertEquals("来源：#图片案例 南山120㎡现代简约三居", text(detail, R.id.tv_source));

        AppHost.click(detail, R.id.tv_source);
        Intent source = nextIntent();
        assertEquals(CaseDetailActivity.class.getName(), source.getComponent().getClassName());
        assertEquals(6, source.getIntExtra(CaseDetailActivity.INTENT_KEY_CASE_ID, 0));
        AppHost.click(detail, R.id.bt_report);
        Intent report = nextIntent();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(5, report.getIntExtra("report-data-id", 0));
        assertEquals(3, report.getIntExtra("report-data-type", 0));

        TextView tip = detail.findViewById(R.id.tv_check_tip);
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(tip);
        }
        // The two url intents come in the order the spans were clicked, and getSpans does not fix
        // that order. The assert therefore accepts the agreement and privacy pages in either
        // order.
        String first = nextIntent().getStringExtra("url"), second = nextIntent().getStringExtra("url");
        assertTrue(first + " " + second, first.contains("type=member_agree") && second.contains("privacy")
                || first.contains("privacy") && second.contains("type=member_agree"));

        detail.onBackPressed();
        // Back sets RESULT_OK and returns the clue's order bean. Its id 5 is the same id the
        // report intent carried.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(5, ((vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean)
                shadowOf(detail).getResultIntent().getSerializableExtra("order-info")).getId());
    }
}
