/*
 * Signs in, opens the feedback form, and checks that five tags load and that an empty text is
 * refused. It then shows that the text field stops at 200 characters while the counter reads
 * 200/200. Next it sends two tags, a short text and a picked picture. The recorded request must
 * carry all three, and the screen must close after a short wait.
 */
package vip.decorate.guest.module.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/**
 * Feedback: tags from the server, text of at most 200 characters with its counter, one picture,
 * sent with the chosen tags; the screen then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void sendsTagsTextAndPicture() {
        AppHost.login("13916000060");
        FeedbackActivity screen = AppHost.launch(FeedbackActivity.class);
        RecyclerView tags = screen.findViewById(R.id.rv_tags);
        // Five tags come from the server; the later picks rely on "页面问题" and "线索质量" being among
        // them.
        assertEquals(5, tags.getAdapter().getItemCount());

        AppHost.click(screen, R.id.tv_confirm);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        EditText content = screen.findViewById(R.id.et_content);
        // The text is filled to exactly 200 characters with the cursor at the end, then one more
        // is appended; the field must still hold 200, so the 201st is refused.
        content.setText("一".repeat(200));
        content.setSelection(200);
        content.getText().append("二");
        assertEquals("一".repeat(200), content.getText().toString());
        assertEquals("200/200", ((TextView) screen.findViewById(R.id.tv_number)).getText().toString());
        // Replaces the long text with the content the request is later checked for.
        content.setText("线索电话打不通");

        AppHost.click(AppHost.item(tags, "页面问题"));
        AppHost.click(AppHost.item(tags, "线索质量"));
        AppHost.pick(screen.findViewById(R.id.iv_img), AppHost.photo("screen.jpg"));
        AppHost.click(screen, R.id.tv_confirm);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        List<String> sent = AppHost.sent("api/Feedback/feedback");
        // The pattern accepts tag ids in either order, so the test does not depend on how the
        // selection is joined.
        assertTrue(sent.get(0), sent.get(0).matches(".*tags=(2,3|3,2).*") && sent.get(0).contains("content=线索电话打不通")
                && sent.get(0).matches(".*images=http://.*/uploads/.*\\.jpg.*"));
        // The screen closes only after a delay, hence the 800 ms advance first.
        AppHost.advance(800);
        assertTrue(screen.isFinishing());
    }
}
