/*
 * Wraps an OkHttp request body so that its bytes pass through a counting sink on the way out.
 * Content type and length come straight from the wrapped body. The callback hears each new whole
 * percent twice: once as an int and once as an UploadProgress. It also hears any write failure
 * before that failure is rethrown.
 */
package com.zalnotix.live.ui.register.upload;

import com.zalnotix.live.ui.register.bean.UploadProgress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends the wrapped body and reports each whole percent written to the callback, through
 * onProgress and as an UploadProgress through onNext.
 */
public class ProgressRequestBody<T> extends RequestBody {
    private final RequestBody body;
    private final ProgressCallback<? super UploadProgress> callback;

    public ProgressRequestBody(RequestBody body, ProgressCallback<? super UploadProgress> callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;
            // Starting at -1 makes the first write always report, even when it is still 0 percent.
            int percent = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Example: with a total of 2000, 500 bytes written gives 25. An unknown (-1) or
                // zero length gives 100, which is reported only once because later writes repeat
                // it.
                int now = total > 0 ? (int) (written * 100 / total) : 100;
                if (now != percent) {
                    percent = now;
                    callback.onProgress(now);
                    callback.onNext(new UploadProgress(now));
                }
            }
        });
        try {
            body.writeTo(counting);
            counting.flush();
        } catch (IOException e) {
            callback.onError(e);
            throw e;
        }
    }
}
