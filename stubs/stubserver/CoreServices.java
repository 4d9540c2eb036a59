/* Replacement server: modulebase's services (upload, push id, system parameters, app version, SMS captcha ...). */
package stubserver;

final class CoreServices {
    static void register() {
    }
}
