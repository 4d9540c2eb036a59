package mvideo.ui.t3video.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

import modulebase.net.core.AppConfig;

/**
 * 视频设置：引擎参数（保存在 SharedPreferences "video_config"）和当前房间
 */
public class VideoConfig {

    private static VideoConfig instance;

    private SharedPreferences prefs;
    private String roomId;
    private String userName;
    /** 0: 摄像头设置有变化尚未生效, 1: 已生效 */
    private int cameraSettingState;
    private long joinedTime;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized VideoConfig getInstance() {
        if (instance == null) {
            instance = new VideoConfig();
        }
        return instance;
    }

    /**
     * This must run before any getter that reads prefs. Until then prefs is null and those getters
     * throw NullPointerException.
     */
    public void init(Context context) {
        prefs = context.getSharedPreferences("video_config", Context.MODE_PRIVATE);
    }

    /** 0 verbose, 1 info, 2 warning */
    public int getLogLevel() {
        return prefs.getInt("log_level", 1);
    }

    public boolean isPrivateDeployment() {
        return prefs.getBoolean("private_deployment", false);
    }

    /** 视频服务地址，未设置时用应用的服务地址 */
    public String getServerUrl() {
        String url = prefs.getString("server_url", null);
        // An empty saved value also falls back to the application's base URL.
        return TextUtils.isEmpty(url) ? new AppConfig().getBaseUrl() : url;
    }

    public String getOemKey() {
        return prefs.getString("oem_key", "");
    }

    public String getCameraCapability() {
        return prefs.getString("camera_capability", "640x480x15");
    }

    public String getVideoCodecPriority() {
        return prefs.getString("video_codec", "vp8");
    }

    public String getVideoCodecHwPriority() {
        // The flag is returned as the text "true" or "false".
        return String.valueOf(prefs.getBoolean("video_codec_hw", false));
    }

    public String getDataChannelTcpPriority() {
        return String.valueOf(prefs.getBoolean("datachannel_tcp", false));
    }

    public boolean isAutoRotation() {
        return prefs.getBoolean("auto_rotation", true);
    }

    public boolean isCameraSettingChanged() {
        // The field starts at 0, so settings count as changed until state 1 is set.
        return cameraSettingState == 0;
    }

    public void setCameraSettingState(int state) {
        cameraSettingState = state;
    }

    /** 本机在视频房间中的用户id（首次使用时生成并保存） */
    public String getUserId() {
        String id = prefs.getString("user_id", null);
        // An empty saved id is replaced as well. apply updates the in-memory preferences at once,
        // so later calls in this process get the same id.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", id).apply();
        }
        return id;
    }

    public String getJoinOption() {
        return prefs.getString("join_option", null);
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void onRoomJoined() {
        joinedTime = System.currentTimeMillis();
    }

}
