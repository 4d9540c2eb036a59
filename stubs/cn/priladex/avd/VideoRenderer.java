/*
 * Stand-in for the AVD video engine's VideoRenderer (cn.priladex.avd; not served by any registry):
 * there is no native renderer here, so its handle is 0.
 */
package cn.priladex.avd;

public class VideoRenderer {

    public long nativeRender() {
        return 0;
    }
}
