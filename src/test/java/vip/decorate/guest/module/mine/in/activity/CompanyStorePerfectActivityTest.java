/*
 * Drives the company store profile through both of its screens against the backend started once
 * for the class. StoreOwner.joinTrial signs in, sets a nickname and avatar, and joins the free
 * company plan, returning the first form. The test then fills that form, moves to the tags screen
 * and submits. It reopens the form from the result screen to check that the saved values come
 * back. After each click the test either checks the latest toast or takes the screen the click
 * started from AppHost.next.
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

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/**
 * The company store profile in two steps: the form is prefilled from the provider, each step
 * names the first missing field, the second step's tags come from the backend, and submitting
 * closes both steps on the audit result.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyStorePerfectActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void twoStepsSubmitToTheAudit() throws Exception {
        CompanyStorePerfectActivity step1 = (CompanyStorePerfectActivity) StoreOwner.joinTrial("13917000005", false);
        // The nickname joinTrial saved is "店主" plus the phone's characters from index 9, so
        // "13917000005" gives "店主05".
        assertEquals("店主05", ((EditText) step1.findViewById(R.id.et_company)).getText().toString());
        assertTrue(AppHost.texts(step1.getWindow().getDecorView()).contains("（体验版展示官方微信号手机号）"));
        AppHost.click(step1, R.id.tv_next);
        assertEquals("请填写联系微信号", ShadowToast.getTextOfLatestToast());
        ((EditText) step1.findViewById(R.id.et_wechat)).setText("wx_store05");
        ((EditText) step1.findViewById(R.id.et_average_price)).setText("800");
        // The average price is typed before this tap so that both text fields of the first step
        // pass and the second screen opens.
        AppHost.click(step1, R.id.tv_next);

        CompanyStorePerfectNextActivity step2 = (CompanyStorePerfectNextActivity) AppHost.next();
        for (int id : new int[]{R.id.rv_service_tag_view, R.id.rv_security_tags_view, R.id.rv_range_tags_view}) {
            RecyclerView tags = step2.findViewById(id);
            // Each of the three tag lists holds four tags from the backend, and tapping child 1
            // leaves one choice in every list before confirming.
            assertEquals(4, tags.getAdapter().getItemCount());
            AppHost.click(tags.getChildAt(1));
        }
        AppHost.click(step2, R.id.tv_confirm);
        assertEquals("请填写公司简介", ShadowToast.getTextOfLatestToast());
        ((EditText) step2.findViewById(R.id.et_company_intro)).setText("十年老店，专注家装");
        AppHost.click(step2, R.id.tv_confirm);

        InResultActivity result = (InResultActivity) AppHost.next();
        assertTrue(step1.isFinishing());
        assertTrue(step2.isFinishing());
        assertTrue(AppHost.texts(result.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "商家信息审核中", "补充实名认证")));

        // The WeChat field coming back as "wx_store05" shows the form loads the submitted profile
        // rather than only the provider's name.
        CompanyStorePerfectActivity.start(result);
        CompanyStorePerfectActivity again = (CompanyStorePerfectActivity) AppHost.next();
        assertEquals("wx_store05", ((EditText) again.findViewById(R.id.et_wechat)).getText().toString());
    }
}
