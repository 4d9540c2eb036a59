/*
 * Stand-in for the GeTui SDK's lazy holder of the polling task (com.igexin.push.task).
 */
package com.igexin.push.task;

class TimerTaskHolder {

    static final PollingTimerTask instance = new PollingTimerTask();
}
