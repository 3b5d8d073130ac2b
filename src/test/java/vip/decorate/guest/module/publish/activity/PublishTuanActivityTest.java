/*
 * Publishes a group-buy as a company employee and reopens it for editing. It waits for the
 * IP-based address after location is denied, then fills cover, title and join limit and publishes
 * once to see that the price is the next required field. The dates confirm their dialogs'
 * defaults, and the content comes from TextEditorActivity, whose result is passed back by
 * AppHost.result. After publishing, the finish intent's id reopens the form so the price and
 * content text can be checked.
 */
package vip.decorate.guest.module.publish.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.mine.works.MyWorksHost;
import vip.decorate.guest.widget.RichEditorView;

/**
 * A group-buy is an activity with a price: the price is asked for after the join limit,
 * publishing shows the result, and the editor reopens it with the price and the content's text.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTuanActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void publishesAGroupBuyAndEditsIt() {
        MyWorksHost.employee("13912000009", "13900000001"); // staff of the official company (yearly plan, every channel)
        PublishTuanActivity activity = AppHost.launch(PublishTuanActivity.class);
        // Location is denied, so the address waited for below is expected to come from the
        // server's IP lookup.
        AppHost.permissions(activity, false);
        AppHost.waitUntil(() -> "广东省深圳市南山区".equals(((TextView) activity.findViewById(R.id.tv_address)).getText().toString()));
        AppHost.pick(activity.findViewById(R.id.iv_cover), AppHost.photo("tuan.jpg"));
        ((EditText) activity.findViewById(R.id.et_title)).setText("十户团装");
        ((EditText) activity.findViewById(R.id.et_join_number)).setText("10");
        AppHost.click(activity.getTitleBar().getRightView());
        // Cover, title and join limit are set and no dates yet, so the price is checked before the
        // dates.
        assertEquals("请输入优惠价格", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_price)).setText("9999");
        AppHost.click(activity, R.id.tv_start_date);
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_ui_confirm));
        AppHost.click(activity, R.id.tv_end_date);
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_ui_confirm));
        AppHost.click(activity, R.id.tv_content);
        TextEditorActivity editor = (TextEditorActivity) AppHost.next();
        ((RichEditorView) editor.findViewById(R.id.editor_view)).setHtml("<p>满<b>十户</b>开团</p>");
        AppHost.click(editor.getTitleBar().getRightView());
        AppHost.waitUntil(editor::isFinishing);
        // Delivers the editor's HTML to the form; tv_content is filled from this result.
        AppHost.result(activity, editor);

        AppHost.click(activity.getTitleBar().getRightView());
        AppHost.waitUntil(activity::isFinishing);
        PublishFinishActivity finish = (PublishFinishActivity) AppHost.next();
        AppHost.waitUntil(() -> AppHost.texts(finish.findViewById(R.id.rl_info_layout)).contains("十户团装"));

        // Reopens the group-buy by the id carried in the finish screen's intent.
        PublishTuanActivity.start(finish, finish.getIntent().getIntExtra("works_info_id", 0));
        PublishTuanActivity edit = (PublishTuanActivity) AppHost.next();
        AppHost.waitUntil(() -> "十户团装".equals(((EditText) edit.findViewById(R.id.et_title)).getText().toString()));
        assertEquals("9999", ((EditText) edit.findViewById(R.id.et_price)).getText().toString());
        // The content field shows the text with tags dropped: <p>满<b>十户</b>开团</p> gives 满十户开团.
        assertEquals("满十户开团", ((TextView) edit.findViewById(R.id.tv_content)).getText().toString());
    }
}
