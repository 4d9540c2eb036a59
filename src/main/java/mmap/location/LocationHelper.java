package mmap.location;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @功能描述 封装的定位api
 */
public class LocationHelper {

    private LocationClientOption defaultOption, customOption;


    /**
     * 180 * 1000 ms = 180000 ms, so a fix is requested every 3 minutes.
     */
    private int scanInterval = 180 * 1000;

    private LocationClient client = null;

    private Object lock = new Object();

    /**
     * Creates the client and applies the default option. The caller registers listeners and calls
     * start() afterwards.
     */
    public LocationHelper(Context context) {

        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultOption());
            }
        }

    }

    /**
     * 判断系统的定位功能是否可用
     *
     * @param context
     * @return GPS 或网络定位任一可用时为 true
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean GPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean NETWORK = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (GPS || NETWORK) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取默认的配置信息
     *
     * @return 默认配置
     */
    public LocationClientOption getDefaultOption() {
        // Built once and cached. Later calls return the same object.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            // 设置定位模式：高精度定位模式（可用定位最准确的定位结果）、
            // 低功耗定位模式（耗电小，只适合室外定位）、设备定位模式（不能获取经纬度）
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // With bd09ll, latitude and longitude from this client are in Baidu's coordinate
            // system, not raw GPS coordinates.
            defaultOption.setCoorType("bd09ll");// 设置坐标类型
            // int span - 扫描间隔，单位ms
            defaultOption.setScanSpan(scanInterval);
            defaultOption.setIsNeedAddress(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setNeedDeviceDirect(true);
            defaultOption.setLocationNotify(true);
            defaultOption.setIgnoreKillProcess(true);
            defaultOption.SetIgnoreCacheException(false);
            defaultOption.setPriority(LocationClientOption.NetWorkFirst);
            defaultOption.setPriority(LocationClientOption.GpsFirst);
        }
        return defaultOption;
    }

    /**
     * 注册百度地图监听
     */
    public boolean registerListener(BDLocationListener bdLocationListener) {
        boolean flg = false;
        // A null listener registers nothing and returns false.
        if (bdLocationListener != null) {
            client.registerLocationListener(bdLocationListener);
            flg = true;
        }
        return flg;
    }

    /**
     * 设置参数
     *
     * @param option 参数
     */
    public boolean setOption(LocationClientOption option) {
        boolean flg = false;
        if (option != null) {
            // A running client is stopped before the option is swapped, so the caller must call
            // start() again to resume fixes.
            if (client.isStarted()) client.stop();
            customOption = option;
            client.setLocOption(customOption);
        }
        return flg;
    }

    //开启定位
    public void start() {
        synchronized (lock) {
            // Does nothing when already started, so start() may be called repeatedly.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * 注销监听
     */
    public void unregisterListener(BDLocationListener bdLocationListener) {

        // A null listener is ignored.
        if (bdLocationListener != null) {
            client.unRegisterLocationListener(bdLocationListener);
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (lock) {
            // Does nothing when not started, so stop() before start() or twice in a row has no
            // effect.
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
