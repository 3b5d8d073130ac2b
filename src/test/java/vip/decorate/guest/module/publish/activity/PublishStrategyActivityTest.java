/*
 * Publishes strategy articles through the category linkage dialog, whose two lists hold parents
 * and their children. The first test confirms the dialog's default pair, writes the content in
 * TextEditorActivity, and hands the editor's result back before publishing. The second confirms a
 * default pair and then scrolls the parent list to another parent that has no children. It
 * confirms again and checks that the field shows only that parent and that publishing is refused
 * for lack of a category.
 */
package vip.decorate.guest.module.publish.activity;

import static org.junit.Assert.assertEquals;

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
 * A provider publishes a strategy article: cover, title, a category from the server's
 * two-level list in the linkage dialog, and content from the rich-text editor; the result screen
 * shows the article.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishStrategyActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void publishesAStrategy() {
        AppHost.provider("13912000004", false);
        PublishStrategyActivity activity = AppHost.launch(PublishStrategyActivity.class);
        AppHost.pick(activity.findViewById(R.id.iv_cover), AppHost.photo("strategy.jpg"));
        ((EditText) activity.findViewById(R.id.et_title)).setText("水电验收五要点");
        AppHost.click(activity.getTitleBar().getRightView());
        // Cover and title are set, so the category check is the one that fails.
        assertEquals("请选择攻略分类", ShadowToast.getTextOfLatestToast());

        AppHost.click(activity, R.id.tv_category);
        // Confirming without touching the lists takes the dialog's default pair, shown as parent
        // and child joined by "-".
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_confirm));
        assertEquals("装修攻略-设计", ((TextView) activity.findViewById(R.id.tv_category)).getText().toString());

        AppHost.click(activity, R.id.tv_content);
        TextEditorActivity editor = (TextEditorActivity) AppHost.next();
        ((RichEditorView) editor.findViewById(R.id.editor_view)).setHtml("<p>先打压，再看线管</p>");
        AppHost.click(editor.getTitleBar().getRightView());
        AppHost.waitUntil(editor::isFinishing);
        // Delivers the editor's result to the form; tv_content then shows the HTML's text without
        // tags.
        AppHost.result(activity, editor);
        assertEquals("先打压，再看线管", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        AppHost.click(activity.getTitleBar().getRightView());
        AppHost.waitUntil(activity::isFinishing);
        PublishFinishActivity finish = (PublishFinishActivity) AppHost.next();
        // The result card loads asynchronously, so the test waits for its title.
        AppHost.waitUntil(() -> AppHost.texts(finish.findViewById(R.id.rl_info_layout)).contains("水电验收五要点"));
    }

    @Test
    public void aParentWithoutChildrenDropsTheChildPickedBefore() {
        AppHost.provider("13912000011", false);
        PublishStrategyActivity activity = AppHost.launch(PublishStrategyActivity.class);
        AppHost.pick(activity.findViewById(R.id.iv_cover), AppHost.photo("strategy.jpg"));
        ((EditText) activity.findViewById(R.id.et_title)).setText("行业动态");
        AppHost.click(activity, R.id.tv_category);
        // A full parent-child pair is confirmed first, so there is a child for the later pick to
        // drop.
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_confirm));

        AppHost.click(activity, R.id.tv_category);
        Dialog dialog = AppHost.dialog();
        RecyclerView parents = dialog.findViewById(R.id.rv_first_view);
        // Scrolls the parent list by two row heights to move off the current parent; settle lets
        // the scroll finish before confirming.
        parents.scrollBy(0, parents.getChildAt(0).getHeight() * 2);
        AppHost.settle();
        AppHost.click(dialog.findViewById(R.id.tv_confirm));
        // The new parent has no children, so only its name is shown, with no "-" and no child.
        assertEquals("行业资讯", ((TextView) activity.findViewById(R.id.tv_category)).getText().toString());
        AppHost.click(activity.getTitleBar().getRightView());
        // A parent alone does not count as a category, which shows the earlier child was not kept.
        assertEquals("请选择攻略分类", ShadowToast.getTextOfLatestToast());
    }
}
