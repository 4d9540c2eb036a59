/*
 * Stand-in for the Baidu location SDK's LocationClient (the SDK is not served by any registry).
 * There is no positioning engine here: the location is the one a test or the run sets with
 * setLocation(...) (or the system properties "baidu.latitude" / "baidu.longitude" / "baidu.address"); start() hands
 * it to the registered listeners on the main thread, and setLocation(...) hands a new one to every
 * started client.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final List<LocationClient> STARTED = new ArrayList<>();
    private static BDLocation current;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Sets the device's location and its address (what a fix reports) and delivers it to the started clients. */
    public static synchronized void setLocation(double latitude, double longitude, String address) {
        current = new BDLocation(latitude, longitude, address);
        for (LocationClient c : new ArrayList<>(STARTED)) {
            c.deliver();
        }
    }

    private static synchronized BDLocation currentLocation() {
        if (current == null) {
            String lat = System.getProperty("baidu.latitude");
            String lng = System.getProperty("baidu.longitude");
            if (lat == null || lng == null) {
                return null;
            }
            current = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng), System.getProperty("baidu.address"));
        }
        return current;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Unlike the Baidu SDK, whose start() begins positioning the device, this one only posts the
     * location from setLocation or the system properties, if there is one.
     */
    public void start() {
        started = true;
        synchronized (LocationClient.class) {
            STARTED.add(this);
        }
        deliver();
    }

    public void stop() {
        started = false;
        synchronized (LocationClient.class) {
            STARTED.remove(this);
        }
    }

    private void deliver() {
        final BDLocation location = currentLocation();
        if (location == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }
}
