/*
 * Publishes a strategy as a provider and runs the review. On the 攻略 tab the test then checks that
 * a row opens the text detail screen, that 编辑 opens the strategy form filled with the title, and
 * that 删除 with confirmation empties the list.
 */
package vip.decorate.guest.module.mine.works.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.mine.works.MyWorksHost;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.publish.activity.PublishStrategyActivity;
import vip.decorate.guest.module.secret.main.activity.SecretTextDetailActivity;

/**
 * The 攻略 tab lists the provider's strategies: a text one opens its text detail, 编辑 opens
 * the filled-in form, and 删除 removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyWorksFragmentTest {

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
    public void opensEditsAndDeletesAStrategy() {
        AppHost.provider("13918000023", true);
        // The content is HTML text with a cover image, which is why the row opens
        // SecretTextDetailActivity, the text detail.
        MyWorksHost.strategy("定制柜选购指南");
        AppHost.review();
        RecyclerView list = MyWorksHost.tab(AppHost.launch(MyWorksActivity.class), "攻略");

        AppHost.click(MyWorksHost.row(list, "定制柜选购指南"));
        // Only the started screen's class is compared; the strategy's id is not checked.
        assertEquals(SecretTextDetailActivity.class.getName(), AppHost.nextScreen().getComponent().getClassName());
        MyWorksHost.tap(list, "定制柜选购指南", R.id.tv_edit);
        PublishStrategyActivity edit = (PublishStrategyActivity) AppHost.next();
        assertEquals("定制柜选购指南", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());

        MyWorksHost.tap(list, "定制柜选购指南", R.id.tv_delete);
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_ui_confirm));
        // The count is zero because this provider published only this one strategy.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
