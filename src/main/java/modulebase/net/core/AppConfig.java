/*
 * Supplies the network library's configuration. The static environment value, 0 or 1, picks the
 * API base URL and the page URLs built elsewhere. The login token is held in a static field backed
 * by PrefsHelper so it survives restarts.
 */
package modulebase.net.core;

import android.content.Context;
import android.text.TextUtils;

import com.netlib.http.setup.BaseConfig;

import modulebase.common.PrefsHelper;

/**
 * Description:
 * 请求环境配置类
 * </p>
 *
 */
public class AppConfig extends BaseConfig
{

	/**
	 * In-memory copy of the token; getToken reloads it from preferences whenever it is null or
	 * empty.
	 */
	private static String token;
	/**
	 * Any value other than 0 or 1 makes every URL getter here return an empty string.
	 */
	public static int environment;
	/** 接口地址的设置（系统属性），没有时用下面各环境的地址 */
	public static final String SERVER_PROPERTY = "quzhou.server";

	public static void setToken(String token)
	{
		AppConfig.token = token;
		// Saved so that getToken can restore the token after a restart, when the static field
		// starts out empty.
		PrefsHelper.save(PrefsHelper.KEY_TOKEN, (Object) token);
	}

	public static String getMapNavigationUrl(){
		String url = "";
		switch (AppConfig.environment){
			case 0:
				url = "http://wechat.medical.example/h5.html?#/map/navigation?lat=";
				break;
			case 1:
				url = "http://wx.vendor.example/site/h5.html?#/map/navigation?lat=";
				break;
			default:
				break;
		}
		return url;
	}

	public static String getDoctorCardUrl()
	{
		String url = "";
		switch (environment)
		{
			case 0:
				url = "http://wechat.medical.example#/consult/doctor-card/";
				break;
			case 1:
				url = "http://wx.vendor.example/site/#/consult/doctor-card/";
				break;
		}
		return url;
	}

	public static String getArticleUrl()
	{
		String url = "";
		switch (environment)
		{
			case 0:
				url = "http://wechat.medical.example#/consult/article/";
				break;
			case 1:
				url = "http://wx.vendor.example/site/#/consult/article/";
				break;
		}
		return url;
	}
	public static String getKnowledgeUrl()
	{
		String url = "";
		switch (environment)
		{
			case 0:
				url = "http://wechat.medical.example#/knowledge-details/";
				break;
			case 1:
				url = "http://wx.vendor.example/site/#/knowledge-details/";
				break;
		}
		return url;
	}


	@Override
	public String getBaseUrl()
	{
		// A non-empty system property wins over the environment switch, so one setting redirects
		// every request.
		String server = System.getProperty(SERVER_PROPERTY);
		if (!TextUtils.isEmpty(server))
			return server;
		String url = "";
		switch (environment)
		{
			case 0:
				url = "https://api.medical.example/app/";
				break;
			case 1:
				url = "https://test.vendor.example:8107/app/";
				break;
		}
		return url;
	}

	@Override
	public Context getContext()
	{
		return null;
	}

	@Override
	public String getCachePath()
	{
		return null;
	}

	public static String getToken(){
		if (TextUtils.isEmpty(token)) {
			token = PrefsHelper.getString(PrefsHelper.KEY_TOKEN);
		}

		// Both the text "null" and the empty string come back as Java null, so callers need only
		// one null check.
		if ("null".equals(token))
			token = null;
		if ("".equals(token)) {
			token = null;
		}
		return token;
	}

	@Override
	public boolean isDebug()
	{
		return false;
	}
}
