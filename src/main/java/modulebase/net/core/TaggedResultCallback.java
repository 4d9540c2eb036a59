/*
 * Handles responses like PlainResultCallback, without the -1302 case, for callbacks built around
 * an explicit Call. The task and key are assigned directly because the superclass constructors
 * take only the call and request. onResult gets true as its last argument.
 */
package modulebase.net.core;

import android.text.TextUtils;

import com.netlib.http.task.BaseTask;
import com.netlib.http.task.CallTaskCallback;

import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description:
 * 标记了标签的结果的包装类
 * </p>
 *
 */
public class TaggedResultCallback<T> extends CallTaskCallback<T>
{

	public TaggedResultCallback(BaseTask apiTask, Call<T> call)
	{
		super(call);
		this.task = apiTask;
	}

	public TaggedResultCallback(BaseTask apiTask, Call<T> call, Object request)
	{
		super(call, request);
		this.task = apiTask;
	}

	public TaggedResultCallback(BaseTask apiTask, Call<T> call, Object request, String key)
	{
		super(call, request);
		this.task = apiTask;
		this.key = key;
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
			obj = this.getResult(response);
		}

		// A null or empty code counts as success, as does "0". Anything else, including -1 for a
		// missing body, goes to getFailureCode with 301.
		if ("0".equals(code) || TextUtils.isEmpty(code))
		{
			reqId = this.getSuccessCode(300);
		} else
		{
			reqId = this.getFailureCode(301, code);
		}
		this.task.onResult(reqId, obj, msg, key, true);
	}
}
