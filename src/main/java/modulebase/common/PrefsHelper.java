package modulebase.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import modulebase.ui.activity.ActivityHelper;

/**
 * 本地存储（SharedPreferences）
 * 字符串直接保存；对象用序列化后的Base64文本保存
 */
public class PrefsHelper {

    private static final String FILE_NAME = "app_prefs";

    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER = "user";
    public static final String KEY_INDEX = "nurse_index";
    public static final String KEY_PHONE = "phone";
    /** 登录密码缓存 */
    public static final String KEY_PWD_CACHE = "login_pwd";
    /**
     * These aliases share the KEY_ strings, so a value written through either name is read back
     * through the other.
     */
    public static final String LOGIN_PWD = KEY_PWD_CACHE;
    public static final String LOGIN_PHONE = KEY_PHONE;
    public static final String CAPTCHA_CID = "captcha_cid";
    public static final String KEY_START_PARAM = "start_param";
    public static final String KEY_PIC_WARN = "pic_warn";
    /** 定位地址 */
    public static final String KEY_LOCATION = "location";
    public static final String ADDRESS = KEY_LOCATION;
    public static final String KEY_LATITUDE = "latitude";
    public static final String LATITUDE = KEY_LATITUDE;
    public static final String KEY_LONGITUDE = "longitude";
    public static final String LONGITUDE = KEY_LONGITUDE;
    /** 报警电话 */
    public static final String KEY_POLICE_PHONE = "police_phone";
    public static final String POLICE_NUMBER = KEY_POLICE_PHONE;

    private static SharedPreferences getPrefs() {
        Context context = ActivityHelper.appContext;
        // Without an app context, writes are dropped and reads give "".
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    //---------------------------------- 文本 ----------------------------------
    /** 保存文本；null 删除 */
    public static void put(String key, Object value) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            // Everything is stored as text, e.g. put(k, 5) stores "5"; apply writes to disk in the
            // background.
            prefs.edit().putString(key, String.valueOf(value)).apply();
        }
    }

    public static void save(String key, Object value) {
        put(key, value);
    }

    /** 读取文本，没有时返回"" */
    public static String get(String key) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return "";
        }
        // A missing key and a stored "" read the same.
        return prefs.getString(key, "");
    }

    public static String getString(String key) {
        return get(key);
    }

    public static String getValue(String key) {
        return get(key);
    }

    //---------------------------------- 对象 ----------------------------------
    /** 保存对象（需可序列化）；null 删除 */
    public static void saveObject(Object obj, String key) {
        // Parameter order here is (obj, key), the reverse of put.
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        if (obj == null) {
            prefs.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            // A non-serializable object throws here; the error is logged and the old value stays.
            out.writeObject(obj);
            out.close();
            // NO_WRAP gives a single line, matching the decode flag in readObject.
            prefs.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            LogUtil.error("PrefsHelper", "saveObject:" + e.getMessage());
        }
    }

    /** 读取对象，没有或读取失败返回null */
    public static Object readObject(String key) {
        String text = get(key);
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            // Gives null when the text was written by put rather than saveObject, or the stored
            // class no longer matches.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            Object obj = in.readObject();
            in.close();
            return obj;
        } catch (Exception e) {
            LogUtil.error("PrefsHelper", "readObject:" + e.getMessage());
            return null;
        }
    }

    public static Object getObject(String key) {
        return readObject(key);
    }
}
