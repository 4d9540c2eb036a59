/*
 * Drives a camera2 preview into a PreviewView through one shared instance. openCamera picks camera
 * id 1 when the device lists it and id 0 otherwise, chooses the video, preview and JPEG sizes, and
 * opens the device. Once the device is open, a session is built over the preview surface and a
 * JPEG ImageReader, and a repeating request feeds the preview. bindPreview must run after layout
 * and before openCamera, and startBackgroundThread must run first so that session work lands on
 * the worker thread. release closes the device and its parts, and stopBackgroundThread ends the
 * worker.
 */
package modulebase.ui.hardware;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Surface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import modulebase.common.LogUtil;
import modulebase.ui.view.video.PreviewView;

public class CameraGatherManager {
    /**
     * Created on the first getInstance call; every later call returns the same object and its
     * state.
     */
    private static CameraGatherManager instance;
    private Context context;
    private CameraDevice cameraDevice;

    private CaptureRequest.Builder requestBuilder;
    private CaptureRequest captureRequest;
    private CameraCharacteristics characteristics;
    /**
     * Pixel size of the bound PreviewView, read by bindPreview and used to filter preview sizes.
     */
    private int viewWidth, viewHeight;
    private Size videoSize, previewSize, captureSize;

    private PreviewView previewView;
    private CameraCaptureSession captureSession;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private CameraManager cameraManager;

    private Rect cropRegion;
    private boolean previewing;
    private String photoPath;
    private ImageReader imageReader;

    /**
     * Orders sizes by pixel area, with each product taken as a long so that large sizes cannot
     * overflow int.
     */
    class PreviewSizeComparator implements Comparator {
        public int compareArea(Size left, Size right) {
            return Long.signum((long) left.getWidth() * left.getHeight() -
                    (long) right.getWidth() * right.getHeight());
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareArea((Size) lhs, (Size) rhs);
        }
    }

    public static CameraGatherManager getInstance() {
        if (instance == null) instance = new CameraGatherManager();
        return instance;
    }

    /**
     * 选出最适合的视频大小 与屏幕大小一致
     */
    private Size chooseVideoSize(Size[] sizes) {
        // Takes the first size whose pixel count equals the screen's, whatever its orientation: a
        // 1080x1920 screen gives 2073600, which 1920x1080 matches. With no match it falls back to
        // the last size in the array, in the order the map returned them.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Size size = null;
        for (Size val : sizes) {
            int total = metrics.heightPixels * metrics.widthPixels;
            log("视频大小列表 Width：" + val.getWidth() + " Height:" + val.getHeight());
            if (total == val.getWidth() * val.getHeight()) {
                size = val;
                break;
            }
        }
        if (size == null) size = sizes[sizes.length - 1];
        log("合适的视频大小 Width：" + size.getWidth() + " Height:" + size.getHeight());
        return size;
    }

    private String tag = "CameraGatherManager";

    private void log(String msg) {
        LogUtil.log(tag, msg);
    }

    /**
     * 选择 与视频大小相一致的 预览大小
     */
    private Size choosePreviewSize(Size[] sizes) {
        // The order of choice is: an exact area match when the video area equals the view area;
        // otherwise the smallest size with the video's aspect ratio that is at least as wide and
        // tall as the view; otherwise sizes[0]. Example: video 1280x720 with view 640x360 accepts
        // 960x540 and 1280x720 and picks 960x540.
        int total = viewWidth * viewHeight;
        int vWidth = videoSize.getWidth();
        int vHeight = videoSize.getHeight();
        int videoTotal = vWidth * vHeight;
        log("视图大小 Width：" + viewWidth + " Height:" + viewHeight);
        Size size = null;
        List<Size> sizeList = new ArrayList<Size>();
        for (Size val : sizes) {
            int width = val.getWidth();
            int height = val.getHeight();
            log("预览大小列表 Width：" + width + " Height:" + height);
            if (videoTotal == total && total == width * height) {
                size = val;
                break;
            }

            //只保留与视频比例一致 且宽高不小于视图宽高的尺寸
            if (height == (width * vHeight / vWidth)
                    && width >= viewWidth && height >= viewHeight) {
                sizeList.add(val);
            }
        }
        if (size == null && sizeList.size() > 0) size = Collections.min(sizeList, new PreviewSizeComparator());
        if (size == null) size = sizes[0];
        log("合适的预览大小 Width：" + size.getWidth() + " Height:" + size.getHeight());
        return size;
    }

    private void createImageReader() {
        // Sizes the JPEG reader to the largest capture size. It can hold at most two images at
        // once, so each image must be closed after use.
        imageReader =
                ImageReader.newInstance(captureSize.getWidth(), captureSize.getHeight(), ImageFormat.JPEG, 2);
        // With a null handler, the listener runs on the looper of the thread that registers it.
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                log("拍照：path " + photoPath);
                Image image = reader.acquireNextImage();
                // A JPEG image comes as a single plane, whose bytes are the encoded file and are
                // written unchanged to photoPath.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);//拷贝到 数组
                try {
                    FileOutputStream out = new FileOutputStream(photoPath);//保存
                    out.write(bytes, 0, bytes.length);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Closing returns the buffer to the reader; otherwise acquireNextImage fails once
                // two images are outstanding.
                image.close();//释放
            }
        }, null);
    }

    /**
     * release sets this back to true, so every openCamera looks for camera id 1 again.
     */
    private boolean preferSecondCamera = true;
    private int zoomLevel = 0;

    class SessionStateCallback extends CameraCaptureSession.StateCallback {
        /**
         * 会话配置失败
         */
        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            log("onConfigureFailed 相机配置失败");
        }

        /**
         * 会话配置完成
         */
        @Override
        public void onConfigured(CameraCaptureSession session) {
            // release may close the device before configuration finishes; in that case the session
            // is not used.
            if (null == cameraDevice) return;
            captureSession = session;//缓存 用于后面
            captureRequest = requestBuilder.build();
            startRepeating();
            log("onConfigureFailed 相机配置");
        }
    }

    private void startRepeating() {
        if (null == cameraDevice) return;
        try {
            // Auto control mode is set on the shared builder each time before the preview request
            // is rebuilt and submitted on the worker handler.
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void resetZoom() {
        zoomLevel = 0;
        cropRegion = null;
    }

    /**
     * 相机设备状态回调
     */
    class DeviceStateCallback extends CameraDevice.StateCallback {
        /**
         * 相机断开连接
         */
        @Override
        public void onDisconnected(CameraDevice camera) {
            if (null == camera) return;
            // Tears everything down through release. onError reuses this path, so an error leaves
            // the manager ready for a fresh openCamera.
            release();
            log("相机关闭摄像头 onDisconnected");
        }

        /**
         * 相机发生错误
         */
        @Override
        public void onError(CameraDevice camera, int error) {
            onDisconnected(camera);
            log("相机发生错误 onError " + error);
        }

        /**
         * 相机被打开
         */
        @Override
        public void onOpened(CameraDevice camera) {
            log("打开摄像头成功 开始预览");
            // Must be stored before createPreviewSession, which reads it to build the request and
            // the session.
            cameraDevice = camera;//缓存与回调
            createPreviewSession();//显示摄像头捕捉 回调
            previewView.setRecordPreview(previewSize);
        }
    }

    /************************************
     * 控制
     **********************************/
    public void openCamera(Context context) {
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        boolean secondCamera = false;
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            // Only the literal id 1 enables the second camera; the camera's facing is not
            // inspected.
            for (int i = 0; i < cameraIds.length; i++) {
                if (cameraIds[i].equals("1")) {
                    secondCamera = true;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        if (!secondCamera) preferSecondCamera = false;
        String cameraId = preferSecondCamera ? "1" : "0";
        try {
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map =
                    characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            previewSize = choosePreviewSize(map.getOutputSizes(SurfaceTexture.class));
            map.getOutputSizes(ImageFormat.JPEG);//拍照
            // In landscape the preview width and height go to setAspectRatio unchanged; in
            // portrait they are swapped so the ratio follows the taller view.
            int orientation = context.getResources().getConfiguration().orientation;
            log("屏幕方向:" + orientation);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                previewView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            else
                previewView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());

            captureSize =
                    Collections.max(
                            Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                            new PreviewSizeComparator());

            log("最大拍照尺寸:Width=" + captureSize.getWidth() + " Height=" + captureSize.getHeight());

            previewView.setRecordPreview(previewSize);
            // Without the camera permission, the method returns quietly after sizing the view; no
            // device opens and no callback fires.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) return;
            // A null handler delivers device callbacks on the looper of the calling thread.
            cameraManager.openCamera(cameraId, new DeviceStateCallback(), null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            log("相机开启失败");
        }
    }

    public void bindPreview(PreviewView previewView) {
        // The size is read here, so the view must already be laid out. With 0x0, every size with
        // the video's ratio passes the size check and the smallest is taken.
        this.previewView = previewView;
        viewWidth = previewView.getWidth();
        viewHeight = previewView.getHeight();
    }

    public void startBackgroundThread() {
        if (backgroundHandler != null) return;
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public void stopBackgroundThread() {
        try {
            if (backgroundThread != null) {
                // quitSafely lets messages that are already due finish, and join waits for the
                // thread to end before the fields are cleared.
                backgroundThread.quitSafely();
                backgroundThread.join();
            }
            // If join is interrupted, these fields keep the old values, and startBackgroundThread
            // then returns early.
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void closeCaptureSession() {
        // Stops the repeating request before closing; the field is cleared so that a later call
        // does nothing.
        if (captureSession == null) return;
        try {
            captureSession.stopRepeating();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        captureSession.close();
        captureSession = null;
    }

    public void createPreviewSession() {
        try {
            // Any earlier session is torn down first, because the new session replaces it on the
            // same device.
            closeCaptureSession();
            createImageReader();
            // Uses the record template with continuous-picture autofocus; only the preview surface
            // becomes a request target.
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);//录像模板
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Sizes the texture's buffers to previewSize so the camera delivers preview frames at
            // that size.
            previewView.getSurfaceTexture().setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(previewView.getSurfaceTexture());//用于预览 surface
            requestBuilder.addTarget(previewSurface);//请求
            Surface readerSurface = imageReader.getSurface();
            // A request can only target surfaces listed here, so the reader surface is included;
            // session callbacks go to the worker handler.
            cameraDevice.createCaptureSession(
                    Arrays.asList(previewSurface, readerSurface),
                    new SessionStateCallback(),//回调
                    backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            log("相机打开预览失败 " + e.getMessage());
        }
    }

    public void release() {
        // Closes the reader, session and device in that order and nulls each one, and resets the
        // camera preference and zoom. The worker thread is left running.
        previewing = false;
        preferSecondCamera = true;
        resetZoom();
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (cameraManager != null) cameraManager = null;
    }
}
