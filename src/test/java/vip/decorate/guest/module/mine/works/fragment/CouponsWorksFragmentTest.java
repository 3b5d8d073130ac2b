/*
 * Checks the 优惠券 tab for a user bound as the employee of another account. MyWorksHost.employee
 * logs in, binds with the texted code and stores the user info before the screen opens. The
 * employee's coupon is sent after the list is open, so only a refresh brings it in, still in
 * review. 新房设计券 is not created here, so the backend must already hold it for the company. After
 * the review and a second refresh, the employee's own coupon can be edited and deleted.
 */
package vip.decorate.guest.module.mine.works.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.mine.works.MyWorksHost;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.publish.activity.PublishCouponsActivity;

/**
 * An employee of a company sees the company's coupons with
 * their authors; only the employee's own coupon can be edited or deleted, and only once its review
 * is over; a row tap opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CouponsWorksFragmentTest {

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
    public void anEmployeeActsOnlyOnOwnCoupons() {
        MyWorksHost.employee("13918000024", "13900000001");
        MyWorksActivity works = AppHost.launch(MyWorksActivity.class);
        RecyclerView list = MyWorksHost.tab(works, "优惠券");
        // The coupon is sent after the tab has loaded, so it appears only once refresh pulls the
        // page again.
        MyWorksHost.coupon("员工满减券");
        MyWorksHost.refresh(works);
        MyWorksHost.tap(list, "员工满减券", R.id.tv_edit);
        assertEquals("作品审核中，暂不能编辑", ShadowToast.getTextOfLatestToast());

        assertEquals("王五", MyWorksHost.text(list, "员工满减券", R.id.tv_auth_name));
        assertEquals("家装课堂官方", MyWorksHost.text(list, "新房设计券", R.id.tv_auth_name));
        // On another author's row, edit and delete stay INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, MyWorksHost.row(list, "新房设计券").findViewById(R.id.tv_edit).getVisibility());
        assertEquals(View.INVISIBLE, MyWorksHost.row(list, "新房设计券").findViewById(R.id.tv_delete).getVisibility());
        AppHost.click(MyWorksHost.row(list, "新房设计券"));
        // The row tap must start no screen at all.
        assertNull(AppHost.next());

        AppHost.review();
        // The refresh after the review is needed because the rows keep their in-review state until
        // the page reloads.
        MyWorksHost.refresh(works);
        MyWorksHost.tap(list, "员工满减券", R.id.tv_edit);
        PublishCouponsActivity edit = (PublishCouponsActivity) AppHost.next();
        assertEquals("员工满减券", ((EditText) edit.findViewById(R.id.et_coupons_name)).getText().toString());

        // The count is taken first because the list also holds the company's coupons, whose number
        // this test does not fix.
        int before = list.getAdapter().getItemCount();
        MyWorksHost.tap(list, "员工满减券", R.id.tv_delete);
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_ui_confirm));
        assertEquals(before - 1, list.getAdapter().getItemCount());
    }
}
