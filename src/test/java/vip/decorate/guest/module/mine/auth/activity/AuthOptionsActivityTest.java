/*
 * Checks that each of the two auth choices starts its own form and that the options screen stays
 * open afterwards. Because it stays open, returning from a form lets the user choose again. No
 * backend or login is set up; only the started intents are read.
 */
package vip.decorate.guest.module.mine.auth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/** Choosing the auth type: company or personal, and back to choose again. */
@RunWith(RobolectricTestRunner.class)
public class AuthOptionsActivityTest {

    @Test
    public void eachOptionOpensItsForm() {
        AuthOptionsActivity options = AppHost.launch(AuthOptionsActivity.class);
        AppHost.click(options, R.id.tv_company_auth);
        // getNextStartedActivity removes the intent it returns from the queue, so the second check
        // sees only the intent from the personal tap.
        assertEquals(CompanyAuthActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        AppHost.click(options, R.id.tv_person_auth);
        assertEquals(PersonalAuthActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, options.isFinishing());
    }
}
