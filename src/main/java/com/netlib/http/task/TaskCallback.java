package com.netlib.http.task;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求结果回调：把Retrofit的结果交给 handleResponse，由子类转成 BaseTask.onResult
 * <p>
 * 三个钩子（子类按需覆盖，各有多个名字，默认沿链传下去，最后原样返回）：
 * 数据 getResult、成功码 getSuccessCode(int)、失败码 getFailureCode(int, String)
 */
public class TaskCallback<T> implements Callback<T> {

    public BaseTask task;
    public String key;
    protected Object request;
    /** 网络失败时是否通过主线程Handler回调 */
    protected boolean postToMain;

    /**
     * Leaves task null and postToMain false. Both handlers return early until task is set.
     */
    protected TaskCallback(Object request) {
        this.request = request;
    }

    public TaskCallback(BaseTask task, Object request) {
        this(task, request, "");
    }

    public TaskCallback(BaseTask task, Object request, String key) {
        this.task = task;
        this.request = request;
        this.key = key;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        handleResponse(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call reports nothing.
        if (call != null && call.isCanceled()) {
            return;
        }
        if (task == null) {
            return;
        }
        // 301 is the default failure code. "-1" marks a failure with no HTTP status.
        int what = getFailureCode(301, "-1");
        task.onResult(what, null, "网络请求失败", key, postToMain);
    }

    public void handleResponse(Call<T> call, Response<T> response) {
        if (task == null) {
            return;
        }
        // A null response falls through to the success branch with null data. A non-2xx status
        // goes to the failure chain as a string, for example "404".
        if (response != null && !response.isSuccessful()) {
            int what = getFailureCode(301, String.valueOf(response.code()));
            task.onResult(what, null, "网络请求失败", key, postToMain);
            return;
        }
        // 300 is the default success code, passed through the success-code chain.
        task.onResult(getSuccessCode(300), getResult(response), "", key, postToMain);
    }

    // ---------- 数据 ----------
    public Object getResult(Response<T> response) {
        // Each method in this chain calls the next, so overriding any one stops the chain there.
        // The last one returns the body, or null for a null response.
        return parseResult(response);
    }

    public Object parseResult(Response<T> response) {
        return extractData(response);
    }

    public Object extractData(Response<T> response) {
        return parse(response);
    }

    public Object parse(Response<T> response) {
        return parseResponse(response);
    }

    public Object parseResponse(Response<T> response) {
        return getResultData(response);
    }

    public Object getResultData(Response<T> response) {
        return response == null ? null : response.body();
    }

    // ---------- 成功码 ----------
    public int getSuccessCode(int code) {
        // Ten links ending in getErrorCode(int), which returns code unchanged. Override any link
        // to remap success codes. The names do not match the meaning here: every link is on the
        // success path.
        return mapResultCode(code);
    }

    public int mapResultCode(int code) {
        return errorCode(code);
    }

    public int errorCode(int code) {
        return getTaskCode(code);
    }

    public int getTaskCode(int code) {
        return onSuccess(code);
    }

    public int onSuccess(int code) {
        return getFailCode(code);
    }

    public int getFailCode(int code) {
        return onSucceed(code);
    }

    public int onSucceed(int code) {
        return onServiceCode(code);
    }

    public int onServiceCode(int code) {
        return onRequestFailed(code);
    }

    public int onRequestFailed(int code) {
        return onFail(code);
    }

    public int onFail(int code) {
        return getErrorCode(code);
    }

    public int getErrorCode(int code) {
        return code;
    }

    // ---------- 失败码 ----------
    public int getFailureCode(int code, String serverCode) {
        // Same pattern for failures, ending in getErrorCodeWithMessage. serverCode is carried
        // along but ignored by default.
        return mapErrorCode(code, serverCode);
    }

    public int mapErrorCode(int code, String serverCode) {
        return errorCode(code, serverCode);
    }

    /**
     * errorCode, onFailure and onFail are overloads, told apart from the other chains only by
     * their argument types.
     */
    public int errorCode(int code, String serverCode) {
        return onFailure(code, serverCode);
    }

    /**
     * Not the Retrofit onFailure(Call, Throwable). This one returns a code and is only part of the
     * failure chain.
     */
    public int onFailure(int code, String serverCode) {
        return getBizFailCode(code, serverCode);
    }

    public int getBizFailCode(int code, String serverCode) {
        return onFailed(code, serverCode);
    }

    public int onFailed(int code, String serverCode) {
        return onRequestError(code, serverCode);
    }

    public int onRequestError(int code, String serverCode) {
        return onHttpFailure(code, serverCode);
    }

    public int onHttpFailure(int code, String serverCode) {
        return onFail(code, serverCode);
    }

    public int onFail(int code, String serverCode) {
        return getErrorCodeWithMessage(code, serverCode);
    }

    public int getErrorCodeWithMessage(int code, String serverCode) {
        return code;
    }
}
