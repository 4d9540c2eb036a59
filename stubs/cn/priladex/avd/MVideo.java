/*
 * Stand-in for the AVD video engine's MVideo (cn.priladex.avd; not served by any registry): the room's
 * video part. The cameras published are those of the participants who have one; subscribing keeps
 * the ids. No frames are captured or rendered.
 */
package cn.priladex.avd;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class MVideo {

    public static class Camera extends VideoDevice {
        public Camera(String id, String description) {
            super(id, description);
        }
    }

    private static final Map<Room, MVideo> VIDEOS = new WeakHashMap<>();
    private static boolean autoRotation;

    private final Room room;
    private final Set<String> subscribed = new LinkedHashSet<>();

    private MVideo(Room room) {
        this.room = room;
    }

    public static void setAutoRotation(boolean enable) {
        autoRotation = enable;
    }

    public static synchronized MVideo getVideo(Room room) {
        MVideo video = VIDEOS.get(room);
        if (video == null) {
            video = new MVideo(room);
            VIDEOS.put(room, video);
        }
        return video;
    }

    public List<Camera> getPublishedCameras() {
        List<Camera> cameras = new ArrayList<>();
        for (User u : room.getParticipants()) {
            if (u.getStatus().hasCamera() && u.getStatus().isVideoOn()) {
                cameras.add(new Camera(u.getUserId() + "_camera", u.getUserName()));
            }
        }
        return cameras;
    }

    public int subscribe(String deviceId) {
        subscribed.add(deviceId);
        return 0;
    }

    public List<String> getSubscribedIds() {
        return new ArrayList<>(subscribed);
    }
}
