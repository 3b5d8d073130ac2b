/*
 * Publishes a video case as a company employee. A small file is written to the cache and a frame
 * is registered for its path in Robolectric's media retriever, so picking the file yields a cover
 * image. The test waits for the adapter item's video path to change, replaces the cover with a
 * photo, and publishes. The finish screen's intent must carry works type 4 and the card must show
 * the title.
 */
package vip.decorate.guest.module.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.mine.works.MyWorksHost;
import vip.decorate.guest.module.publish.adapter.AddImageAdapter;

/**
 * A picked video gets its first frame as the cover and is compressed; the cover can be
 * replaced by a picked photo; publishing fetches the upload signature, uploads the video and the
 * cover, sends the video case and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void publishesAVideoCase() throws Exception {
        MyWorksHost.employee("13912000010", "13900000001"); // staff of the official company (yearly plan, every channel)
        // The video file goes in the app's cache directory, a path the app can open.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tour.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Registers an 8x8 frame at time 1 for this path; the shadow retriever answers from this
        // registration, not from the file's bytes.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        PublishVideoActivity activity = AppHost.launch(PublishVideoActivity.class);
        AppHost.click(activity.getTitleBar().getRightView());
        // With nothing picked, the video check fails first.
        assertEquals("请选择案例视频", ShadowToast.getTextOfLatestToast());

        RecyclerView media = activity.findViewById(R.id.rv_media_view);
        AppHost.pick(media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image), video);
        AddImageAdapter adapter = (AddImageAdapter) media.getAdapter();
        // The item's video path moving away from the picked file marks the compression as done;
        // the cover is checked only after that.
        AppHost.waitUntil(() -> !video.getPath().equals(adapter.getItem(0).getVideoPath()));
        // The extracted frame is saved as a .jpg and set as the item's image path.
        assertTrue(adapter.getItem(0).getPath().endsWith(".jpg"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_video_cover).getVisibility());
        File cover = AppHost.photo("cover.jpg");
        // tv_video_cover is visible once a video is in, and picking a photo on it replaces the
        // item's image path.
        AppHost.pick(activity.findViewById(R.id.tv_video_cover), cover);
        assertEquals(cover.getPath(), adapter.getItem(0).getPath());

        ((EditText) activity.findViewById(R.id.et_title)).setText("样板间实拍");
        AppHost.click(activity.getTitleBar().getRightView());
        AppHost.waitUntil(activity::isFinishing);
        PublishFinishActivity finish = (PublishFinishActivity) AppHost.next();
        // A video case reaches the finish screen with works_info_type 4; 0 would mean the extra
        // was missing.
        assertEquals(4, finish.getIntent().getIntExtra("works_info_type", 0));
        AppHost.waitUntil(() -> AppHost.texts(finish.findViewById(R.id.rl_info_layout)).contains("样板间实拍"));
    }
}
