/*
 * Drives the 活动 tab of my works against the backend. A provider publishes one activity through
 * MyWorksHost, the review runs, and the test then opens the row, edits it, deletes it and finally
 * uses the empty page's 去发布. The list found once by MyWorksHost.tab is reused after the edit
 * screen opens, so the deletion is checked on that same adapter.
 */
package vip.decorate.guest.module.mine.works.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.home.detail.ActivityDetailActivity;
import vip.decorate.guest.module.mine.works.MyWorksHost;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.publish.activity.PublishActivitiesActivity;

/**
 * The 活动 tab lists the provider's activities: a row opens its detail, 编辑 opens the
 * filled-in form, 删除 removes it; with none left, 去发布 opens the activity form.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWorksFragmentTest {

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
    public void opensEditsAndDeletesAnActivity() {
        AppHost.provider("13918000022", true);
        MyWorksHost.activity("国庆全屋八折");
        // The review runs before the list is opened, so the row loads in its reviewed state.
        AppHost.review();
        MyWorksActivity works = AppHost.launch(MyWorksActivity.class);
        RecyclerView list = MyWorksHost.tab(works, "活动");

        // Only the class of the started screen is compared here, not its content.
        AppHost.click(MyWorksHost.row(list, "国庆全屋八折"));
        assertEquals(ActivityDetailActivity.class.getName(), AppHost.nextScreen().getComponent().getClassName());
        MyWorksHost.tap(list, "国庆全屋八折", R.id.tv_edit);
        PublishActivitiesActivity edit = (PublishActivitiesActivity) AppHost.next();
        assertEquals("国庆全屋八折", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());

        // Deleting asks for confirmation, and the count reaches zero only after tv_ui_confirm,
        // because this provider published only this one activity.
        MyWorksHost.tap(list, "国庆全屋八折", R.id.tv_delete);
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_ui_confirm));
        assertEquals(0, list.getAdapter().getItemCount());

        // A new screen is launched so that the tab loads with no activities, which is the case
        // where the page offers 去发布.
        works = AppHost.launch(MyWorksActivity.class);
        MyWorksHost.tab(works, "活动");
        View page = MyWorksHost.page(works);
        AppHost.tap(page, "去发布");
        assertTrue(AppHost.next() instanceof PublishActivitiesActivity);
    }
}
