package mmap;

import static org.junit.Assert.assertEquals;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import java.util.List;
import java.util.Map;

import mmap.ui.MapLocationActivity;

import modulebase.common.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** mmap: my location on the map, and the track point each fix uploads. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        Screens.logIn();
    }

    /** The first fix centres the map at zoom 18 on my location; every fix is kept and uploaded as a track point. */
    @Test
    public void locationCentresTheMapAndUploadsTrackPoints() {
        // as its subclass (the nurse's order detail) does: the map view is the screen's content
        ActivityController<MapLocationActivity> controller = Robolectric.buildActivity(MapLocationActivity.class).create();
        MapLocationActivity activity = controller.get();
        // The map view is set as content before start, so the location callbacks have a map to
        // move.
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView);
        activity.initMapView(mapView);
        controller.start().resume();
        // Pushes one fix; each fix should add one track point on the server.
        LocationClient.setLocation(28.97, 118.87, "荷花街道12号");
        // The live table, whose size grows as the server stores points, so the await can poll it.
        List<Map<String, Object>> points = server.state.table("trackPoints");
        Server.await(() -> points.size() == 1);

        BaiduMap map = mapView.getMap();
        assertEquals(28.97, map.getLocationData().latitude, 1e-9);
        // The first fix centres the map at zoom 18.
        assertEquals(18f, map.getMapStatus().zoom, 0f);
        assertEquals(118.87, map.getMapStatus().target.longitude, 1e-9);
        assertEquals(28.97, points.get(0).get("latitude"));
        // The point is filed under the logged-in doctor's id.
        assertEquals("D1001", points.get(0).get("entityName"));
        assertEquals("荷花街道12号", points.get(0).get("address"));
        // The latitude is also kept in the preferences, as a string.
        assertEquals("28.97", PrefsHelper.getString(PrefsHelper.LATITUDE));

        LocationClient.setLocation(28.98, 118.88, "荷花街道14号");
        Server.await(() -> points.size() == 2);
        // The second fix is uploaded, but the centre stays at the first fix.
        assertEquals(28.97, map.getMapStatus().target.latitude, 1e-9);
        // Taken down fully, so no location callbacks outlive the test.
        controller.pause().stop().destroy();
    }
}
