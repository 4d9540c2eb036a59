/*
 * Stand-in for the GeTui SDK's internal scheduler (com.igexin.push.task): reschedule() runs the polling
 * task again after CoreState.pollDelay milliseconds.
 */
package com.igexin.push.task;

import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    private static final TaskScheduler instance = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void reschedule() {
        PollingTimerTask.getInstance().schedule(com.igexin.push.core.CoreState.pollDelay, TimeUnit.MILLISECONDS);
    }
}
