/*
 * Stand-in for the AVD video engine's AVDEngine (cn.priladex.avd; the SDK and its native libraries are
 * not served by any registry). No media runs: init / uninit switch the engine's working state and
 * report to the listener on the main thread; options are kept.
 */
package cn.priladex.avd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class AVDEngine {

    public enum LoggingSeverity {
        LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR
    }

    public enum Option {
        eo_camera_mode_frontback, eo_video_resolution_16balign, eo_camera_capability_default,
        eo_video_codec_priority, eo_video_codec_hw_priority, eo_data_channel_tcp_priority,
        eo_audio_noiseSuppression_Enable, eo_audio_highpassFilter_Enable, eo_audio_autoGainControl_Enable
    }

    public interface Listener {
        void onInitResult(int result);

        void onUninitResult(int reason);

        void onGetRoomResult(int result, RoomInfo room);

        void onFindRoomsResult(int result, List<RoomInfo> rooms);

        void onScheduleRoomResult(int result, String roomId);

        void onCancelRoomResult(int result, String roomId);
    }

    private static AVDEngine instance;

    private final Map<Option, String> options = new EnumMap<>(Option.class);
    private boolean working;
    private Listener listener;

    public static synchronized AVDEngine instance() {
        if (instance == null) {
            instance = new AVDEngine();
        }
        return instance;
    }

    public static void enableLog2SDK(boolean enable) {
        Tlog.enableLog2SDK(enable);
    }

    public static void log2SDK(LoggingSeverity severity, String msg) {
        Log.println(severity == LoggingSeverity.LS_ERROR ? Log.ERROR
                : severity == LoggingSeverity.LS_WARNING ? Log.WARN : Log.INFO, "AVDEngine", msg);
    }

    public void setLogParams(String params, String file) {
    }

    public void setDumpFile(String file) {
    }

    /** Starts the engine; the result (0: ok, -1: no server url) reaches the listener on the main thread. */
    public int init(Context context, Listener listener, String url, String appKey, String secretKey) {
        this.listener = listener;
        final int result = url == null || url.isEmpty() ? -1 : 0;
        working = result == 0;
        final Listener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onInitResult(result);
                }
            }
        });
        return 0;
    }

    /** Starts the engine for a private deployment; returns the result at once (0: ok). */
    public int initWithOEM(Context context, Listener listener, String url, String oemKey, boolean reserved) {
        this.listener = listener;
        working = url != null && !url.isEmpty();
        return working ? 0 : -1;
    }

    public int uninit() {
        working = false;
        if (listener != null) {
            listener.onUninitResult(0);
        }
        return 0;
    }

    public boolean isWorking() {
        return working;
    }

    public int setOption(Option option, String value) {
        options.put(option, value);
        return 0;
    }

}
