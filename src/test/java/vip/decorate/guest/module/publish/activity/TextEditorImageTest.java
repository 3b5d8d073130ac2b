package vip.decorate.guest.module.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.regex.Pattern;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.widget.RichEditorView;

/**
 * The editor inserts a picture as exactly the markup that TextEditorActivity's "删除图片" menu
 * item removes, so a picture put in can be taken out again with no script engine running.
 */
@RunWith(RobolectricTestRunner.class)
public class TextEditorImageTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void insertedImageIsRemovedFromTheImageMenu() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextEditorActivity.class)
                .putExtra("editor-content", "<p>正文</p>");
        TextEditorActivity activity = Robolectric.buildActivity(TextEditorActivity.class, intent).setup().get();
        RichEditorView editor = activity.findViewById(R.id.editor_view);

        String url = "file:///sdcard/DCIM/a.jpg";
        editor.insertImage(url, "image");
        assertEquals("<p>正文</p><img src=\"" + url + "\" alt=\"image\" width=\"100%\"><br>", editor.getHtml());

        // Tapping the picture opens the menu; its second row deletes the picture.
        editor.performImageClick(url);
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        RecyclerView list = menu.findViewById(R.id.rv_menu_list);
        View deleteRow = list.findViewHolderForAdapterPosition(1).itemView;
        deleteRow.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("<p>正文</p>", editor.getHtml());
    }

    /**
     * Saving (here from the back prompt) uploads the pictures picked from the phone and
     * returns the HTML with their src pointing at the image host.
     */
    @Test
    public void savingUploadsLocalPicturesAndPointsThemAtTheImageHost() {
        AppHost.login("13912000005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextEditorActivity.class)
                .putExtra("editor-date-type", 8).putExtra("editor-content", "<p>正文</p>");
        TextEditorActivity activity = AppHost.launch(TextEditorActivity.class, intent);
        AppHost.pick(activity.findViewById(R.id.tv_img), AppHost.photo("tile.jpg"));
        assertTrue(((RichEditorView) activity.findViewById(R.id.editor_view)).getHtml().contains("src=\"file://"));

        activity.onBackPressed();
        AppHost.settle();
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_ui_confirm));
        AppHost.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String html = shadowOf(activity).getResultIntent().getStringExtra("editor-content");
        assertTrue(html, html.matches("<p>正文</p><img src=\"" + Pattern.quote(AppConfig.getImgHostUrl())
                + "uploads/article/\\d+/\\d+\\.jpg\" alt=\"image\" width=\"100%\"><br>"));
    }
}
