/*
 * Stand-in for the AVD video engine's RoomInfo (cn.priladex.avd; not served by any registry).
 */
package cn.priladex.avd;

public class RoomInfo {

    public String roomId;

    @Override
    public String toString() {
        return "RoomInfo{roomId=" + roomId + "}";
    }
}
