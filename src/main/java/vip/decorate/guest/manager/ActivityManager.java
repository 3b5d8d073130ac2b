/*
 * A singleton that registers itself for activity lifecycle events on the Application passed to
 * init. It keeps a list of live activities, ordered so the most recently created or resumed one is
 * last, and a count of started activities. From these it raises app-level events for registered
 * listeners. Create fires when an activity is created while the list is empty. Foreground fires
 * when the started count goes from 0 to 1, and background when it falls back to 0. Destroy fires
 * when the last activity is removed.
 */
package vip.decorate.guest.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Activity 管理：记录存活的 Activity（按打开顺序），并把应用的创建、前后台切换、销毁告诉监听者
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityManager sInstance;

    /** 存活的 Activity，最后一个为栈顶 */
    private final List<Activity> mActivities = new ArrayList<>();
    private final List<ApplicationLifecycleCallback> mLifecycleCallbacks = new ArrayList<>();

    private Application mApplication;
    /** 处于前台（started）的 Activity 数量 */
    private int mStartedCount;

    private ActivityManager() {}

    /**
     * Double-checked locking. The volatile field makes the finished instance visible to other
     * threads, and only the first callers ever take the lock.
     */
    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Calling init again moves the registration to the new Application and wipes all state,
     * including listeners. Listeners must therefore register after init.
     */
    public void init(Application application) {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        mActivities.clear();
        mLifecycleCallbacks.clear();
        mStartedCount = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * 栈顶的 Activity，没有时返回 null
     */
    public Activity getTopActivity() {
        // The last entry is the top because both creation and resume move an activity to the end
        // of the list.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * 销毁指定类型的所有 Activity
     */
    public void finishActivity(Class<? extends Activity> clazz) {
        // The loop runs over a copy, so removals made by onActivityDestroyed can't disturb it.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Only an exact class match counts, so subclasses are left alone. Activities already
            // finishing are skipped so finish isn't called twice.
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 销毁所有的 Activity
     */
    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void registerApplicationLifecycleCallback(ApplicationLifecycleCallback callback) {
        // A duplicate registration is ignored, so each listener gets each event once.
        if (!mLifecycleCallbacks.contains(callback)) {
            mLifecycleCallbacks.add(callback);
        }
    }

    public void unregisterApplicationLifecycleCallback(ApplicationLifecycleCallback callback) {
        mLifecycleCallbacks.remove(callback);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Timber.i("%s - onCreate", activity.getClass().getSimpleName());
        // Checked before the activity is added, so only a creation into an empty list counts.
        // After every activity is destroyed, the next creation fires this event again.
        if (mActivities.isEmpty()) {
            // Listeners are notified from a copy, so they can unregister themselves during the
            // callback.
            for (ApplicationLifecycleCallback callback : new ArrayList<>(mLifecycleCallbacks)) {
                callback.onApplicationCreate(activity);
            }
        }
        // Removing first keeps each activity in the list at most once.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Example: the first activity starting takes the count to 1 and fires foreground. A second
        // activity starting over it takes the count to 2 with no event.
        mStartedCount++;
        if (mStartedCount == 1) {
            for (ApplicationLifecycleCallback callback : new ArrayList<>(mLifecycleCallbacks)) {
                callback.onApplicationForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // 回到前台的 Activity 成为栈顶
        if (mActivities.remove(activity)) {
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Clamped at 0. An activity that started before init reset the count will later stop
        // without a matching start, and this keeps the count from going negative.
        mStartedCount = Math.max(0, mStartedCount - 1);
        if (mStartedCount == 0) {
            for (ApplicationLifecycleCallback callback : new ArrayList<>(mLifecycleCallbacks)) {
                callback.onApplicationBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Timber.i("%s - onDestroy", activity.getClass().getSimpleName());
        // The event fires only after the removal leaves the list empty.
        mActivities.remove(activity);
        if (mActivities.isEmpty()) {
            for (ApplicationLifecycleCallback callback : new ArrayList<>(mLifecycleCallbacks)) {
                callback.onApplicationDestroy(activity);
            }
        }
    }

    /**
     * 应用生命周期回调
     */
    public interface ApplicationLifecycleCallback {

        /** 第一个 Activity 创建了 */
        void onApplicationCreate(Activity activity);

        /** 从后台回到前台 */
        void onApplicationForeground(Activity activity);

        /** 从前台进入后台 */
        void onApplicationBackground(Activity activity);

        /** 最后一个 Activity 销毁了 */
        void onApplicationDestroy(Activity activity);
    }
}
