/*
 * Unit of work with a single no-argument call, run by TaskExecutor.
 */
package com.vendor.game.sdk.base.task;

/**
 * @Description 交给 TaskExecutor 执行的任务
 */
public interface Task {

    void call();
}
