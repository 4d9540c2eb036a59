/*
 * Stores the take and crop photo paths as strings in the private "photos" preferences file,
 * caching the SharedPreferences handle in a static field.
 */
package com.sydevo.picker2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ActivityHelper {

	public static String pathTake ="path_take";

	public static String pathCrop ="path_crop";

	private static SharedPreferences prefs;

	/** 绑定发起选择的 activity（路径记录存在其应用的 prefs） */
	public static void attach(Activity activity){
		prefs = activity.getApplicationContext().getSharedPreferences("photos", Context.MODE_PRIVATE);
	}

	public static String getPath(Context context, String key){
		if(prefs==null){
			prefs = context.getSharedPreferences("photos", Context.MODE_PRIVATE);
		}
		// A key that was never written reads as the empty default.
		return prefs.getString(key,"");
	}


	public static void clearPaths(Context context){
		putValue(context, pathTake, "");
		putValue(context, pathCrop, "");
	}

	/**
	 * The value is stored as String.valueOf(value), so a null value is saved as the text "null".
	 */
	public static void   putValue(Context context, String key,Object value){
		if(prefs==null){
			prefs = context.getSharedPreferences("photos", Context.MODE_PRIVATE);
		}
		prefs.edit().putString(key, String.valueOf(value)).commit();
		// Nulling the handle after a synchronous commit makes the next call reopen the file from
		// its own context, which discards any handle set by attach.
		prefs = null;
	}
}
