package mvideo.ui.activity.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.priladex.avd.MChat;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.Room;
import cn.priladex.avd.User;
import cn.priladex.avd.VideoDevice;

import java.util.ArrayList;
import java.util.List;

import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

import mvideo.ResourceIds.LayoutIds;
import mvideo.ResourceIds.StringIds;
import mvideo.ResourceIds.ViewIds;
import mvideo.ui.adapter.ChatMessageAdapter;
import mvideo.ui.adapter.UserAdapter;
import mvideo.ui.adapter.VideoDeviceAdapter;
import mvideo.ui.t3video.manager.VideoConfig;

/**
 * 视频房间（竖屏）：参会人、聊天和视频选择
 */
public class T3RoomPortraitActivity extends MBaseNormalBar implements UserAdapter.UserActionListener {

    private Room room;
    private MChat chat;
    private MVideo video;
    private TextView usersNumTv;
    private EditText sendEt;
    private UserAdapter userAdapter;
    private ChatMessageAdapter chatAdapter;
    private VideoDeviceAdapter deviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_portrait);
        setBarColor();
        setBarBack();
        VideoConfig config = VideoConfig.getInstance();
        setBarTvText(1, "视频");
        // When no room exists for the configured id, the screen ends before any other field is
        // set. That is why onDestroy checks room for null.
        room = Room.obtain(config.getRoomId());
        if (room == null) {
            ToastUtil.showResToast(StringIds.errNum);
            finish();
            return;
        }
        chat = MChat.getChat(room);
        video = MVideo.getVideo(room);
        ((TextView) findViewById(ViewIds.id_roomid)).setText(config.getRoomId());
        usersNumTv = (TextView) findViewById(ViewIds.id_users_num);
        sendEt = (EditText) findViewById(ViewIds.etSend);
        findViewById(ViewIds.btnSend).setOnClickListener(this);
        findViewById(ViewIds.btn_select_video).setOnClickListener(this);
        findViewById(ViewIds.leave_tb).setOnClickListener(this);

        // The participant count and list are filled by refreshUsers at the end of onCreate.
        userAdapter = new UserAdapter(this, room.getParticipants());
        userAdapter.setListener(this);
        ((ListView) findViewById(ViewIds.id_users_list)).setAdapter(userAdapter);
        chatAdapter = new ChatMessageAdapter(this, config.getUserId(), chat.getPublicHistoryMessage());
        ((ListView) findViewById(ViewIds.lvChat)).setAdapter(chatAdapter);
        // The published cameras are copied into a new list, so the adapter does not hold the
        // engine's collection.
        List<VideoDevice> cameras = new ArrayList<VideoDevice>(video.getPublishedCameras());
        deviceAdapter = new VideoDeviceAdapter(this, cameras, video.getSubscribedIds());
        ((ListView) findViewById(ViewIds.id_videos_list)).setAdapter(deviceAdapter);
        refreshUsers();
    }

    private void refreshUsers() {
        List<User> users = room.getParticipants();
        usersNumTv.setText(String.valueOf(users.size()));
        userAdapter.setUsers(users);
    }

    @Override
    public void onUserAction(String route, int status, String userId) {
        // Every participant with a matching id is updated, since the loop has no break. Status 2
        // turns the route off and any other status turns it on. An unknown route changes nothing,
        // but the list is still refreshed.
        for (User user : room.getParticipants()) {
            if (!user.getUserId().equals(userId)) {
                continue;
            }
            if ("audio".equals(route)) {
                user.getStatus().setAudioOn(status != 2);
            } else if ("video".equals(route)) {
                user.getStatus().setVideoOn(status != 2);
            }
        }
        refreshUsers();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.btnSend) {
            String text = sendEt.getText().toString();
            // Only null or zero-length text is rejected, so whitespace is sent.
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showResToast(StringIds.noSendMessage);
                return;
            }
            chat.sendPublicMessage(text);
            sendEt.setText("");
            // The history is read again after sending, so the new message shows at once.
            chatAdapter.setMessages(chat.getPublicHistoryMessage());
        } else if (id == ViewIds.btn_select_video) {
            for (String deviceId : deviceAdapter.getSelectedIds()) {
                video.subscribe(deviceId);
            }
        } else if (id == ViewIds.leave_tb) {
            // Leaving only finishes the screen. The room itself is left in onDestroy.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // room is null when onCreate returned early.
        if (room != null) {
            room.leave();
        }
    }
}
