/*
 * Enum whose constants choose where post and postDelayed run a Runnable. It hands the work to
 * TaskExecutor's main, async or pool queues, starts a fresh Thread, or runs the Runnable inline
 * for defaultThread. A null Runnable is ignored.
 */
package com.garvira.util;

import frame.base.lib.core.util.thread.TaskExecutor;

/**
 * Thread 相关工具，包含常见线程切换方法的快捷调用
 */
public enum ThreadUtil {
    defaultThread,              // 在调用线程执行
    mainThread,                 // 在主线程执行
    asyncThread,                // 在异步线程执行
    threadPool,                 // 在线程池执行
    newThread,                  // 在新的单独线程执行
    localIO,                    // 用于本地 IO 操作，在线程池执行

    ;

    public void post(Runnable r) {
        if (r == null) return;
        if (this == mainThread) {
            TaskExecutor.getInstance().postOnMain(r);
        } else if (this == asyncThread) {
            TaskExecutor.getInstance().postOnAsync(r);
        } else if (this == threadPool) {
            TaskExecutor.getInstance().execute(r);
        } else if (this == newThread) {
            (new Thread(r)).start();
        } else if (this == localIO) {
            // localIO and threadPool both go to the same TaskExecutor pool.
            TaskExecutor.getInstance().execute(r);
        } else {
            r.run();
        }
    }

    /**
     * Only mainThread and asyncThread honour the delay. threadPool, localIO and newThread start
     * the work at once, and defaultThread runs it inline, ignoring millis.
     */
    public void postDelayed(Runnable r, long millis) {
        if (r == null) return;
        if (this == mainThread) {
            TaskExecutor.getInstance().postOnMainDelayed(r, millis);
        } else if (this == asyncThread) {
            TaskExecutor.getInstance().postOnAsyncDelayed(r, millis);
        } else if (this == threadPool) {
            TaskExecutor.getInstance().execute(r);
        } else if (this == newThread) {
            (new Thread(r)).start();
        } else if (this == localIO) {
            TaskExecutor.getInstance().execute(r);
        } else {
            r.run();
        }
    }
}
