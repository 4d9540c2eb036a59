/*
 * Stand-in for the AVD video engine's FakeVideoCapturer (cn.priladex.avd; not served by any registry): there is
 * no native capture here, so its handle is 0.
 */
package cn.priladex.avd;

public class FakeVideoCapturer {

    public long nativeCapture() {
        return 0;
    }
}
