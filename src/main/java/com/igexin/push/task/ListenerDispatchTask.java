/*
 * Runs registered TaskListener objects from one lazily created instance on a repeating 360000 ms
 * (six-minute) cycle. Each run resets CoreAction and executes every listener whose isDue returns
 * true, stamping its last time. It then schedules the next run and hands itself back to
 * TaskExecutor.
 */
package com.igexin.push.task;

import com.igexin.base.core.task.TaskExecutor;
import com.igexin.push.core.action.CoreAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Listener统一调度任务
 */
public class ListenerDispatchTask extends BaseTimerTask {
    private List<TaskListener> listeners;

    private ListenerDispatchTask() {
        super(360000L);
        periodic = true;
        listeners = new ArrayList<>();
    }

    private static ListenerDispatchTask instance;

    public static ListenerDispatchTask getInstance() {
        if (instance == null) {
            instance = new ListenerDispatchTask();
        }
        return instance;
    }

    private void reschedule() {
        schedule(360000L, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void run() {
        CoreAction.getInstance().reset();
        for (TaskListener l : listeners) {
            if (l.isDue()) {
                l.execute();
                // The stamp is taken after execute returns, so it records when the listener
                // finished.
                l.setLastTime(System.currentTimeMillis());
            }
        }

        reschedule();
        TaskExecutor.getInstance().execute(this);
    }

    public boolean addListener(TaskListener l) {
        // A listener already present by equals is not added again, and the call returns false.
        return listeners != null && !listeners.contains(l) && listeners.add(l);
    }

    @Override
    public int getType() {
        return 0;
    }
}
