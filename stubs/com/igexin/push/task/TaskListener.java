/*
 * Stand-in for the GeTui SDK's internal periodic listener (com.igexin.push.task), used by ListenerDispatchTask.
 */
package com.igexin.push.task;

public interface TaskListener {

    boolean isDue();

    void execute();

    void setLastTime(long time);
}
