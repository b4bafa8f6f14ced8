package com.sdk.zhbuy.core.oaid.executor;

/**
 * The buy SDK's worker: runs tasks on the app's thread pool.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        frame.base.lib.core.util.thread.TaskExecutor.getInstance().execute(task);
    }
}
