/*
 * Creates threads named prefix-0, prefix-1 and so on, each running at the given Android priority.
 */
package com.g.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池factory
 */
public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger counter = new AtomicInteger();
    private final String namePrefix;
    private final int priority;
    
    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }
    
    
    @Override
    public Thread newThread(Runnable r) {
        
        return new Thread(r,namePrefix + "-" + counter.getAndIncrement()){
                @Override
                public void run() {
                    // Set inside run because the one-argument setThreadPriority applies to the
                    // calling thread, which here is the new thread itself.
                    android.os.Process.setThreadPriority(priority);
                    super.run();
                }
            };
    }
}
