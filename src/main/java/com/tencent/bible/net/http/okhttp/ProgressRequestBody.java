package com.tencent.bible.net.http.okhttp;

import com.tencent.bible.net.http.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Forwards the wrapped body and reports cumulative bytes written against the total after every
 * chunk.
 */
public class ProgressRequestBody extends RequestBody {
    private final ProgressListener listener;
    private final RequestBody body;
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return this.body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call wraps the sink it is given, so a retried or redirected request gets the body
        // and its byte count starts again from 0.
        bufferedSink =
                Okio.buffer(wrapSink(sink));
        this.body.writeTo(this.bufferedSink);
        // Flushes the buffered tail so the final progress report arrives before writeTo returns.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Re-read only while 0; an unknown length of -1 sticks. For example, with a total
                // of 20000 and writes of 8192, 8192 and 3616, the reports are 8192, 16384 and
                // 20000 of 20000.
                if (totalBytes == 0) {
                    // fetch the total length only until a non-zero value is known
                    totalBytes = ProgressRequestBody.this.contentLength();
                }
                bytesWritten += byteCount;
                listener.onProgress(bytesWritten, totalBytes);
            }
        };
    }

}
