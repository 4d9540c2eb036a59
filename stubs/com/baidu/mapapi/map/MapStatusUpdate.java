/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (the SDK is not served by any registry).
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
