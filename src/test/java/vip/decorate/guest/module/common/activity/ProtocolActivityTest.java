/*
 * Launches the splash screen as the launcher does, finds the privacy dialog's message and taps the
 * clickable span over each agreement label. shownUrl() then takes the ProtocolActivity the tap
 * started and reads the URL its WebView loaded, so each tapLink must come before its shownUrl.
 */
package vip.decorate.guest.module.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.SplashActivity;
import vip.decorate.guest.other.AppConfig;

/**
 * The agreement pages: the privacy dialog's links open the user agreement from the backend and
 * the privacy policy from its fixed address, each in the browser screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void thePrivacyDialogLinksOpenTheAgreements() {
        // A MAIN/LAUNCHER intent, the same kind the system uses to start the app from the
        // launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        AppHost.launch(SplashActivity.class, launcher);
        TextView message = AppHost.dialog().findViewById(R.id.tv_message_message);

        tapLink(message, "《用户协议》");
        // The user agreement address is built on AppConfig's host, so the expected value follows
        // the configured backend.
        assertEquals(AppConfig.getHostUrl() + "agree/agree.html?type=member_agree", shownUrl());
        tapLink(message, "《隐私政策》");
        assertEquals("https://agreement.example/privacy.html", shownUrl());
    }

    private static void tapLink(TextView view, String label) {
        Spanned text = (Spanned) view.getText();
        int start = text.toString().indexOf(label);
        // Finds the label's characters in the message and calls the first ClickableSpan over them,
        // as a tap on that text would.
        text.getSpans(start, start + label.length(), ClickableSpan.class)[0].onClick(view);
        AppHost.settle();
    }

    private static String shownUrl() {
        ProtocolActivity page = (ProtocolActivity) AppHost.next();
        // Robolectric's WebView shadow records the last URL handed to it, so the check needs no
        // page to be fetched.
        return shadowOf((WebView) page.findViewById(R.id.wv_browser_view)).getLastLoadedUrl();
    }
}
