/*
 * Wraps an Android MediaCodec AAC encoder that is bound to the thread that called initEncode.
 * initEncode creates the codec, stores sample rate, channel count and bitrate through setPareams,
 * configures and starts the codec, returns its input buffers and caches its output buffers.
 * Afterwards, on that same thread, a caller takes an input index with dequeueInputBuffer, fills
 * that buffer, queues it with encode, reads encoded data with dequeueOutputBuffer and returns the
 * slot with releaseOutputBuffer. release stops the codec and clears the thread, so initEncode can
 * run again. The format settings are static, so every instance shares them.
 */
package org.webrtc;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import cn.priladex.avd.Tlog;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaCodecAudioEncoder
{
    /**
     * Every kind, including AUDIO_CODEC_UNKNOWN, maps to the AAC MIME type in
     * convertTypeToAndorid.
     */
    public enum AudioCodecType {
        AUDIO_CODEC_UNKNOWN,
        AUDIO_CODEC_AAC
    }

    private final static String TAG = "MediaCodecAudioEncoder";
    private static final String AAC_MIME_TYPE = "audio/mp4a-latm";
    /**
     * These static settings are shared by all instances, and setPareams overwrites them, so the
     * most recent values apply to the next configure on any instance.
     */
    private static int audioSampleRate = 44100;// 音频采样率
    private static int audioChannel = AudioFormat.CHANNEL_IN_MONO; // 音频输入通道 16->CHANNEL_IN_MONO, 12->CHANNEL_IN_STEREO
    private static int audioBitsPerSample = AudioFormat.ENCODING_PCM_16BIT; // 设置音频采样精度
    public static int audioBitrate = 32000; // 音频编码比特率为32kb
    private MediaCodec audioEncoder;
    /**
     * A zero timeout makes both dequeue calls return at once instead of waiting for a buffer.
     */
    private static final int DEQUEUE_TIMEOUT = 0;
    /**
     * Filled when the codec starts and refilled when the codec reports changed output buffers;
     * dequeued output indexes are looked up in this array.
     */
    private ByteBuffer[] outputBuffers;
    /**
     * Null before initEncode and after release; initEncode refuses to run while it is set.
     */
    private Thread mediaCodecThread;
    private AudioCodecType audioCodecType = AudioCodecType.AUDIO_CODEC_AAC;// 设置codec为aac

    MediaCodecAudioEncoder() {
        Tlog.i(TAG, "construct MediaCodecAudioEncoder");
    }

    /**
     * Must run between initEncode and release, because the stored thread is dereferenced to
     * compare thread ids.
     */
    private void checkOnMediaCodecThread() {
        if (mediaCodecThread.getId() != Thread.currentThread().getId()) {
            throw new RuntimeException("MediaCodecAudioEncoder previously " + "operated on " + mediaCodecThread +
                    " but is now called on " + Thread.currentThread());
        }
    }

    /**
     * Returns false when no codec exists or when configure throws IllegalStateException.
     */
    private boolean configParams() {
        if (audioEncoder != null) {
            try {
                MediaFormat mediaFormat = new MediaFormat();
                mediaFormat.setString(MediaFormat.KEY_MIME, convertTypeToAndorid(audioCodecType));
                mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, audioSampleRate);
                // By this point setPareams has set audioChannel to 1 or 2, which is the channel
                // count the codec needs.
                mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, audioChannel);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, audioBitrate);
                mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
                audioEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                return true;
            } catch (IllegalStateException e) {
                Tlog.e(TAG, "configParams failed", e);
            }
        }
        return false;
    }

    private String convertTypeToAndorid(AudioCodecType audioCodecType) {
        switch (audioCodecType) {
            case AUDIO_CODEC_AAC:
                return AAC_MIME_TYPE;
            default:
                return AAC_MIME_TYPE;
        }
    }

    /**
     * Returns a free input index, a negative MediaCodec code when none is free right away, or -2
     * when the codec throws IllegalStateException.
     */
    private int dequeueInputBuffer() {
        checkOnMediaCodecThread();
        try {
            return audioEncoder.dequeueInputBuffer(DEQUEUE_TIMEOUT);
        } catch (IllegalStateException e) {
            Tlog.e(TAG, "dequeueIntputBuffer failed", e);
            return -2;
        }
    }

    /**
     * Returns null when no output is ready yet, and an entry with index -1 and a null buffer on
     * IllegalStateException; any other unexpected negative code throws.
     */
    private OutputBufferInfo dequeueOutputBuffer() {
        checkOnMediaCodecThread();
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int result = audioEncoder.dequeueOutputBuffer(info, DEQUEUE_TIMEOUT);
            if (result >= 0) {
                // MediaCodec doesn't care about Buffer position/remaining/etc so we can
                // mess with them to get a slice and avoid having to pass extra
                // (BufferInfo-related) parameters back to C++.
                final ByteBuffer outputBuffer = outputBuffers[result].duplicate();
                outputBuffer.position(info.offset);
                outputBuffer.limit(info.offset + info.size);
                // Output from this method is never marked as a key frame.
                return new OutputBufferInfo(result, outputBuffer.slice(), false, info.presentationTimeUs);
            } else if (result == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // After refreshing the cache the call retries, so the new index is looked up in
                // the current array.
                outputBuffers = audioEncoder.getOutputBuffers();
                return dequeueOutputBuffer();
            } else if (result == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                return dequeueOutputBuffer();
            } else if (result != MediaCodec.INFO_TRY_AGAIN_LATER) {
                throw new RuntimeException("dequeueOutputBuffer: " + result);
            } else {
                // Output buffer not ready.
                Tlog.i(TAG, "no acc out");
                return null;
            }
        } catch (IllegalStateException e) {
            Tlog.e(TAG, "dequeueOutputBuffer failed", e);
            return new OutputBufferInfo(-1, null, false, -1);
        }
    }

    /**
     * The caller must already have written size bytes from offset 0 into the buffer at
     * inputBufferIndex; no flags are set.
     */
    private boolean encode(int inputBufferIndex, int size, long presentationTimeUs) {
        checkOnMediaCodecThread();
        try {
            audioEncoder.queueInputBuffer(inputBufferIndex, 0, size, presentationTimeUs, 0);
            return true;
        } catch (IllegalStateException e) {
            Tlog.e(TAG, "encode failed", e);
            return false;
        }
    }

    /**
     * Probes support by creating and then releasing an encoder, and skips the probe entirely on
     * API level JELLY_BEAN or lower.
     */
    public static boolean isAacHwSupported() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        try {
            MediaCodec codec = MediaCodec.createEncoderByType(AAC_MIME_TYPE);
            codec.release();
            return true;
        } catch (IOException e) {
            Tlog.e(TAG, "Create audioEncoder failed, Hardware AAC encoder is not supported.");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The fields are cleared even when stop or release throws, so a later initEncode is not
     * blocked.
     */
    private void release() {
        Tlog.d(TAG, "Java releaseEncoder");
        if (audioEncoder != null) {
            try {
                audioEncoder.stop();
                audioEncoder.release();
            } catch (IllegalStateException e) {
                Tlog.e(TAG, "release failed", e);
            }
        }
        audioEncoder = null;
        mediaCodecThread = null;
    }

    /**
     * The index must come from dequeueOutputBuffer; the false argument means the buffer is not
     * rendered to a surface.
     */
    private boolean releaseOutputBuffer(int index) {
        checkOnMediaCodecThread();
        try {
            audioEncoder.releaseOutputBuffer(index, false);
            return true;
        } catch (IllegalStateException e) {
            Tlog.e(TAG, "releaseOutputBuffer failed", e);
            return false;
        }
    }

    /**
     * frameRate is passed on as the sample rate and frameNumber as the channel count; the current
     * thread is recorded before the codec is created and cleared again if creation fails.
     */
    public ByteBuffer[] initEncode(AudioCodecType audioCodecType, int frameRate, int frameNumber, int bitsPerSample, int bitrate) {
        Tlog.i(TAG, "initEncode, type = " + audioCodecType + ",sampleRate = " + frameRate + ",channel = " + frameNumber + ", bitsPerSample = " + bitsPerSample + ",bitRate = " + bitrate);

        if (mediaCodecThread != null)
            throw new RuntimeException("Forgot to release()?");

        mediaCodecThread = Thread.currentThread();
        try {
            audioEncoder = MediaCodec.createEncoderByType(convertTypeToAndorid(audioCodecType));
        } catch (IOException e) {
            Tlog.e(TAG, "Create audioEncoder failed, Hardware AAC encoder is not supported.");
            e.printStackTrace();
            mediaCodecThread = null;
            return null;
        }
        this.audioCodecType = audioCodecType;
        if (!setPareams(frameRate, frameNumber, bitsPerSample, bitrate)) {
            return null;
        }

        // start must follow a successful configure, and the buffer arrays are read only after
        // start.
        audioEncoder.start();
        ByteBuffer[] inputBuffers = audioEncoder.getInputBuffers();
        outputBuffers = audioEncoder.getOutputBuffers();
        Tlog.d(TAG, "Input buffers: " + inputBuffers.length + ". Output buffers: " +
                outputBuffers.length);
        return inputBuffers;
    }

    /**
     * sampleRate and bitrate always end up in the static fields. The channel count must be 1 or 2:
     * with 2 the method configures a stereo codec, while with 6 it returns false without
     * configuring.
     */
    public boolean setPareams(int sampleRate, int frameNumber, int bitsPerSample, int bitrate) {
        if (sampleRate != audioSampleRate) {
            audioSampleRate = sampleRate;
        }
        if (1 == frameNumber || 2 == frameNumber) {
            audioChannel = frameNumber;
        } else {
            Tlog.e(TAG, "Supported aac encoder with 1 or 2 channels only. ");
            return false;
        }

        if (bitrate != audioBitrate) {
            audioBitrate = bitrate;
        }
        return configParams();
    }

    // Helper struct for dequeueOutputBuffer().
    private static class OutputBufferInfo {
        public OutputBufferInfo(int index, ByteBuffer buffer, boolean isKeyFrame, long presentationTimestampUs) {
            this.index = index;
            this.buffer = buffer;
            this.isKeyFrame = isKeyFrame;
            this.presentationTimestampUs = presentationTimestampUs;
        }

        private final int index;
        private final ByteBuffer buffer;
        private final boolean isKeyFrame;
        private final long presentationTimestampUs;
    }
}
