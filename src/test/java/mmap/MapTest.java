package mmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.netlib.utils.JsonUtil;

import java.util.List;
import java.util.Map;

import mmap.ui.MapLocationActivity;
import mmap.ui.MapWebActivity;

import modulebase.common.PrefsHelper;
import modulebase.net.core.AppConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.ActivityHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import testsupport.Server;

/** mmap: the navigation page, my location on the map, and the track point each fix uploads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityHelper.class)
public class MapTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        Map<String, Object> row = server.state.find("docs", "id", "D1001");
        AppConfig.setToken(String.valueOf(row.get("token")));
        ActivityHelper.instance.setUser(JsonUtil.fromJson(JsonUtil.toJson(row), Doc.class));
    }

    /** The stand-in's location and started clients are static: later tests start without them. */
    @After
    public void tearDown() throws ReflectiveOperationException {
        java.lang.reflect.Field current = LocationClient.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(null, null);
        java.lang.reflect.Field started = LocationClient.class.getDeclaredField("STARTED");
        started.setAccessible(true);
        ((List<?>) started.get(null)).clear();
    }

    private static String loadedUrl(String... args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapWebActivity.class);
        for (int i = 0; i < args.length; i++) intent.putExtra("arg" + i, args[i]);
        MapWebActivity page = Robolectric.buildActivity(MapWebActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Callers pass latitude and longitude (home, order list) or a title and a navigation URL (order detail). */
    @Test
    public void navigationPageLoadsWhatItsCallersPass() {
        String url = loadedUrl("29.0", "118.8");
        assertTrue(url, url.contains("lat=29.0&lng=118.8"));
        assertEquals("http://nav.example/route?to=1", loadedUrl("去患者家", "http://nav.example/route?to=1"));
    }

    /** The first fix centres the map at zoom 18 on my location; every fix is kept and uploaded as a track point. */
    @Test
    public void locationCentresTheMapAndUploadsTrackPoints() {
        // as its subclass (the nurse's order detail) does: the map view is the screen's content
        ActivityController<MapLocationActivity> controller = Robolectric.buildActivity(MapLocationActivity.class).create();
        MapLocationActivity activity = controller.get();
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView);
        activity.initMapView(mapView);
        controller.start().resume();
        LocationClient.setLocation(28.97, 118.87);
        List<Map<String, Object>> points = server.state.table("trackPoints");
        Server.await(() -> points.size() == 1);

        BaiduMap map = mapView.getMap();
        assertEquals(28.97, map.getLocationData().latitude, 1e-9);
        assertEquals(18f, map.getMapStatus().zoom, 0f);
        assertEquals(118.87, map.getMapStatus().target.longitude, 1e-9);
        assertEquals(28.97, points.get(0).get("latitude"));
        assertEquals("D1001", points.get(0).get("entityName"));
        assertEquals("28.97", PrefsHelper.getString(PrefsHelper.LATITUDE));

        LocationClient.setLocation(28.98, 118.88);
        Server.await(() -> points.size() == 2);
        assertEquals(28.97, map.getMapStatus().target.latitude, 1e-9);
        controller.pause().stop().destroy();
    }
}
