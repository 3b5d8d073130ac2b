package vip.decorate.guest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.LoginManager;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.common.api.GetShareInfoApi;
import vip.decorate.guest.module.common.api.RecordShareInfoApi;
import vip.decorate.guest.module.common.bean.ShareInfoBean;
import vip.decorate.guest.module.mine.auth.api.RealAuthApi;
import vip.decorate.guest.module.mine.in.api.InExperienceVersionApi;
import vip.decorate.guest.module.mine.in.api.PerfectStoreApi;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;

/**
 * Runs the app under Robolectric the way Android would: the backend stand-in is started before
 * the Application (call {@link #backend()} from a @BeforeClass), an activity that is started is
 * created and shown, and the main looper runs while replies come back from the backend.
 */
public final class AppHost {

    private static BackendServer sBackend;
    private static final ByteArrayOutputStream sConsole = new ByteArrayOutputStream();
    private static final List<ActivityController<?>> sOpened = new ArrayList<>();

    private AppHost() {}

    /** Starts the backend stand-in once and points the app's settings at it. */
    public static synchronized BackendServer backend() {
        if (sBackend == null) {
            PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    write(new byte[]{(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    console.write(b, off, len);
                    synchronized (sConsole) {
                        sConsole.write(b, off, len);
                    }
                }
            }, true));
            sBackend = BackendServer.start();
        }
        // a test with a backend of its own may have pointed the app elsewhere
        System.setProperty("guest.host.url", sBackend.getUrl());
        System.setProperty("guest.img.url", sBackend.getUrl());
        return sBackend;
    }

    /** Sets the phone number that the one-tap sign-in stand-in reads for this device. */
    public static void phone(String number) {
        System.setProperty("guest.phone", number);
    }

    /**
     * Signs this device in the way the app does when a screen needs a login (one-tap sign-in
     * through LoginManager), as the user with this phone number; each test takes its own number.
     */
    public static void login(String number) {
        phone(number);
        String before = StorageManager.getInstance().getToken();
        LoginManager.getInstance().startQuickLogin();
        waitUntil(() -> StorageManager.getInstance().isLogin() && StorageManager.getInstance().getUserInfo() != null
                && !StorageManager.getInstance().getToken().equals(before)
                && number.equals(StorageManager.getInstance().getUserInfo().getMobile()));
    }

    public static <T extends Activity> T launch(Class<T> clazz) {
        return launch(clazz, new Intent(RuntimeEnvironment.getApplication(), clazz));
    }

    public static <T extends Activity> T launch(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        sOpened.add(controller);
        settle();
        return controller.get();
    }

    /** Closes every screen opened so far, also by earlier tests, so that their timers and polls stop. */
    public static void closeAll() {
        for (ActivityController<?> controller : sOpened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the app
            }
        }
        sOpened.clear();
    }

    /** Creates the activity that the app asked to start last (from an activity or the app), or null. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(clazz, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The next screen of the app's own that was asked to start, skipping the system's (a
     * permission request, say), or null.
     */
    public static Intent nextScreen() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())));
        return intent;
    }

    /** Runs the main looper for a while, letting replies from the backend arrive. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            idle();
            sleep(20);
        }
        idle();
    }

    /** Lets the app's own clock run forward (delayed posts such as the splash page's), and the backend's with it. */
    public static void advance(long millis) {
        if (sBackend != null) {
            sBackend.pass(millis);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Lets the backend's audits end: they finish review_seconds (10) after a submission, on the server's clock */
    public static void review() {
        sBackend.pass(11_000);
        settle();
    }

    /** Runs the main looper until the condition holds, or fails after five seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the app did not get there in time");
        }
    }

    /**
     * For screens with endless animations (a bouncing arrow, a spinning record): their frames
     * would run for ever in one idle, so from now on settle() and waitUntil() let the app's clock
     * move one frame per step instead.
     */
    public static void endlessAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper, then takes down the opened screens that are finishing (pause, stop, destroy), as the system does */
    private static void idle() {
        if (ShadowChoreographer.isPaused()) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ActivityController<?> controller : new ArrayList<>(sOpened)) {
            if (controller.get().isFinishing()) {
                sOpened.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Taps the visible view in a tree that shows this text (a button of a dialog, say), or its
     * nearest parent that takes taps (a list row, a tab).
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The first visible view of a tree that shows this text, or null */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item of a list (the child of its RecyclerView) that shows this text */
    public static View item(View list, String text) {
        View view = row(list, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(list));
        }
        return view;
    }

    /**
     * Answers the runtime permission request the activity made last, as a person allows or denies
     * it; the answer comes back the way the system delivers it, so the activity may ask again.
     */
    public static void permissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (dialog != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(dialog.getAction())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        settle();
    }

    /** Hands the result of a screen that finished back to the screen that started it for a result. */
    public static void result(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a person sees in a view tree, top to bottom. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The visible list row (a RecyclerView item) that shows this text, or null */
    public static View row(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getParent() instanceof RecyclerView && texts(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Signs in as this number and joins as a provider on the company trial plan (image cases,
     * activities, strategies) through the app's Api classes; with {@code audited} it also fills in
     * the store profile and real-name auth and lets their audits finish, so every permission of
     * the plan is granted. The stored user info is refreshed as the app does at start.
     */
    public static void provider(String number, boolean audited) {
        login(number);
        try {
            call(new InExperienceVersionApi().setType(1).setComboId(1));
            if (audited) {
                call(new PerfectStoreApi().setName("店铺" + number.substring(7)).setLogo("static/logo.png"));
                call(new RealAuthApi().setAuthType(1).setCompany("装饰公司" + number.substring(7))
                        .setBusinessLicense("static/license.png").setCreditCode("91440300MA5FXXXX0X")
                        .setRealName("张三").setIdCardNumber("11010519491231002X")
                        .setFrontPhoto("static/front.png").setBackPhoto("static/back.png"));
                advance(11_000);
            }
            HttpData<UserInfoBean> info = EasyHttp.get(ApplicationLifecycle.getInstance()).api(new GetUserInfoApi())
                    .execute(new ResponseClass<HttpData<UserInfoBean>>() {});
            StorageManager.getInstance().saveUserInfo(info.getData());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends an Api as the signed-in user, as the app's screens do; fails unless the backend answers code 1 */
    public static void call(IRequestApi api) throws Exception {
        HttpData<Object> reply = EasyHttp.post(ApplicationLifecycle.getInstance()).api(api)
                .execute(new ResponseClass<HttpData<Object>>() {});
        if (reply.getCode() != 1) {
            throw new IllegalStateException(api.getApi() + ": " + reply.getMessage());
        }
    }

    /**
     * Shares a work (in a task of the task hall, or 0) as the signed-in user, as ShareUtils does
     * once WeChat reports the share sent; returns the link the friends open
     */
    public static String share(int worksId, int worksType, int taskHallId) {
        try {
            ShareInfoBean info = EasyHttp.get(ApplicationLifecycle.getInstance()).api(new GetShareInfoApi()
                    .setFromId(worksId).setFromType(worksType).setFromIdByTaskHall(taskHallId))
                    .execute(new ResponseClass<HttpData<ShareInfoBean>>() {}).getData();
            call(new RecordShareInfoApi().setFromId(worksId).setFromType(worksType)
                    .setFromIdByTaskHall(taskHallId).setShareUUid(info.getUniquid()));
            return info.getWeburl();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps a view that opens the media picker (PictureSelector, after the storage permission the
     * person allows) and picks these files in it: they come back through the picker's own result
     * listener, as when a person picks them.
     */
    public static void pick(View opener, File... files) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        pickerIdle();
        click(opener);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (picker == null || !picker.getComponent().getClassName().equals(PictureSelectorSupporterActivity.class.getName())) {
            throw new AssertionError("the media picker did not open: " + picker);
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setRealPath(file.getPath());
            media.setFileName(file.getName());
            media.setMimeType(file.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg");
            media.setDuration(file.getName().endsWith(".mp4") ? 15_000 : 0);
            picked.add(media);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        settle();
    }

    /**
     * Lets the media picker open: it ignores an opening within 600 ms of its last one by the
     * clock, which Robolectric restarts with every test (a device's never goes back).
     */
    public static void pickerIdle() {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
    }

    /** A small picture file, as a person's photo */
    public static File photo(String name) {
        try {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last code the backend stand-in texted to this number (it prints its texts to the console) */
    public static String sms(String number) {
        String code = null;
        synchronized (sConsole) {
            Matcher matcher = Pattern.compile(number + "\\D+(\\d{6})").matcher(sConsole.toString());
            while (matcher.find()) {
                code = matcher.group(1);
            }
        }
        return code;
    }

    /** The requests sent to this Api path so far in the test, as EasyHttp logs them ("POST url {params}") */
    public static List<String> sent(String api) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyHttp")) {
            if (!item.msg.contains(" -> ") && item.msg.contains("/" + api)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
