/*
 * Stand-in for the AVD video engine's User (cn.priladex.avd; not served by any registry): a room
 * participant with the state of its microphone, camera and screen share.
 */
package cn.priladex.avd;

public class User {

    public static class Status {
        boolean microphone = true;
        boolean camera = true;
        boolean audioOn = true;
        boolean videoOn = true;
        boolean screenOn;

        public boolean isAudioOn() {
            return audioOn;
        }

        public boolean hasMicrophone() {
            return microphone;
        }

        public boolean isVideoOn() {
            return videoOn;
        }

        public boolean hasCamera() {
            return camera;
        }

        public boolean isScreenOn() {
            return screenOn;
        }

        /** Opens or closes the microphone (only when there is one). */
        public void setAudioOn(boolean on) {
            audioOn = on && microphone;
        }

        /** Opens or closes the camera (only when there is one). */
        public void setVideoOn(boolean on) {
            videoOn = on && camera;
        }
    }

    private final String userId;
    private final String userName;
    private final String userData;
    private final Status status = new Status();

    public User(String userId, String userName, String userData) {
        this.userId = userId;
        this.userName = userName;
        this.userData = userData;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Status getStatus() {
        return status;
    }
}
