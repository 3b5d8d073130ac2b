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
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;

/**
 * J10: a provider fills in an image case (title, text, a picked photo, area, and the door model,
 * style and budget chosen from the server's tags), is told which field is still missing, and
 * publishing uploads the photo and sends the case: the result screen (J17) shows it, and its card
 * opens the provider's works.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishCaseActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void publishesACaseAndShowsIt() {
        AppHost.provider("13912000001", false);
        PublishCaseActivity activity = AppHost.launch(PublishCaseActivity.class);
        TextView publish = activity.getTitleBar().getRightView();

        ((EditText) activity.findViewById(R.id.et_title)).setText("滨江两居室");
        AppHost.click(publish);
        assertEquals("请输入案例描述内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_content)).setText("原木风，采光好");
        RecyclerView media = activity.findViewById(R.id.rv_media_view);
        AppHost.pick(media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image), AppHost.photo("living.jpg"));
        ((EditText) activity.findViewById(R.id.et_acreage)).setText("89");
        AppHost.click(publish);
        assertEquals("请选择户型", ShadowToast.getTextOfLatestToast());

        choose(activity, R.id.tv_door_model, 1);
        choose(activity, R.id.tv_style, 2);
        choose(activity, R.id.tv_budget, 0);
        assertEquals("两居室", ((TextView) activity.findViewById(R.id.tv_door_model)).getText().toString());
        assertEquals("新中式", ((TextView) activity.findViewById(R.id.tv_style)).getText().toString());

        AppHost.click(publish);
        AppHost.waitUntil(activity::isFinishing);
        PublishFinishActivity finish = (PublishFinishActivity) AppHost.next();
        AppHost.waitUntil(() -> AppHost.texts(finish.findViewById(R.id.rl_info_layout)).contains("滨江两居室"));
        assertTrue(AppHost.texts(finish.getWindow().getDecorView()).contains("发布成功"));
        assertTrue(AppHost.texts(finish.findViewById(R.id.rl_info_layout)).contains("两居室 | 新中式 | 89㎡"));

        // J17: the card leads to the provider's works of this type
        AppHost.click(finish, R.id.rl_info_layout);
        assertTrue(AppHost.next() instanceof MyWorksActivity);
    }

    /** Taps a tag field and picks the row at this position in the list dialog it opens */
    static void choose(PublishCaseActivity activity, int field, int position) {
        AppHost.click(activity, field);
        Dialog dialog = AppHost.dialog();
        RecyclerView list = dialog.findViewById(R.id.rv_select_list);
        AppHost.click(list.findViewHolderForAdapterPosition(position).itemView);
        AppHost.click(dialog.findViewById(R.id.tv_ui_confirm));
    }
}
