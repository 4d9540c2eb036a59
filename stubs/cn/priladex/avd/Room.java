/*
 * Stand-in for the AVD video engine's Room (cn.priladex.avd; not served by any registry). A room per id,
 * kept in this process: join adds the user to the participants and reports the result on the main
 * thread (0: joined, -1: no room id or user id); there is no media and no remote party.
 */
package cn.priladex.avd;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Room {

    public enum Option {
        ro_audio_option_codec, ro_media_use_dtls
    }

    public interface JoinResultListener {
        void onJoinResult(int result);
    }

    private static final Map<String, Room> ROOMS = new HashMap<>();

    private final String roomId;
    private final Map<Option, String> options = new EnumMap<>(Option.class);
    private final Map<Module.Type, Module> modules = new EnumMap<>(Module.Type.class);
    final List<User> participants = new ArrayList<>();
    private User self;

    private Room(String roomId) {
        this.roomId = roomId;
    }

    /** The room of the id (made on first use); null for an empty id. */
    public static synchronized Room obtain(String roomId) {
        if (roomId == null || roomId.isEmpty()) {
            return null;
        }
        Room room = ROOMS.get(roomId);
        if (room == null) {
            room = new Room(roomId);
            ROOMS.put(roomId, room);
        }
        return room;
    }

    public int setOption(Option option, String value) {
        options.put(option, value);
        return 0;
    }

    public int join(User user, String password, JoinResultListener listener) {
        return join(user, password, listener, null);
    }

    public int join(User user, String password, final JoinResultListener listener, String joinOption) {
        final int result = user == null || user.getUserId() == null || user.getUserId().isEmpty() ? -1 : 0;
        if (result == 0) {
            leave();
            self = user;
            participants.add(user);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onJoinResult(result);
                }
            }
        });
        return 0;
    }

    public void leave() {
        if (self != null) {
            participants.remove(self);
            self = null;
        }
    }

    public User getSelf() {
        return self;
    }

    public List<User> getParticipants() {
        return new ArrayList<>(participants);
    }

    long nativegetMLocalRecord() {
        return 0;
    }

    public synchronized Module getModule(Module.Type type) {
        Module module = modules.get(type);
        if (module == null && type == Module.Type.localrecord) {
            module = new MLocalRecord(this);
            modules.put(type, module);
        }
        return module;
    }
}
