/*
 * Singleton that gives three ways to run work: a Handler on the main thread, a Handler on one
 * background HandlerThread that runs posted tasks one at a time in posting order, and a cached
 * pool that runs tasks in parallel on threads it creates as needed.
 */
package frame.base.lib.core.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's threads: the main thread, one async (serial) thread and a pool.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler asyncHandler;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private TaskExecutor() {
        // The thread is started in the constructor and never quit, so the async looper lasts as
        // long as the process; getLooper blocks until the looper exists.
        HandlerThread asyncThread = new HandlerThread("TaskExecutor-async");
        asyncThread.start();
        asyncHandler = new Handler(asyncThread.getLooper());
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void postOnMain(Runnable r) {
        mainHandler.post(r);
    }

    public void postOnMainDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public void postOnAsync(Runnable r) {
        asyncHandler.post(r);
    }

    public void postOnAsyncDelayed(Runnable r, long delayMillis) {
        asyncHandler.postDelayed(r, delayMillis);
    }

    public void execute(Runnable r) {
        pool.execute(r);
    }
}
