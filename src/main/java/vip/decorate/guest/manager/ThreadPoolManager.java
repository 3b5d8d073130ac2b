/*
 * Keeps one lazily created, process-wide pool for background tasks, sized to the processor count
 * plus one, with every thread allowed to exit when idle.
 */
package vip.decorate.guest.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务线程池
 */
public final class ThreadPoolManager extends ThreadPoolExecutor {

    /**
     * Used as both core and maximum size; for example, 8 processors give 9 threads.
     */
    private static final int THREADS = Runtime.getRuntime().availableProcessors() + 1;

    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built pool.
     */
    private static volatile ThreadPoolManager sInstance;

    private ThreadPoolManager() {
        // With core equal to maximum and an unbounded queue, the pool never grows past THREADS,
        // and extra tasks wait instead of being rejected.
        super(THREADS, THREADS, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // 空闲的线程 30 秒后结束
        allowCoreThreadTimeOut(true);
    }

    public static ExecutorService getInstance() {
        // The check outside the lock skips locking once the pool exists; the check inside stops
        // two racing threads from each building one.
        if (sInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolManager();
                }
            }
        }
        return sInstance;
    }
}
