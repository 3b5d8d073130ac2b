/*
 * Checks the audit result screen for three outcomes, using two providers whose profiles
 * StoreOwner.submitStore posts straight to the backend. Their remarks differ: only one mentions
 * "代开发票", and after the backend's review that profile is rejected with the phrase in its reason.
 * AppHost.review runs that review. After it, the last signed-in user sees the rejection, and
 * signing back in as the first user shows the approval.
 */
package vip.decorate.guest.module.mine.in.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.mine.auth.activity.CompanyAuthActivity;

/**
 * The store audit result: under review it offers the missing real-name authentication; once the
 * backend's audit is done a clean profile is approved, and a rejected one shows the reason and
 * leads back to the form, which shows it too.
 */
@RunWith(RobolectricTestRunner.class)
public class InResultActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * Reads a text view's current text by its id.
     */
    private static String text(InResultActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void reviewThenApprovedOrRejected() throws Exception {
        StoreOwner.submitStore(StoreOwner.joinTrial("13917000008", false), "专注家装十年");
        // The order matters: this second join leaves "13917000007" signed in, so the review and
        // rejected screens belong to that user.
        StoreOwner.submitStore(StoreOwner.joinTrial("13917000007", false), "可代开发票");

        InResultActivity review = AppHost.launch(InResultActivity.class);
        assertEquals("商家信息审核中", text(review, R.id.tv_state));
        AppHost.click(review, R.id.tv_operate);
        assertTrue(AppHost.next() instanceof CompanyAuthActivity);
        // Taking the authentication offer finishes the result screen.
        assertTrue(review.isFinishing());

        AppHost.review(); // the backend's review_seconds
        InResultActivity rejected = AppHost.launch(InResultActivity.class);
        assertEquals("审核失败", text(rejected, R.id.tv_state));
        assertTrue(text(rejected, R.id.tv_des).contains("代开发票"));
        AppHost.click(rejected, R.id.tv_operate);
        CompanyStorePerfectActivity form = (CompanyStorePerfectActivity) AppHost.next();
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_audit_layout).getVisibility());
        // The first text inside the audit layout is the rejection reason, matched by the same
        // phrase as on the result screen.
        assertTrue(AppHost.texts(form.findViewById(R.id.rl_audit_layout)).get(0).contains("代开发票"));

        AppHost.login("13917000008");
        InResultActivity approved = AppHost.launch(InResultActivity.class);
        assertEquals(Arrays.asList("审核通过", "您的信息已审核通过"), Arrays.asList(text(approved, R.id.tv_state), text(approved, R.id.tv_des)));
        // An approved profile needs no further step, so the operate button is hidden entirely.
        assertEquals(View.GONE, approved.findViewById(R.id.tv_operate).getVisibility());
    }
}
