package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test support: the replacement server on this machine, and waiting for the app's asynchronous answers. */
public final class Server {
    private Server() {
    }

    /**
     * A fresh replacement server (seeded from stubs/data), with the app's setting pointed at it. Also a fresh
     * default EventBus: screens of earlier tests that were never destroyed stay registered on the old one, and
     * would otherwise take this test's events and send requests of their own into it. The Baidu stand-in's
     * location and started clients are static too: each test starts with no fix.
     */
    public static StubServer start() {
        try {
            // With defaultInstance null, the next EventBus.getDefault() builds a new bus. The
            // field is found by its name.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field current = com.baidu.location.LocationClient.class.getDeclaredField("current");
            current.setAccessible(true);
            current.set(null, null);
            // STARTED is final, so it is emptied in place instead of set to null.
            java.lang.reflect.Field started = com.baidu.location.LocationClient.class.getDeclaredField("STARTED");
            started.setAccessible(true);
            ((java.util.List<?>) started.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            return StubServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void await(BooleanSupplier done) {
        // This is a wall-clock limit, so the 10 ms sleeps and the looper work both count toward
        // the 10 000 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more idle after the condition holds, so tasks posted along with that change have run
        // on return.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
