/*
 * Stand-in for the GeTui SDK's internal timer task (com.igexin.push.task), which the two decompiled SDK
 * files in src extend: a task run by com.igexin.base.core.task.TaskExecutor after its delay, again
 * after each run while periodic.
 */
package com.igexin.push.task;

import com.igexin.base.core.task.TaskExecutor;

import java.util.concurrent.TimeUnit;

public abstract class BaseTimerTask {

    protected boolean periodic;
    private long delayMillis;

    protected BaseTimerTask(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /** Sets the delay to the next run; a pending run moves to it. */
    public void schedule(long delay, TimeUnit unit) {
        delayMillis = unit.toMillis(delay);
        TaskExecutor.getInstance().reschedule(this);
    }

    public long getDelay() {
        return delayMillis;
    }

    public boolean isPeriodic() {
        return periodic;
    }

    protected abstract void run();

    public abstract int getType();

    /** Called by TaskExecutor. */
    public final void runTask() {
        run();
    }
}
