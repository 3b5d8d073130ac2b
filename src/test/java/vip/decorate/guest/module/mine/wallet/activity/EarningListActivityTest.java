package vip.decorate.guest.module.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.NumberPicker;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/**
 * The points detail of the wallet lists this month's points in and out with the totals;
 * choosing another month in the date dialog shows that month, here one with nothing in it.
 */
@RunWith(RobolectricTestRunner.class)
public class EarningListActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Closes the screens, so that their polls and foreground checks end with the test */
    @After
    public void closeAll() {
        AppHost.closeAll();
    }

    @Test
    public void listsAMonthAndSwitchesMonths() {
        AppHost.login("13918000002");
        MyWalletActivity wallet = AppHost.launch(MyWalletActivity.class);
        AppHost.click(wallet, R.id.tv_integral_title);
        AppHost.click(wallet, R.id.ll_detail_layout);
        EarningListActivity list = (EarningListActivity) AppHost.next();

        String[] month = new SimpleDateFormat("yyyy-MM").format(new Date()).split("-");
        assertEquals(month[1] + "月" + month[0] + "年", MyWalletActivityTest.text(list, R.id.tv_date));
        assertEquals("积分收益：20    积分消费：0", MyWalletActivityTest.text(list, R.id.tv_total));
        assertTrue(AppHost.texts(list.findViewById(R.id.rv_earnings_view)).containsAll(
                java.util.Arrays.asList("新用户奖励", "+20", "注册赠送积分")));

        AppHost.click(list, R.id.tv_date);
        Dialog dialog = AppHost.dialog();
        NumberPicker year = dialog.findViewById(R.id.np_date_year);
        year.setValue(year.getValue() - 1);
        AppHost.click(dialog.findViewById(R.id.tv_ui_confirm));

        int lastYear = Integer.parseInt(month[0]) - 1;
        assertEquals(month[1] + "月" + lastYear + "年", MyWalletActivityTest.text(list, R.id.tv_date));
        assertEquals("积分收益：0    积分消费：0", MyWalletActivityTest.text(list, R.id.tv_total));
        assertTrue(AppHost.texts(list.findViewById(R.id.sl_status_layout)).contains("暂无数据"));
    }
}
