package vip.decorate.guest.dialog.common;

import static org.junit.Assert.assertArrayEquals;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vip.decorate.guest.R;

/**
 * The publish screens and the earnings month picker turn the picked month into a Calendar with
 * month - 1, so the dialog must report months as 1 - 12.
 */
@RunWith(RobolectricTestRunner.class)
public class DateDialogTest {

    @Test
    public void reportsTheMonthFromOneToTwelve() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int[] picked = new int[3];
        DateDialog.Builder builder = new DateDialog.Builder(activity)
                .setTitle("请选择开始时间")
                .setDate("2023-12-05")
                .setListener((dialog, year, month, day) -> {
                    picked[0] = year;
                    picked[1] = month;
                    picked[2] = day;
                });
        builder.show();
        builder.findViewById(R.id.tv_ui_confirm).performClick();

        assertArrayEquals(new int[]{2023, 12, 5}, picked);
    }
}
