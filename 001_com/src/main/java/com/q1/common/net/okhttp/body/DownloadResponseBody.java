/*
 * Wraps a response body so that every read from its source reports the running byte total and the
 * delegate's declared length to the listener.
 */
package com.q1.common.net.okhttp.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/** Reports the bytes read of a wrapped body. */
public class DownloadResponseBody extends ResponseBody {
    private final ResponseBody delegate;
    private final ProgressListener listener;
    /**
     * Created on the first source() call and reused, so the byte count carries across calls.
     */
    private BufferedSource source;

    public DownloadResponseBody(ResponseBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(delegate.source()) {
                private long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // -1 marks end of stream and adds nothing; reads of 100, 50 and then -1 report
                    // 100, 150 and 150.
                    read += n != -1 ? n : 0;
                    // Called on every read, including the end of stream; the length is -1 when the
                    // delegate's length is unknown.
                    listener.onProgress(read, delegate.contentLength());
                    return n;
                }
            });
        }
        return source;
    }
}
