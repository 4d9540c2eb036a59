/*
 * Stand-in for the GeTui SDK's internal connection (com.igexin.push.net). There is no push server:
 * poll() has nothing to ask.
 */
package com.igexin.push.net;

public class ConnectionManager {

    private static final ConnectionManager instance = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return instance;
    }

    public void poll() {
    }
}
