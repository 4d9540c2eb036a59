/*
 * Stand-in for the GeTui SDK's internal task executor (com.igexin.base.core.task): runs timer tasks on
 * one background thread after their delay, and again while they are periodic.
 */
package com.igexin.base.core.task;

import com.igexin.push.task.BaseTimerTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Map<BaseTimerTask, ScheduledFuture<?>> pending = new HashMap<>();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(BaseTimerTask task) {
        execute(task, false, false);
    }

    /**
     * @param now   run at once instead of after the task's delay
     * @param force replace a run already pending
     */
    public synchronized void execute(final BaseTimerTask task, boolean now, boolean force) {
        ScheduledFuture<?> old = pending.get(task);
        if (old != null && !old.isDone()) {
            if (!force) {
                return;
            }
            old.cancel(false);
        }
        submit(task, now ? 0 : task.getDelay());
    }

    /** Moves a pending run of the task to its current delay. */
    public synchronized void reschedule(BaseTimerTask task) {
        ScheduledFuture<?> old = pending.get(task);
        if (old == null || old.isDone()) {
            return;
        }
        old.cancel(false);
        submit(task, task.getDelay());
    }

    private void submit(final BaseTimerTask task, long delay) {
        pending.put(task, executor.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (TaskExecutor.this) {
                    pending.remove(task);
                }
                task.runTask();
                synchronized (TaskExecutor.this) {
                    if (task.isPeriodic() && !pending.containsKey(task)) {
                        submit(task, task.getDelay());
                    }
                }
            }
        }, delay, TimeUnit.MILLISECONDS));
    }
}
