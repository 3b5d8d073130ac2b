package vip.decorate.guest.module.mine.works.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.mine.works.MyWorksHost;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.publish.activity.PublishCaseActivity;

/**
 * The 图片 tab lists the provider's image cases with their audit state; a case in review
 * neither opens nor edits, a rejected one only edits (its form opens filled in), a passed one
 * opens its detail, is shared, promoted and deleted. The empty 视频 tab's 去发布 checks the plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CaseWorksFragmentTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Closes the screens, so that their polls and foreground checks end with the test */
    @After
    public void closeAll() {
        AppHost.closeAll();
    }

    @Test
    public void gatesRowsByAuditAndActsOnThem() {
        AppHost.provider("13918000021", true);
        MyWorksHost.imageCase("江景三居");
        MyWorksHost.imageCase("违禁改造三居");
        AppHost.review();
        MyWorksActivity works = AppHost.launch(MyWorksActivity.class);
        RecyclerView list = MyWorksHost.tab(works, "图片");
        // one more sent now is still in review when the list is pulled again
        MyWorksHost.imageCase("森林两居");
        MyWorksHost.refresh(works);
        AppHost.click(MyWorksHost.row(list, "森林两居"));
        assertEquals("作品审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
        MyWorksHost.tap(list, "森林两居", R.id.tv_edit);
        assertEquals("作品审核中，暂不能编辑", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, MyWorksHost.row(list, "森林两居").findViewById(R.id.tv_state).getVisibility());
        assertEquals("被驳回", MyWorksHost.text(list, "违禁改造三居", R.id.tv_state));
        assertEquals(View.INVISIBLE, MyWorksHost.row(list, "江景三居").findViewById(R.id.tv_state).getVisibility());
        MyWorksHost.tap(list, "违禁改造三居", R.id.tv_share);
        assertEquals("作品已被驳回，请重新编辑后上传", ShadowToast.getTextOfLatestToast());
        MyWorksHost.tap(list, "违禁改造三居", R.id.tv_edit);
        PublishCaseActivity edit = (PublishCaseActivity) AppHost.next();
        assertEquals("违禁改造三居", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());

        AppHost.click(MyWorksHost.row(list, "江景三居"));
        assertEquals(CaseDetailActivity.class.getName(), AppHost.nextScreen().getComponent().getClassName());
        MyWorksHost.tap(list, "江景三居", R.id.tv_promotion);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("推广获客"));
        AppHost.dialog().dismiss();
        MyWorksHost.tap(list, "江景三居", R.id.tv_share);
        MyWorksHost.refresh(works);
        assertEquals("1次\n分享量", MyWorksHost.text(list, "江景三居", R.id.tv_views_number));
        MyWorksHost.tap(list, "江景三居", R.id.tv_delete);
        Dialog confirm = AppHost.dialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("此操作不可逆\n您确定删除此案例?"));
        AppHost.click(confirm.findViewById(R.id.tv_ui_confirm));
        assertEquals(2, list.getAdapter().getItemCount());

        MyWorksHost.tab(works, "视频");
        View videos = MyWorksHost.page(works);
        assertTrue(AppHost.texts(videos).contains("您还没有发布案例作品哦!"));
        AppHost.tap(videos, "去发布");
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("立即升级"));
    }
}
