/*
 * Runs a Task on the Android main thread: inline when the caller is already there, otherwise
 * posted to the main Looper's queue to run later.
 */
package com.vendor.game.sdk.base.task;

import android.os.Handler;
import android.os.Looper;

/**
 * @Description 在主线程执行任务：已在主线程时直接执行
 */
public class TaskExecutor {

    public static void execute(final Task task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.call();
        } else {
            // When posted, execute returns before the task runs, so callers cannot rely on its
            // effects right after the call.
            new Handler(Looper.getMainLooper()).post(task::call);
        }
    }
}
