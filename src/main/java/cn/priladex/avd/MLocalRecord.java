/*
 * Wraps a native local recorder for a room. createRecorder writes to a file path that it first
 * prepares on disk. createRecorder2 instead passes media to a Java StreamOutListener through a
 * native listener handle. Both return a recorder ID, either the caller's or a random UUID, and the
 * select and stop methods take that ID to choose audio and video sources and end recording.
 * Handles made for createRecorder2 are kept in recId2StreamOuts so that stopRecorder and
 * stopRecorderAll can free them; dispose leaves that map untouched.
 */
package cn.priladex.avd;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class MLocalRecord  extends Module {
    private static final String TAG = "MLocalRecord";

    /**
     * Maps recorder IDs made by createRecorder2 to the handle from nativeCreateStreamOutListener,
     * and file recorders never get an entry. Because insertion order is kept, stopRecorderAll
     * frees handles in the order the recorders were created.
     */
    private Map<String, Long> recId2StreamOuts = new LinkedHashMap<>();

    /**
     * Registers as the localrecord module, using the native object obtained from the room.
     */
    protected MLocalRecord(Room room) {
        super(room, Module.Type.localrecord, room.nativegetMLocalRecord());
        Tlog.d(TAG, "MLocalRecord, nativeLocalRecord:" + this.nativeobj);
    }

    /**
     * Looks up the module stored under Type.localrecord and casts it to this class.
     */
    public static MLocalRecord getRecord(Room room){
        return (MLocalRecord)room.getModule(Type.localrecord);
    }

    /**
     * True for null or empty text. The null test comes first, so isEmpty is never called on null.
     */
    private boolean invaldString(String str) {
        return null == str || str.isEmpty() || str.equals("");
    }

    private native int nativecreateRecorder(String fileName, String recorderId);

    private native int nativecreateRecorder2(long out, String recorderId, boolean lowDelay);

    private native int nativeselectAllAudio4Recorder(String recorderId);
    private native int nativeselectAllAudioWithoutMe4Recorder(String recorderId);
    private native int nativeselectAudio4Recorder(String recorderId, String participantId);

    private native int nativeselectVideo4Recorder(String recorderId, String videoId);

    private native int nativestopRecorder(String recorderId);
    private native int nativestopRecorderAll();

    /**
     * @param file 待创建的媒体文件的文件路径
     * @param recorderId 录制器ID
     *                   如果recorderId有值，则使用该recorderId创建录制器；如果recorderId没有值（即为null、空字符串），则内部将创建一个uuid作为该录制器的ID
     *                   recorderId不建议包含非法字符，如'/'
     *
     * @return 该录制器的ID，该ID作为该录制器任意动作发生时的唯一标识
     *         如果录制器创建失败，则返回值为空字符串，调用者需做判断处理
     * */
    public String createRecorder(String file, String recorderId){
        // The file is made or checked before an ID is chosen and before the native call, so a bad
        // path returns an empty string without reaching the native recorder.
        Tlog.i(TAG, "createRecorder, filePath:" + file + " inputRecorderId:" + recorderId);

        String err = "";

        if (invaldString(file)) {
            err = "createRecorder, filePath is invalid .";
            Tlog.e(TAG, err);
            return "";
        }

        File newfile = new File(file);

        // A missing file gets its parent directories and then an empty file. mkdirs returns false
        // when the directory already exists, so the isDirectory check stops that case from
        // counting as a failure.
        if (!newfile.exists()){
            File dir = new File(newfile.getParent());
            if(!dir.mkdirs()&&!dir.isDirectory()){
                err =  "create directory error,dir: " + newfile.getParent();
                Tlog.e(TAG, err);
                return "";
            }

            // The boolean from createNewFile is ignored, so only an IOException aborts here.
            try {
                newfile.createNewFile();
            }catch (IOException ex){
                err = "create file error,IOException: " + ex.toString();
                Tlog.e(TAG, err);
                return "";
            }

        }else {
            // An existing regular file is reused as it is; only a directory at that path is
            // rejected.
            if (newfile.isDirectory()){
                err = "file path already exists,but it's a directory.";
                Tlog.e(TAG, err);
                return "";
            }
        }

        // For example, null or "" becomes a random UUID string, which is both passed to native
        // code and returned as the ID.
        if (invaldString(recorderId)) {
            Tlog.i(TAG, "createRecorder, inputRecorderId is invalid,so create a uuid .");
            recorderId = UUID.randomUUID().toString();
        }

        int ret = nativecreateRecorder(file, recorderId);

        // Any nonzero native result counts as failure, and the file created above stays on disk in
        // that case.
        if(0 != ret){
            err = "createRecorder failed, return empty string .";
            Tlog.e(TAG, err);

            return "";
        }

        return recorderId;
    }

    /**
     * Implemented by the caller and passed to createRecorder2, which wraps it in a native listener
     * handle.
     */
    public interface StreamOutListener {
        /**
         * @param recorderId 录制器ID
         * @param timestamp 媒体数据时间戳（即pts）
         * @param clockrate 媒体数据时钟频率
         * @param channels 通道数
         * @param pcm     媒体数据
         * @param size   媒体数据的字节长度
         */
        void audioStreamOut(String recorderId, long timestamp, int clockrate, int channels, byte[] pcm, int size);

        /**
         * @param recorderId 录制器ID
         * @param timestamp 媒体数据时间戳（即pts）
         * @param w 视频图像宽度
         * @param h 视频图像高度
         * @param keyFrame 是否为关键帧
         * @param data     媒体数据
         * @param size   媒体数据的字节长度
         */
        void videoStreamOut(String recorderId, long timestamp, int w, int h, boolean keyFrame, byte[] data, int size);
    }

    /**
     * 创建录制器，录制内容为发送给StreamOutListener
     * 如果创建失败，则返回空字符串
     */
    public String createRecorder2(StreamOutListener out, String recorderId, boolean lowDelay){
        // The native listener is made before the ID is picked and the recorder is created. If
        // native creation fails, the listener is freed at once, and it is stored in
        // recId2StreamOuts only on success, so the map only receives handles whose recorder was
        // created.
        Tlog.i(TAG, "createRecorder2, out:" + out + " inputRecorderId:" + recorderId + " continueDecode:" + lowDelay);

        String err = "";

        if (null == out){
            err = "createRecorder2, out is null, failed";
            Tlog.e(TAG, err);
            return "";
        }

        long nativeListener= nativeCreateStreamOutListener(out);
        // A zero handle means the listener could not be wrapped. Nothing else has been allocated
        // yet, so returning is enough.
        if (0 == nativeListener) {
            err = "createRecorder2, nativeCreateStreamOutListener failed";
            Tlog.e(TAG, err);
            return "";
        }

        if (invaldString(recorderId)) {
            Tlog.i(TAG, "createRecorder2, inputRecorderId is invalid,so create a uuid .");
            recorderId = UUID.randomUUID().toString();
        }

        int ret =  nativecreateRecorder2(nativeListener, recorderId, lowDelay);

        if(0 != ret){
            nativeFreeStreamOutListener(nativeListener);
            err = "createRecorder2, nativecreateRecorder2 failed, rv="+ret;
            Tlog.e(TAG, err);
            return "";
        }

        this.recId2StreamOuts.put(recorderId, nativeListener);
        return recorderId;
    }

    /**
     * Returns a native handle for the listener, or 0 on failure. Handles are released through
     * nativeFreeStreamOutListener in createRecorder2's failure path, in stopRecorder and in
     * stopRecorderAll.
     */
    private static native long nativeCreateStreamOutListener(StreamOutListener out);
    /**
     * 释放本地StreamOutputListener资源
     *
     * @param nativeListener 调用nativeCreateStreamOutListener返回的nativeListener
     */
    private static native void nativeFreeStreamOutListener(long nativeListener);

    /**
     * Zeroes nativeobj without making any native call and keeps recId2StreamOuts intact. The
     * logged size shows how many listener handles are still held.
     */
    @Override
    protected void dispose() {
        this.nativeobj = 0;
        // free by stopRecorderAll
        Tlog.i(TAG, "dispose, no free streamouts:" + this.recId2StreamOuts.size());
    }

    /***
     * 选择录制或发送StreamOutputListener 的房间混音音频
     * @param recorderId
     * @return
     */
    public int selectAllAudio4Recorder(String recorderId){
        // Returns -1 for a null or empty ID without calling native code. Otherwise the native
        // result is passed through unchanged.
        Tlog.i(TAG, "selectAllAudio4Recorder, recorderId:" + recorderId);

        if (invaldString(recorderId)) {
            Tlog.e(TAG, "selectAllAudio4Recorder, recorderId is invalid.");
            return -1;
        }

        return nativeselectAllAudio4Recorder(recorderId);
    }

    /***
     * 选择录制或发送StreamOutputListener 的房间混音中排除本地音频
     * @param recorderId
     * @return
     */
    public int selectAllAudioWithoutMe4Recorder(String recorderId){
        // Uses the same guard and pass-through as selectAllAudio4Recorder.
        Tlog.i(TAG, "selectAllAudioWithoutMe4Recorder, recorderId:" + recorderId);

        if (invaldString(recorderId)) {
            Tlog.e(TAG, "selectAllAudioWithoutMe4Recorder, recorderId is invalid.");
            return -1;
        }

        return nativeselectAllAudioWithoutMe4Recorder(recorderId);
    }

    /***
     * 选择录制或发送StreamOutputListener 的远端用户音频
     * @param recorderId
     * @param participantId, 远端用户ID
     * @return
     */
    public int selectAudio4Recorder(String recorderId, String participantId) {
        // Only recorderId is checked. participantId reaches native code as given, even when it is
        // null or empty.
        Tlog.i(TAG, "selectAudio4Recorder, recorderId:" + recorderId + " userId:" + participantId);

        if (invaldString(recorderId)) {
            Tlog.e(TAG, "selectAudio4Recorder, recorderId is invalid.");
            return -1;
        }

        return nativeselectAudio4Recorder(recorderId, participantId);
    }

    /***
     * 选择录制或发送StreamOutputListener 的视频
     * @param recorderId
     * @param deviceId
     * @return
     */
    public int selectVideo4Recorder(String recorderId, String deviceId){
        // Unlike the audio selectors, both IDs are checked here, and either one being null or
        // empty returns -1.
        Tlog.i(TAG, "selectVideo4Recorder, recorderId:" + recorderId + " deviceId:" + deviceId);

        String err = "";
        if (invaldString(recorderId)) {
            err =  "selectVideo4Recorder, recorderId is invalid.";
            Tlog.e(TAG,err);
            return -1;
        }

        if (invaldString(deviceId)) {
            err = "selectVideo4Recorder, deviceId is invalid.";
            Tlog.e(TAG,err);
            return -1;
        }

        return nativeselectVideo4Recorder(recorderId,deviceId);
    }

    /***
     * 停止recorderId对应的录制操作
     * @param recorderId
     * @return
     */
    public int stopRecorder(String recorderId){
        // The native stop runs first and its result is returned. The listener handle is freed and
        // its entry removed whatever that result is, and file recorders have no entry, so they
        // skip this cleanup.
        Tlog.i(TAG, "stopRecorder, recorderId:" + recorderId);

        if (invaldString(recorderId)) {
            Tlog.e(TAG, "stopRecorder, recorderId is invalid.");
            return -1;
        }

        int ret = nativestopRecorder(recorderId);

        if(recId2StreamOuts.containsKey(recorderId)){
            // A zero handle is not freed, but its entry is still removed.
            long streamOutHandler = recId2StreamOuts.get(recorderId);

            if(0 != streamOutHandler){
                nativeFreeStreamOutListener(streamOutHandler);
            }

            recId2StreamOuts.remove(recorderId);
        }

        return ret;
    }

    /***
     * 停止所有当前录制器的录制操作
     * @return
     */
    public int stopRecorderAll(){
        // Frees every stored handle after the native stop-all, whatever that call returns. It then
        // clears the map, so a later stopRecorder finds no entry and cannot free the same handle
        // again.
        Tlog.i(TAG, "stopRecorderAll");

        int ret = nativestopRecorderAll();

        for(Map.Entry<String ,Long> entry : this.recId2StreamOuts.entrySet()){
            Long end = entry.getValue();
            nativeFreeStreamOutListener(end);
        }

        this.recId2StreamOuts.clear();

        return ret;
    }
}
