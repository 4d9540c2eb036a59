/*
 * Posts a SysCommentReq and reports the string in the reply's obj field. The success and failure
 * ids become 6200 and 6301 whatever id PlainResultCallback passes in.
 */
package modulebase.net.sys;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.req.SysCommentReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.sys.api.SysApi;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SysCommentTask extends BaseApiTask
{
	private SysCommentReq commentRequest;

	public SysCommentTask(RequestListener dispatcher)
	{
		super(dispatcher);
	}

	public void setConsultPhoneKey()
	{
		commentRequest.key = "CONSULT_CUSTOM_SERVICE_PHONE";
	}

	public void request49()
	{
		// Only sets the key; nothing is sent until send or one of the request methods is called.
		setConsultPhoneKey();
	}

	public void resetKey()
	{
		commentRequest.key = "";
	}

	@Override
	protected void execute(Retrofit retrofit, String tag)
	{
		retrofit.create(SysApi.class).postSysComment(this.buildSignedParams(),commentRequest).enqueue(new PlainResultCallback<MBaseResultObject<String>>(this, commentRequest)
		{
			@Override
			public int getSuccessCode(int id) {
				return super.getSuccessCode(6200);
			}

			@Override
			public int getFailureCode(int id, String errorCode) {
				return super.getFailureCode(6301, errorCode);
			}

			@Override
			public Object getResult(Response<MBaseResultObject<String>> response)
			{
				// PlainResultCallback calls this only when the body is an MBaseResult, so body()
				// is not null here.
				return response.body().obj;
			}
		});
	}

	@Override
	protected void initRequest()
	{
		this.commentRequest = new SysCommentReq();
		this.setRequest(commentRequest);
	}
}
