package mmap.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import mmap.location.LocationHelper;
import mmap.net.track.TrackUploader;

import modulebase.common.PrefsHelper;
import modulebase.net.res.user.Doc;

import modulebase.ui.action.MBaseNormalBar;

/**
 * @功能描述 地图定位
 */
public class MapLocationActivity extends MBaseNormalBar {

    public MapView mapView;
    private BaiduMap baiduMap;

    private LocationHelper locationUtil;// 定位util
    private boolean isFirstLocation = true; // 是否是首次定位
    private BDLocationListener locationListener = new LocationListener();// 定位监听

    /**
     * The listener is registered before start() so the first fix is delivered. setOption stops the
     * client, so start() must come after it.
     */
    public void initMapView(MapView mMapView) {
        this.mapView = mMapView;
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 设置地图模式
        baiduMap.setTrafficEnabled(true); // 是否开启交通图
        mapView.showZoomControls(true); //显示或隐藏缩放控件
        baiduMap.setMyLocationEnabled(true);// 是否开启定位图层
        locationUtil = new LocationHelper(this);
        locationUtil.registerListener(locationListener);
        locationUtil.setOption(locationUtil.getDefaultOption());
        locationUtil.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    /**
     * 结束定位
     */
    private void stopLocation() {
        // Unregisters first, so no further fix reaches the listener while the client stops.
        if (locationUtil != null) {
            locationUtil.unregisterListener(locationListener);
            locationUtil.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();// 管理当前mapView的生命周期
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume(); // 管理当前mapView的生命周期
        }
    }

    /**
     * isShowLoc is unboxed, so passing null throws NullPointerException. When it is true, the map
     * recenters on the fix at zoom 18.
     */
    public void setPosition2Center(BaiduMap map, BDLocation bdLocation, Boolean isShowLoc) {

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())// 设置定位数据的精度信息，单位：米
                .direction(bdLocation.getDirection())// 此处设置开发者获取到的方向信息，顺时针0-360
                .latitude(bdLocation.getLatitude())// latitude：获取纬度坐标
                .longitude(bdLocation.getLongitude())// longitude：获取经度坐标
                .build();

        map.setMyLocationData(locData);

        if (isShowLoc) {
            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * 保存当前位置（导航等页面读取）并上传轨迹点
     */
    private void uploadTrack(BDLocation bdLocation) {
        // The position is saved before the upload starts, so readers get it whatever the request
        // does. entityName is "" when application or its Doc is null.
        PrefsHelper.save(PrefsHelper.LATITUDE, String.valueOf(bdLocation.getLatitude()));
        PrefsHelper.save(PrefsHelper.LONGITUDE, String.valueOf(bdLocation.getLongitude()));
        PrefsHelper.save(PrefsHelper.KEY_LOCATION, bdLocation.getAddrStr());
        Doc doc = application == null ? null : application.getDoc();
        TrackUploader uploader = new TrackUploader(null);
        uploader.setLocation(doc == null ? "" : doc.id, bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getAddrStr());
        uploader.refresh();
    }

    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Every fix is saved and uploaded. Only the first one sets location data and recenters
            // the map.
            uploadTrack(bdLocation);
            if (isFirstLocation) {
                isFirstLocation = false;
                setPosition2Center(baiduMap, bdLocation, true);
            }
        }
    }
}
