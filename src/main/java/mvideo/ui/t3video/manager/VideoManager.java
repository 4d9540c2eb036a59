/*
 * Connects the app to a video-conferencing engine and takes the user from entering a meeting
 * number into a room screen. One shared instance sets up the engine once: it loads config, sets a
 * dump file and log file, and runs init, using the OEM path for a private deployment. enterRoom
 * stores the meeting number, user name and password, then asks for storage, audio and camera
 * permissions. The permission callback runs joinRoom, and the join listener opens the room
 * activity when the join succeeds. The stored fields are read later by these callbacks, so
 * enterRoom must run first.
 */
package mvideo.ui.t3video.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.Room;
import cn.priladex.avd.RoomInfo;
import cn.priladex.avd.User;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.common.LogUtil;
import modulebase.common.PermissionGroups;
import modulebase.common.PermissionManager;
import modulebase.common.ToastUtil;

import mvideo.ResourceIds;
import mvideo.ui.activity.video.T3RoomPortraitActivity;

/**
 * There is a single shared instance, so its fields describe only one pending or active session at
 * a time.
 */
public class VideoManager  {
  private   String userName;
  private   String roomId ;
  private   String meetingNumber ;
  private  String password;
  private   Context appContext;
  /**
   * This is created as the object is built, before init3 runs, so init3 can already hand it to the
   * engine.
   */
  private   EngineListener engineListener = new EngineListener();
  private   JoinListener joinListener;
  private   String logFilePath;

  /**
   * Gives the app folder if it exists or can be made, and falls back to the card root otherwise.
   * The trailing slash matters because callers append a file name straight onto the result.
   */
  public static String getStorageDir()
  {
    if(ensureDirectory("/sdcard/cn.priladex/"))
      return "/sdcard/cn.priladex/";

    return "/sdcard/";
  }
  /**
   * Returns true when the path already exists, even as a plain file. mkdir makes only the last
   * path segment, so a missing parent gives false.
   */
  static boolean ensureDirectory(String fullPath)
  {
    File dir = new File(fullPath);
    if(!dir.exists())
    {
      if(dir.mkdir())
        return true;
      return false;
    }

    return true;
  }


  private  static VideoManager instance;

  /**
   * The instance is created lazily, and the context is used only on the first call. Every call
   * clears meetingNumber, so any earlier number is dropped until enterRoom sets a new one.
   */
  public  static  VideoManager getInstance(Context context){
    if(instance ==null){
      instance =new VideoManager(context);
    }
    instance.meetingNumber ="";
    return  instance;
  }


  /**
   * The log file name is built once per instance and then reused. The level text starts as "debug
   * ", and config value 1 gives "debug info". A value outside 0 to 2 leaves only "debug " with its
   * trailing space.
   */
  private void initLogging() {
    AVDEngine.enableLog2SDK(false);
    if(logFilePath == null){
      DateFormat dateformat=new SimpleDateFormat("yyyyMMdd_HHmmss");
      logFilePath=getStorageDir()+"nice2meet"+dateformat.format(new Date())+".log";
    }
    String logLevel = "debug ";
    int value = VideoConfig.getInstance().getLogLevel();
    if(0 == value){
      logLevel+="verbose";
    }
    if(1 == value){
      logLevel+="info";
    }
    if(2 == value){
      logLevel+="warning";
    }
    AVDEngine.instance().setLogParams(logLevel,logFilePath);
  }





  //Manager构造方法 传递context
  public VideoManager(Context context){
        init3(context);
  }

  /**
   * The order matters here: config must be set up before any VideoConfig getter is read. The dump
   * file and logging are set before the engine is initialised.
   */
  private void init3(Context context) {
    appContext =context.getApplicationContext();
    //初始化
    VideoConfig.getInstance().init(appContext);
    String dumpFilePath;
    DateFormat dateformat=new SimpleDateFormat("yyyyMMdd_HHmmss");
    // The name is "nice2meet" plus a yyyyMMdd_HHmmss timestamp plus ".dump", written under the
    // storage folder.
    dumpFilePath=getStorageDir()+"nice2meet"+dateformat.format(new Date())+".dump";
    AVDEngine.instance().setDumpFile(dumpFilePath);

    initLogging();

    int ret=-1;
    //判断是否是私有化部署
    if(VideoConfig.getInstance().isPrivateDeployment()){
      // When the OEM init returns 0, onInitResult is called here directly so the engine options
      // get applied. The other branch only logs a failure.
      ret = AVDEngine.instance().initWithOEM(appContext,engineListener, VideoConfig.getInstance().getServerUrl(),VideoConfig.getInstance().getOemKey(),false);
      if(ret == 0)
      {
        engineListener.onInitResult(ret);
      }
    }else{  //运营网络
      ret = AVDEngine.instance().init(appContext, engineListener,VideoConfig.getInstance().getServerUrl(),
              "YOUR_APP_KEY",
              "YOUR_SECRET_KEY");
      if(ret != 0) {
        Log.e("VideoManager", "onCreate, init AVDEngine failed. ret=" + ret);

      }
    }

  }

  /**
   * Tears the engine down and runs it again through the app key and secret key path. The return
   * value is not checked.
   */
  private void reinitEngine() {
    Log.i(getClass().getName(), "reInitAVDEngine");
    AVDEngine.instance().uninit();
    AVDEngine.instance().init(appContext, engineListener,
            VideoConfig.getInstance().getServerUrl(),
            "YOUR_APP_KEY",
            "YOUR_SECRET_KEY");
  }

  class PermissionCallback implements PermissionManager.PermissionCallback
  {
      /**
       * The activity is kept so a later permission request can be shown on it.
       */
      private Activity activity;
    public PermissionCallback(Activity activity)
    {
        super();
        this.activity=activity;
    }

      @Override
      public void onPermissionResult(int reqcode, int resultcode) {
        AVDEngine engine;

        switch (reqcode) {
          case 0:
            engine = AVDEngine.instance();
            // If the engine is not working, it is set up again and the join is skipped, so the
            // user has to try entering again.
            if (!engine.isWorking()) {
              LogUtil.log(getClass().getName(), "Join Room, AVDEngine is not working, reInitAVDEngine");
              reinitEngine();
              return;
            }
            if (TextUtils.isEmpty(meetingNumber)) {
              ToastUtil.showResToast(ResourceIds.StringIds.noMeetNum);
              return;
            }
            joinRoom();
            break;
          case 3:
            PermissionManager.getInstance().requestSinglePermission(
                    1, activity,
                    "您需要手动去授权，无此权限，无法保存名片");
            break;
        }
      }

    @Override
    public void onSettingsReturn(boolean reqcode) {

    }
  }

  /**
   * Joins with an empty user name and an empty password.
   */
  public  void enterRoom( Activity activity,   String meetingNumber ){
        enterRoom(activity, meetingNumber,"","");
  }
  /**
   * 请求权限后加入视频房间
   *@param activity         上下文
  * @param meetingNumber   房间号
  *@param s2 用户名
   *@param password 密码
   */
  public void enterRoom(   Activity activity ,  String meetingNumber ,  String s2, String password)
  {
    // These values are read later by the permission callback and by the join listener. A second
    // call before the join finishes replaces them.
    this.meetingNumber = meetingNumber;
    this.userName = s2;  //全局变量記錄名字
    this.password = password;
    String[] permstrs = {
            PermissionGroups.storagePermissions[0],
            PermissionGroups.storagePermissions[1],
            Manifest.permission.RECORD_AUDIO,//本地录音(PCM数据)
            Manifest.permission.CAMERA
    };
    PermissionManager.getInstance().requestPermissionsWithCallback(activity,new PermissionCallback(activity), 0x384, permstrs);

  }



  class EngineListener implements AVDEngine.Listener
  {
    public void onCancelRoomResult(int paramInt, String paramString)
    {
    }

    public void onFindRoomsResult(int paramInt, List<RoomInfo> paramList)
    {
    }

    public void onGetRoomResult(int paramInt, RoomInfo paramRoomInfo)
    {
      Log.i("VideoManager", "onScheduleRoomResult,result=" + paramInt + ",roomId=" + paramRoomInfo.toString());
    }

    /**
     * A non-zero code shows a toast with the code added to the end. On success the camera and
     * codec options come from config, and noise suppression and the high-pass filter are turned
     * off.
     */
    public void onInitResult(int paramInt)
    {
      Log.i("VideoManager", "onInitResult result:" + paramInt);
      if (paramInt != 0) {
        ToastUtil.showToast(appContext.getString(ResourceIds.StringIds.avdinitfailed) + paramInt);
        return;
      }
      AVDEngine.instance().setOption(AVDEngine.Option.eo_camera_mode_frontback, "true");
      AVDEngine.instance().setOption(AVDEngine.Option.eo_video_resolution_16balign, "true");
      AVDEngine.instance().setOption(AVDEngine.Option.eo_camera_capability_default, VideoConfig.getInstance().getCameraCapability());
      AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_priority, VideoConfig.getInstance().getVideoCodecPriority());
      AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_priority, VideoConfig.getInstance().getVideoCodecHwPriority());
      AVDEngine.instance().setOption(AVDEngine.Option.eo_data_channel_tcp_priority, VideoConfig.getInstance().getDataChannelTcpPriority());
      MVideo.setAutoRotation(VideoConfig.getInstance().isAutoRotation());
      AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_noiseSuppression_Enable, "false");
      AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_highpassFilter_Enable, "false");
    }

    public void onScheduleRoomResult(int paramInt, String paramString)
    {
      Log.i("VideoManager", "onScheduleRoomResult,result=" + paramInt + ",roomId=" + paramString);
    }

    public void onUninitResult(int paramInt)
    {
      Log.i("VideoManager", "onUninitResult reason:" + paramInt);
    }
  }

  class JoinListener  implements Room.JoinResultListener{
    @Override
    public void onJoinResult(int paramInt) {
      if (paramInt != 0)
      {
        Log.w(getClass().getName(), "join result=" + paramInt);
        ToastUtil.showToast(appContext.getString(ResourceIds.StringIds.joinError) + paramInt);
        return;
      }
      // The room id and user name are saved before the activity starts so the room screen can read
      // them.
      VideoConfig.getInstance().setRoomId(roomId);
      VideoConfig.getInstance().setUserName(userName);
     VideoConfig.getInstance().onRoomJoined();
      MVideo video = MVideo.getVideo(Room.obtain(meetingNumber));
      List<MVideo.Camera> list = video.getPublishedCameras();
      // Subscribes to each camera already published in the room. A null or empty list subscribes
      // to nothing.
      if ((list != null) && (list.size() > 0)) {
        for (int i = 0; i < list.size(); i++)
          video.subscribe(((MVideo.Camera)list.get(i)).getId());

      }

      Log.i(getClass().getName(), "join result = " + paramInt);
      ActivityRouter.startActivity(T3RoomPortraitActivity.class);
    }
  }


  /**
   * A changed camera setting is applied once, and its state is set to 1. Auto gain control is
   * turned off before every join.
   */
  private void joinRoom() {
    if (VideoConfig.getInstance().isCameraSettingChanged()) {
      VideoConfig.getInstance().setCameraSettingState(1);
      AVDEngine.instance().setOption(AVDEngine.Option.eo_camera_capability_default, VideoConfig.getInstance().getCameraCapability());
    }
    AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_autoGainControl_Enable, "false");
    // The room id is just the meeting number, which is the same key JoinListener later passes to
    // Room.obtain.
    this.roomId = this.meetingNumber;
    Room room = Room.obtain(this.roomId);
    if (room == null)
    {
      Log.w(getClass().getName(), "joinConference room is null. RoomId=" + this.roomId);
      ToastUtil.showResToast(ResourceIds.StringIds.errNum);
      return;
    }
    room.setOption(Room.Option.ro_audio_option_codec, "opus");

    // The listener is made once and reused for later joins.
    if (this.joinListener == null) {
      this.joinListener = new JoinListener();
    }
    room.setOption(Room.Option.ro_media_use_dtls, "true");

    User curUser = new User(VideoConfig.getInstance().getUserId(), this.userName, "");

    String str = this.password;
    // A private deployment passes the extra join option from config, and the public path uses the
    // three-argument join.
    if(VideoConfig.getInstance().isPrivateDeployment()) {
      LogUtil.log("===========","======测试=========");
      room.join(curUser, str, this.joinListener, VideoConfig.getInstance().getJoinOption());
    }
    else
      room.join(curUser, str, this.joinListener);
  }




}
