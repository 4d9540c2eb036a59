/*
 * Wraps an OkHttp ResponseBody so that every read from its source reports the running byte count
 * to a ProgressListener. Length and media type come straight from the wrapped body.
 */
package com.g.progress;

import com.g.progress.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 带读取进度回调的响应体
 */

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }


    @Override
    public BufferedSource source() {
        // Created once and cached, so repeated source() calls share one stream and one byte
        // counter.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(body.source()));
        }
        return bufferedSource;
    }

    class ProgressSource extends ForwardingSource {

        private long totalBytes = 0L;

        public ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            // Asks the delegate for at most 50 bytes per call, whatever byteCount is. A 120-byte
            // body therefore reports 50, 100 and 120, then 120 again with done true.
            long bytesRead = super.read(sink, 50);
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            boolean done = bytesRead == -1;
            if (!done) {
                totalBytes += bytesRead;
            }
            // OkHttp gives -1 when the length is unknown, and that value is passed on as the
            // total.
            long contentLength = body.contentLength();
            listener.onProgress(totalBytes, contentLength, done);
            return bytesRead;
        }
    }
}
