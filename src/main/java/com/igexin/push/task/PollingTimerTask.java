/*
 * Polls the push connection on a repeating interval. startPolling submits the task to TaskExecutor
 * once and sets the next run interval ms out. Each run re-arms itself first. It then polls through
 * ConnectionManager only when the core is linked, ready, logged in and not stopped, it is outside
 * quiet time, and a network is available. After a poll it sets CoreState.pollDelay to 100 and asks
 * TaskScheduler to reschedule.
 */
package com.igexin.push.task;

import com.sydevo.log.Logger;
import com.igexin.base.core.task.TaskExecutor;
import com.igexin.push.config.PushConfig;
import com.igexin.push.core.CoreState;
import com.igexin.push.net.ConnectionManager;
import com.igexin.push.util.PushUtil;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class PollingTimerTask extends BaseTimerTask {
    private long interval;
    private AtomicBoolean started;

    public PollingTimerTask() {
        super(604800000L);

        // Read once at construction, so a later change to PushConfig.POLL_INTERVAL does not reach
        // an existing instance.
        interval = PushConfig.POLL_INTERVAL;
        started = new AtomicBoolean(false);

        this.periodic = true;
    }

    private void schedule(long delay) {
        schedule(delay, TimeUnit.MILLISECONDS);
    }

    public static PollingTimerTask getInstance() {
        return TimerTaskHolder.instance;
    }

    @Override
    protected void run() {
        // Re-arming before the checks keeps the cycle alive on runs that skip the poll.
        schedule(interval, TimeUnit.MILLISECONDS);

        boolean isQuiet = PushUtil.isQuietTime(System.currentTimeMillis());
        if (!CoreState.stopped && CoreState.linked && CoreState.ready && CoreState.loggedIn && !CoreState.stopped
                && !isQuiet && PushUtil.isNetworkAvailable()) {
            Logger.log("PollingTimerTask|run = true");
            ConnectionManager.getInstance().poll();
            CoreState.pollDelay = 100;
            TaskScheduler.getInstance().reschedule();
        }
    }

    @Override
    public int getType() {
        return 20160629;
    }

    /**
     * The started flag limits submission to TaskExecutor to the first call, but every call moves
     * the next run to interval ms from now.
     */
    public void startPolling() {
        if (!started.get()) {
            TaskExecutor.getInstance().execute(this, false, true);
            started.set(true);
        }

        schedule(interval);
    }

    public void scheduleWeekly() {
        // 604800000 ms is seven days, which pushes the next poll a week out.
        schedule(604800000L, TimeUnit.MILLISECONDS);
    }
}
