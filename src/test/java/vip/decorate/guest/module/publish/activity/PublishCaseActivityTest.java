/*
 * Two tests of the image-case form against the shared backend. The first sets fields one at a time
 * and publishes between steps to read which check fails next. It then picks the three tags with
 * the choose helper, publishes, and follows the finish screen's card into the provider's works
 * list. The second seeds a case directly through the HTTP APIs, uploading a photo and then
 * publishing with the returned path. After AppHost.review it opens that case from the works list
 * and saves it again, checking that the finish screen reports the seeded record's id. Both tests
 * rely on AppHost.next() returning the activity each step starts.
 */
package vip.decorate.guest.module.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.UploadMultipleFilesApi;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.mine.works.bean.CaseDetailBean;
import vip.decorate.guest.module.publish.api.PublishCaseApi;
import vip.decorate.guest.module.publish.bean.FileElement;

/**
 * A provider fills in an image case (title, text, a picked photo, area, and the door model,
 * style and budget chosen from the server's tags), is told which field is still missing, and
 * publishing uploads the photo and sends the case: the result screen shows it, and its card
 * opens the provider's works.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishCaseActivityTest {

    @BeforeClass
    public static void backend() {
        // Started once for the class; both tests log in as providers against it.
        AppHost.backend();
    }

    @Test
    public void publishesACaseAndShowsIt() {
        AppHost.provider("13912000001", false);
        PublishCaseActivity activity = AppHost.launch(PublishCaseActivity.class);
        // The title bar's right view is the publish button, kept so it can be pressed several
        // times.
        TextView publish = activity.getTitleBar().getRightView();

        ((EditText) activity.findViewById(R.id.et_title)).setText("滨江两居室");
        // Only the title is set, so the description is the check expected to fail.
        AppHost.click(publish);
        assertEquals("请输入案例描述内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_content)).setText("原木风，采光好");
        RecyclerView media = activity.findViewById(R.id.rv_media_view);
        // The first media cell takes the picked photo; its view holder must already be laid out or
        // this lookup gives null.
        AppHost.pick(media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image), AppHost.photo("living.jpg"));
        ((EditText) activity.findViewById(R.id.et_acreage)).setText("89");
        AppHost.click(publish);
        // With text, photo and area filled, the door model is the first field still missing.
        assertEquals("请选择户型", ShadowToast.getTextOfLatestToast());

        // Positions index the server's tag lists as loaded: row 1 of the door models and row 2 of
        // the styles are the texts asserted below.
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
        // The card joins door model, style and area with " | " and appends ㎡ to the area, so 两居室,
        // 新中式 and 89 give this line; the budget is not part of it.
        assertTrue(AppHost.texts(finish.findViewById(R.id.rl_info_layout)).contains("两居室 | 新中式 | 89㎡"));

        // The card leads to the provider's works of this type
        AppHost.click(finish, R.id.rl_info_layout);
        // The activity the card starts is checked by type before its list is searched.
        Activity works = AppHost.next();
        assertTrue(works instanceof MyWorksActivity);
        // The works list loads from the server, so the test waits for the row with the new title.
        AppHost.waitUntil(() -> AppHost.row(works.getWindow().getDecorView(), "滨江两居室") != null);
    }

    /**
     * A case the audit rejected opens with its fields, tags and photo prefilled and the
     * rejection reason shown; saving it again keeps the photo already on the server.
     */
    @Test
    public void rejectedCaseOpensPrefilledAndSavesAgain() throws Exception {
        AppHost.provider("13912000006", false);
        // Seeds the case without the UI; the upload has to come first because the publish call
        // needs the file path it returns.
        HttpData<List<UploadResultBean>> uploaded = EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new UploadMultipleFilesApi().setUploadType("cases").setFiles(Collections.singletonList(AppHost.photo("old.jpg"))))
                .execute(new ResponseClass<HttpData<List<UploadResultBean>>>() {});
        // Only the first upload result is read, matching the single file sent.
        String path = uploaded.getData().get(0).getFile_path();
        // Type 3 matches the default-select-type 3 used to open the works list below, so the case
        // is listed there; the files field is the JSON of one FileElement that carries the
        // uploaded path twice.
        HttpData<CaseDetailBean> published = EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new PublishCaseApi().setType(3).setTitle("违禁三居室").setRemark("北欧风")
                        .setFiles(GsonFactory.getSingletonGson().toJson(Collections.singletonList(new FileElement(1, path, path, 0, 0))))
                        .setAcreage("120").setDoorModelId(3).setStyleId(2).setBudget(3))
                .execute(new ResponseClass<HttpData<CaseDetailBean>>() {});
        // The review is expected to reject the case on the word 违禁 in its title, as the reason
        // asserted below quotes it.
        AppHost.review();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWorksActivity.class).putExtra("default-select-type", 3);
        MyWorksActivity works = AppHost.launch(MyWorksActivity.class, intent);
        AppHost.waitUntil(() -> AppHost.row(works.getWindow().getDecorView(), "违禁三居室") != null);
        // The edit button is looked up inside the row found by its title.
        AppHost.click(AppHost.row(works.getWindow().getDecorView(), "违禁三居室").findViewById(R.id.tv_edit));
        PublishCaseActivity activity = (PublishCaseActivity) AppHost.next();
        EditText title = activity.findViewById(R.id.et_title);
        // Prefill arrives asynchronously, so the tag labels are compared only after the title
        // shows.
        AppHost.waitUntil(() -> "违禁三居室".equals(title.getText().toString()));
        assertEquals("三居室", ((TextView) activity.findViewById(R.id.tv_door_model)).getText().toString());
        // The seeded ids show as their tag names: door model 3 as 三居室 and budget 3 as 10-20万.
        assertEquals("10-20万", ((TextView) activity.findViewById(R.id.tv_budget)).getText().toString());
        // For the rejected case the audit block is visible, with the server's reason after the
        // fixed prompt and a newline.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_audit_layout).getVisibility());
        assertEquals("该案例已被驳回，请重新编辑后上传:\n内容含有违规词“违禁”",
                ((TextView) activity.findViewById(R.id.tv_audit_result)).getText().toString());

        title.setText("北欧三居室");
        // Saves with only the title changed and the photo left as it was on the server.
        AppHost.click(activity.getTitleBar().getRightView());
        AppHost.waitUntil(activity::isFinishing);
        PublishFinishActivity finish = (PublishFinishActivity) AppHost.next();
        // The same id as the seeded record means the save updated it rather than creating a new
        // one.
        assertEquals(published.getData().getId(), finish.getIntent().getIntExtra("works_info_id", 0));
        AppHost.waitUntil(() -> AppHost.texts(finish.findViewById(R.id.rl_info_layout)).contains("北欧三居室"));
        // Style id 2 shows as 北欧, and the seeded area of 120 carries through to the card.
        assertTrue(AppHost.texts(finish.findViewById(R.id.rl_info_layout)).contains("三居室 | 北欧 | 120㎡"));
    }

    /** Taps a tag field and picks the row at this position in the list dialog it opens */
    static void choose(PublishCaseActivity activity, int field, int position) {
        // Opens the list dialog for this field; AppHost.dialog() is expected to return that
        // dialog.
        AppHost.click(activity, field);
        Dialog dialog = AppHost.dialog();
        RecyclerView list = dialog.findViewById(R.id.rv_select_list);
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null.
        AppHost.click(list.findViewHolderForAdapterPosition(position).itemView);
        AppHost.click(dialog.findViewById(R.id.tv_ui_confirm));
    }
}
