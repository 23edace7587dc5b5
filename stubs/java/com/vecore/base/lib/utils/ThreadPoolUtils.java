// Stand-in for the VECore engine's utility library (com.vecore.base.lib.utils.ThreadPoolUtils):
// background work on a thread pool, with ThreadPoolRunnable.onEnd on the main thread.
package com.vecore.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);
    private static final ExecutorService POOL_EX = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** onBackground runs on the pool; onEnd then runs on the main thread. */
    public abstract static class ThreadPoolRunnable implements Runnable {
        public abstract void onBackground();

        public void onEnd() {
        }

        @Override
        public final void run() {
            try {
                onBackground();
            } finally {
                MAIN.post(this::onEnd);
            }
        }
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    /** As execute, on a pool of its own that is never full. */
    public static void executeEx(Runnable runnable) {
        POOL_EX.execute(runnable);
    }
}
