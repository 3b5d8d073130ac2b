/*
 * Opens an empty PublishCaseActivity and taps the add tile of its media list twice. The first
 * storage request is answered with a denial, which should produce the toast and the app-settings
 * intent. The second is answered with a grant, which should start the picture selector. The
 * selector's shared config is then read to check the media type, the limit and the result
 * listener.
 */
package vip.decorate.guest.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.publish.activity.PublishCaseActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The add tile of a publish form asks for storage first; denied, the person is told and sent
 * to the app's settings; allowed, the gallery opens for images only, up to the form's free slots.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureUtilsTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the class and must be static.
        AppHost.backend();
    }

    @Test
    public void galleryOpensOnlyOnceStorageIsAllowed() {
        PublishCaseActivity activity = AppHost.launch(PublishCaseActivity.class);
        RecyclerView media = activity.findViewById(R.id.rv_media_view);
        // In an empty form, adapter position 0 holds the add tile.
        View addTile = media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image);

        AppHost.click(addTile);
        AppHost.permissions(activity, false);
        assertEquals("获取权限失败，请手动授予权限", ShadowToast.getTextOfLatestToast());
        // The settings screen opens from the application context, so its intent is read from the
        // application's shadow.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        AppHost.pickerIdle();
        AppHost.click(addTile);
        AppHost.permissions(activity, true);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
        // SelectorProviders holds the config of the selector just opened, which is how the options
        // passed in can be checked.
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        assertEquals(SelectMimeType.ofImage(), config.chooseMode);
        // With no media added yet, all 9 of the form's free slots are offered.
        assertEquals(9, config.maxSelectNum);
        // Without a result listener, the picked images would never reach the form.
        assertTrue(config.onResultCallListener != null);
    }
}
