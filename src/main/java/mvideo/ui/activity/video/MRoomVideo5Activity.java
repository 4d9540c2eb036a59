package mvideo.ui.activity.video;

/**
 * 视频房间（RoomLauncher 按系统版本选择）
 */
public class MRoomVideo5Activity extends T3RoomPortraitActivity {
}
