/*
 * Base class for one API call. The constructor has the subclass build its request body through
 * initRequest. Each send stamps that body with the token, a random string and the version code,
 * then builds a Retrofit from AppConfig and hands it to the subclass's execute.
 */
package modulebase.net.core;

import java.util.HashMap;
import java.util.Random;

import com.netlib.http.setup.RequestListener;
import com.netlib.http.setup.RetrofitBuilder;
import com.netlib.http.task.BaseTask;
import com.netlib.utils.JsonUtil;
import com.netlib.utils.NetLog;

import modulebase.common.AppInfo;
import modulebase.common.EncryptUtil;
import modulebase.common.LogUtil;
import modulebase.net.req.MBaseReq;

import retrofit2.Retrofit;

/**
 * Description:
 * 接口请求包基类
 * 这里封装
 * HTTP REQUEST EXECUTION
 * </p>
 *
 */
public abstract class BaseApiTask extends BaseTask
{

	private boolean useCache;
	protected MBaseReq request;

	public BaseApiTask(RequestListener dispatcher)
	{
		super(dispatcher);
		// Runs inside the superclass constructor, before subclass field initializers run; a
		// subclass field given an initializer in its declaration would overwrite what initRequest
		// set here.
		this.initRequest();
		NetLog.debug = LogUtil.debug;
	}

	public static String randomDigits()
	{
		Random rand = new Random();
		String str = "";
		for (int i = 0; i < 4; ++i)
		{
			// Each of the four characters is a digit from 0 to 8.
			str += rand.nextInt(9);
		}
		return str;
	}

	public void send(String target)
	{

		// Needs request to have been set through setRequest in initRequest; the token is null when
		// none is stored.
		request.setToken(AppConfig.getToken());
		request.setRandom(randomDigits());
		String version = (AppInfo.getInstance().getVersionCode());
		request.setVersion(version);

		RetrofitBuilder builder = new RetrofitBuilder();
		if (this.useCache)
			builder.setCache(cacheKey);
		this.execute(builder.build(new AppConfig()), target);
	}

	protected void setRequest(MBaseReq request)
	{
		this.request = request;
	}

	protected abstract void initRequest();

	protected abstract void execute(Retrofit retrofit, String tag);


	protected void setUseCache(boolean useCache)
	{
		this.useCache = useCache;
	}

	public void refresh()
	{
		this.send("");
	}

	public void request()
	{
		this.send("");
	}

	public void request(String target)
	{
		this.send(target);
	}

	public void doRequest()
	{
		this.send("");
	}

	public void doRequest(String target)
	{
		this.send(target);
	}

	protected HashMap buildSignedParams()
	{
		HashMap hashMap = new HashMap();
		String token = EncryptUtil.encrypt("");
		String requestJson = JsonUtil.toJson(request);
		String sign = EncryptUtil.encrypt(token + requestJson);
		hashMap.put("sign", "test");
		LogUtil.log("", "sign:" + sign);
		return hashMap;
	}
}
