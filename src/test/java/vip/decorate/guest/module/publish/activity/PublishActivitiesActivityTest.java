/*
 * Drives one activity from an empty form through publish and back into the editor, against the
 * backend that AppHost starts once for the class. The test fills the form in the order the screen
 * checks it and publishes early to read which field is missing. It then walks the date, address
 * and text-editor sub-flows, each of which writes back into a TextView of the same activity. After
 * publishing it follows the started activities through AppHost.next() to the finish screen and
 * takes the record id from that screen's intent. It reopens the form with that id and checks that
 * each value entered comes back.
 */
package vip.decorate.guest.module.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.widget.RichEditorView;

/**
 * A provider publishes an activity: cover, title, join limit, dates from the date dialog,
 * the address prefilled from the location lookup (the person denies location, so the server
 * goes by IP) and then changed in the address dialog, and content written in the rich-text
 * editor. Publishing uploads the cover and shows the result; the editor reopens it prefilled.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishActivitiesActivityTest {

    @BeforeClass
    public static void backend() {
        // Runs once before the test; the provider login and the requests below rely on this
        // backend being up.
        AppHost.backend();
    }

    @Test
    public void publishesAnActivityAndEditsIt() {
        AppHost.provider("13912000003", false);
        PublishActivitiesActivity activity = AppHost.launch(PublishActivitiesActivity.class);
        // Denies location, so the address is expected to come from the server's IP lookup; it
        // arrives asynchronously, hence the wait on the text below.
        AppHost.permissions(activity, false);
        TextView address = activity.findViewById(R.id.tv_address);
        AppHost.waitUntil(() -> "广东省深圳市南山区".equals(address.getText().toString()));

        AppHost.pick(activity.findViewById(R.id.iv_cover), AppHost.photo("cover.jpg"));
        ((EditText) activity.findViewById(R.id.et_title)).setText("周末家装节");
        ((EditText) activity.findViewById(R.id.et_join_number)).setText("50");
        // Cover, title and join limit are set but no dates, so publishing must stop at the
        // start-date check and toast it.
        AppHost.click(activity.getTitleBar().getRightView());
        assertEquals("请选择活动开始时间", ShadowToast.getTextOfLatestToast());
        AppHost.click(activity, R.id.tv_start_date);
        // Confirms the dialog with its default selection; doing the same for the end date makes
        // both dates the same day, which the range check on the finish screen relies on.
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_ui_confirm));
        AppHost.click(activity, R.id.tv_end_date);
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_ui_confirm));
        String day = ((TextView) activity.findViewById(R.id.tv_start_date)).getText().toString();
        // Dates show as four digits, two and two joined by dashes; the finish screen shows the
        // same day with the dashes turned into dots.
        assertTrue(day.matches("\\d{4}-\\d{2}-\\d{2}"));

        AppHost.click(activity, R.id.tv_address);
        Dialog dialog = AppHost.dialog();
        // Java evaluates the three taps left to right, so province, city and area are picked in
        // that order; the field is expected to show their texts concatenated with no separator.
        String picked = tap(dialog, R.id.rv_province_view, 0) + tap(dialog, R.id.rv_city_view, 0) + tap(dialog, R.id.rv_area_view, 1);
        assertEquals(picked, address.getText().toString());

        AppHost.click(activity, R.id.tv_content);
        // The content field opens TextEditorActivity, and its result is delivered back to the form
        // by AppHost.result once the editor finishes.
        TextEditorActivity editor = (TextEditorActivity) AppHost.next();
        ((RichEditorView) editor.findViewById(R.id.editor_view)).setHtml("<p>全场<b>八折</b></p>");
        AppHost.click(editor.getTitleBar().getRightView());
        AppHost.waitUntil(editor::isFinishing);
        AppHost.result(activity, editor);
        // The field shows the HTML's text with tags dropped: <p>全场<b>八折</b></p> gives 全场八折.
        assertEquals("全场八折", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        AppHost.click(activity.getTitleBar().getRightView());
        AppHost.waitUntil(activity::isFinishing);
        PublishFinishActivity finish = (PublishFinishActivity) AppHost.next();
        // The finish card is filled after a request, so the title is awaited before the range is
        // checked.
        AppHost.waitUntil(() -> AppHost.texts(finish.findViewById(R.id.rl_info_layout)).contains("周末家装节"));
        // Start and end are the same day, so the range is that day twice, dashes turned into dots,
        // around " ~ ".
        String range = day.replace('-', '.') + " ~ " + day.replace('-', '.');
        assertTrue(AppHost.texts(finish.findViewById(R.id.rl_info_layout)).contains(range));

        // The new record's id comes from the finish screen's intent; 0 is only getIntExtra's
        // default when the extra is absent.
        int id = finish.getIntent().getIntExtra("works_info_id", 0);
        PublishActivitiesActivity.start(finish, id);
        PublishActivitiesActivity edit = (PublishActivitiesActivity) AppHost.next();
        // Prefill arrives from the server, so the title is awaited before the other fields are
        // compared.
        AppHost.waitUntil(() -> "周末家装节".equals(((EditText) edit.findViewById(R.id.et_title)).getText().toString()));
        assertEquals("50", ((EditText) edit.findViewById(R.id.et_join_number)).getText().toString());
        // The end date equals the start day because both dialogs were confirmed with their
        // defaults.
        assertEquals(day, ((TextView) edit.findViewById(R.id.tv_end_date)).getText().toString());
        assertEquals(picked, ((TextView) edit.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("全场八折", ((TextView) edit.findViewById(R.id.tv_content)).getText().toString());
    }

    /** Taps a row of one of the address dialog's lists and returns its text */
    private static String tap(Dialog dialog, int list, int position) {
        RecyclerView view = dialog.findViewById(list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be one already shown in the list.
        TextView row = view.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_address);
        AppHost.click(row);
        // The text is read after the click, and the caller concatenates the three results into the
        // expected address.
        return row.getText().toString();
    }
}
