/*
 * Lazily created singleton that sends background work to one shared worker thread, so submitted
 * tasks run one at a time in submission order. executeTask is fire-and-forget and returns false if
 * the task is rejected. submitTask returns a Future and turns a rejection into an unchecked
 * exception.
 */
package com.melrano.pgs.shopkeeper.manager;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/** 用于在后台单线程中执行耗时任务。
 */
public class ExecutorManager {

    /**
     * Static, but assigned in the private constructor, which the holder runs once when getInstance
     * is first called.
     */
    private static ExecutorService executor;

    // 单例模式：静态内部类持有实例
    static class Holder {
        static ExecutorManager _instance = new ExecutorManager();
    }

    private ExecutorManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 获取此ExecutorManager实例。
     */
    public static ExecutorManager getInstance() {
        return Holder._instance;
    }

    /**
     * 在一个异步线程中执行此任务。
     */
    public boolean executeTask(Runnable task) {
        try {
            executor.execute(task);
            return true;
        } catch (RejectedExecutionException e) {
            // 任务被拒绝时返回false
        }
        return false;
    }

    public <T> Future<T> submitTask(Callable<T> callable) {
        try {
            return executor.submit(callable);
        } catch (RejectedExecutionException e) {
            // On rejection the caller gets UnsupportedOperationException, with the rejection as
            // its cause, instead of a Future.
            throw new UnsupportedOperationException("Unable to submit the task, rejected.", e);
        }
    }
}
