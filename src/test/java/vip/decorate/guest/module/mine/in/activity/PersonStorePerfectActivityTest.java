/*
 * Runs the personal store profile form for a user who joined the free personal plan through
 * StoreOwner.joinTrial with personal set. The type helper fills a field by its id. After each
 * confirm tap, the test checks the toast for the first field still missing, until every required
 * field and tag is set and the result screen opens. Reopening the form from the result screen
 * checks that the saved experience and good-field tag come back.
 */
package vip.decorate.guest.module.mine.in.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.mine.in.adapter.StorePerfectTagsAdapter;

/**
 * The personal store profile: prefilled from the provider, checked field by field, submitted to
 * the audit, and shown again with the chosen experience and tags.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonStorePerfectActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static void type(PersonStorePerfectActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void profileSubmitsAndComesBack() throws Exception {
        // Passing true makes joinTrial switch to the personal tab first, so the success dialog
        // opens this personal form instead of the company one.
        PersonStorePerfectActivity form = (PersonStorePerfectActivity) StoreOwner.joinTrial("13917000006", true);
        // "店主06" is "店主" plus the characters of "13917000006" from index 9.
        assertEquals("店主06", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        type(form, R.id.et_wechat, "wx_store06");
        type(form, R.id.et_average_price, "500");
        AppHost.click(form, R.id.tv_confirm);
        assertEquals("请填写工作经验", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_experience, "8");
        AppHost.click(form, R.id.tv_confirm);
        // Once "8" is typed the experience passes, and the form then asks for tags, which it
        // checks after the text fields.
        assertEquals("请选择擅长领域标签", ShadowToast.getTextOfLatestToast());
        // Child 2 of the good-field list is the tag expected below as key 2 of the adapter's
        // selection.
        AppHost.click(((RecyclerView) form.findViewById(R.id.rv_good_field_tag_view)).getChildAt(2));
        AppHost.click(((RecyclerView) form.findViewById(R.id.rv_service_tag_view)).getChildAt(1));
        AppHost.click(form, R.id.tv_confirm);

        InResultActivity result = (InResultActivity) AppHost.next();
        assertTrue(form.isFinishing());
        assertTrue(AppHost.texts(result.getWindow().getDecorView()).contains("商家信息审核中"));

        PersonStorePerfectActivity.start(result);
        PersonStorePerfectActivity again = (PersonStorePerfectActivity) AppHost.next();
        assertEquals("8", ((EditText) again.findViewById(R.id.et_experience)).getText().toString());
        RecyclerView goodField = again.findViewById(R.id.rv_good_field_tag_view);
        // The selection map is keyed by list position, so exactly position 2 stays selected,
        // matching the tap on child 2 above.
        assertEquals(Collections.singleton(2), ((StorePerfectTagsAdapter) goodField.getAdapter()).getSelectSet().keySet());
    }
}
