package com.netlib.http.task;

import com.g.task.TaskExecutor;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 持有Call的回调：可 enqueue()，或 submit(key) 在 TaskExecutor 线程池里同步执行（可按key查询/取消）
 */
public class CallTaskCallback<T> extends TaskCallback<T> {

    protected Call<T> call;

    public CallTaskCallback(Call<T> call) {
        this(call, null);
    }

    public CallTaskCallback(Call<T> call, Object request) {
        super(request);
        this.call = call;
        // Results from this callback go through the main-thread Handler by default.
        this.postToMain = true;
    }

    public void setTag(String key) {
        this.key = key;
    }

    public void enqueue() {
        call.enqueue(this);
    }

    /** 在线程池中执行请求，key 为任务索引 */
    public void submit(String taskKey) {
        // Runs call.execute() synchronously on the pool. task must be assigned before the result
        // arrives, or handleResponse drops it.
        TaskExecutor.getInstance().submit(taskKey, new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    response = call.execute();
                } catch (IOException | RuntimeException e) {
                    // Once the worker thread is interrupted, nothing is reported, whether the call
                    // failed or succeeded.
                    if (!Thread.currentThread().isInterrupted()) {
                        onFailure(call, e);
                    }
                    return;
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                handleResponse(call, response);
            }
        });
    }
}
