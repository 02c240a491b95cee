/*
 * Wraps a request body so that, while it is written, the listener gets the running count of bytes
 * written and the total length.
 */
package com.q1.common.net.okhttp.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** Reports the bytes written of a wrapped body. */
public class UploadRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final ProgressListener listener;

    public UploadRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; it is -1 when the delegate does not know its length.
        final long total = contentLength();
        // Bytes are counted when the buffer passes them down to the forwarding sink, not on each
        // write by the delegate.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.onProgress(written, total);
            }
        });
        delegate.writeTo(counting);
        // Flushing pushes the last buffered bytes through the counter into the real sink; without
        // it they would stay in the buffer.
        counting.flush();
    }
}
