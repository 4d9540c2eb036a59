/*
 * Stand-in for the AVD video engine's FakeAudioCapturer (cn.priladex.avd; not served by any registry): there is
 * no native capture here, so its handle is 0.
 */
package cn.priladex.avd;

public class FakeAudioCapturer {

    public long nativeCapture() {
        return 0;
    }
}
