/*
 * Turns a Retrofit response into one onResult call on the owning task. A body that is not an
 * MBaseResult counts as failure code -1, and code "0" or empty counts as success. The id passed on
 * comes from the overridable getSuccessCode or getFailureCode.
 */
package modulebase.net.core;

import android.text.TextUtils;

import com.netlib.http.task.BaseTask;
import com.netlib.http.task.TaskCallback;

import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description:
 * 基础类型的返回结果包装类
 * </p>
 *
 */
public class PlainResultCallback<T> extends TaskCallback<T>
{
	public PlainResultCallback(BaseTask apiTask, Object request)
	{
		super(apiTask, request);
	}

	public PlainResultCallback(BaseTask apiTask, Object request, String key)
	{
		super(apiTask, request, key);
	}

	@Override
	public void handleResponse(Call<T> call, Response<T> response)
	{
		T data = response.body();
		MBaseResult result = data instanceof MBaseResult ? ((MBaseResult) data) : null;

		int reqId;
		String msg;
		String code;
		Object obj = null;
		if (result == null)
		{
			msg = "没有返回数据";
			code = "-1";
		} else
		{
			msg = result.msg;
			code = result.code;
			// Only reached with a non-null MBaseResult body, so getResult overrides may read
			// response.body() directly.
			obj = this.getResult(response);
		}

		if ("0".equals(code) || TextUtils.isEmpty(code))
		{
			reqId = this.getSuccessCode(300);
			this.task.onResult(reqId, obj, msg, key, false);
		} else if ("-1302".equals(code))
		{
			// Called so that an override's side effects still run, but its return is dropped and
			// the id is fixed at -1302.
			this.getFailureCode(-1302, code);
			reqId = -1302;
			this.task.onResult(reqId, obj, msg, key, false);
		} else
		{
			reqId = this.getFailureCode(301, code);
			this.task.onResult(reqId, obj, msg, key, false);
		}
	}
}
