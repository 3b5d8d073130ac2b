package vip.decorate.guest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vip.decorate.guest.index.activity.SplashActivity;

/**
 * The start (not a test; run by the README's start command): the backend stand-in, then the app
 * under Robolectric as the launcher opens it. It prints what each screen it reaches shows, and
 * taps 同意 on the privacy dialog as a person would, to go on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity screen = AppHost.launch(SplashActivity.class, launcher);
        print(screen);
        Dialog dialog = AppHost.dialog();
        if (dialog != null && dialog.findViewById(R.id.tv_ui_confirm) != null) {
            System.out.println("-> 点击「同意」");
            AppHost.click(dialog.findViewById(R.id.tv_ui_confirm));
        } else {
            AppHost.advance(1500);
        }
        screen = AppHost.next();
        AppHost.advance(3000);
        print(screen);
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        System.out.println(String.join(" | ", AppHost.texts(activity.getWindow().getDecorView())));
        Dialog dialog = AppHost.dialog();
        if (dialog != null) {
            System.out.println("[对话框] " + String.join(" | ", AppHost.texts(dialog.getWindow().getDecorView())));
        }
    }
}
