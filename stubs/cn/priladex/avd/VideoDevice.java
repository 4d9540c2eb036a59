/*
 * Stand-in for the AVD video engine's VideoDevice (cn.priladex.avd; not served by any registry).
 */
package cn.priladex.avd;

public class VideoDevice {

    private final String id;
    private final String description;

    public VideoDevice(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
