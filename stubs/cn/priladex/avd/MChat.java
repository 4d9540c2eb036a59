/*
 * Stand-in for the AVD video engine's MChat (cn.priladex.avd; not served by any registry): the room's
 * public text chat, kept in this process, newest last.
 */
package cn.priladex.avd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MChat {

    public static class Message {
        private final String fromId;
        private final String fromName;
        private final String message;

        public Message(String fromId, String fromName, String message) {
            this.fromId = fromId;
            this.fromName = fromName;
            this.message = message;
        }

        public String getFromId() {
            return fromId;
        }

        public String getFromName() {
            return fromName;
        }

        public String getMessage() {
            return message;
        }
    }

    private static final Map<Room, MChat> CHATS = new WeakHashMap<>();

    private final Room room;
    private final List<Message> messages = new ArrayList<>();

    private MChat(Room room) {
        this.room = room;
    }

    public static synchronized MChat getChat(Room room) {
        MChat chat = CHATS.get(room);
        if (chat == null) {
            chat = new MChat(room);
            CHATS.put(room, chat);
        }
        return chat;
    }

    /** Sends a text to everyone in the room from the user who joined (-1 when not joined or empty). */
    public int sendPublicMessage(String text) {
        User self = room.getSelf();
        if (self == null || text == null || text.isEmpty()) {
            return -1;
        }
        messages.add(new Message(self.getUserId(), self.getUserName(), text));
        return 0;
    }

    /** A copy of the messages, oldest first. */
    public List<Message> getPublicHistoryMessage() {
        return new ArrayList<>(messages);
    }
}
