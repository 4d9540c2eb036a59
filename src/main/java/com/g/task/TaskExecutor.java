/*
 * Runs network work on one shared pool of three background-priority threads named http-data-N,
 * reached through a lazily created singleton. Submitted tasks are tracked by key, so callers can
 * look up their Future until it completes.
 */
package com.g.task;

import android.os.Process;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 请求并发控制器
 */

public class TaskExecutor {
    private static TaskExecutor instance;

    private ExecutorService executor;
    private final int poolSize = 3; // 线程池大小（并发量）
    private HashMap<String, Future> futures = new HashMap<>(); // 正在处理的任务

    private TaskExecutor() {
        // 初始化线程池
        executor = Executors.newFixedThreadPool(poolSize, new NamedThreadFactory("http-data", Process.THREAD_PRIORITY_BACKGROUND));
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    // 清除已经处理完的任务
    private void removeDone() {
        for (Iterator<String> iterator = futures.keySet().iterator(); iterator.hasNext(); ) {
            Object key = iterator.next();
            Future future = futures.get(key);
            if (future == null || future.isDone()) {
                // Removal goes through the iterator so the keySet loop does not throw
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    // 获得任务索引
    public Future getFuture(String key) {
        // Returns null for an unknown key or for a task already pruned as done.
        Future future = futures.get(key);
        return future;
    }

    // 提交任务
    public Future<?> submit(String key, Runnable task) {
        Future future = null;
        if (executor != null && !executor.isShutdown()) {
            future = executor.submit(task);
            // Reusing a key replaces the stored Future; the earlier task keeps running but can no
            // longer be looked up.
            futures.put(key, future);
        }
        // Runs after the put, so a task that has already finished may be dropped at once.
        removeDone();
        return future;
    }

    public void execute(Runnable task) {
        if (executor != null && !executor.isShutdown()) {
            executor.execute(task);
        }
    }



}
