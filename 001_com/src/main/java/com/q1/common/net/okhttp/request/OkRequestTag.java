/*
 * Holds the tag set on an OkHttp request, so code that later gets the request back can recover the
 * caller's tag and id and the upload and download progress listeners. All four fields are final
 * and set only by the constructor. The constructor checks nothing, so any reference may be null.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.net.okhttp.body.ProgressListener;

/** Tag of each OkHttp request: the caller's tag and id plus the progress listeners. */
public class OkRequestTag {
    private final Object tag;
    private final int id;
    private final ProgressListener upLoadListener;
    private final ProgressListener downloadListener;

    public OkRequestTag(Object tag, int id, ProgressListener upLoadListener, ProgressListener downloadListener) {
        this.tag = tag;
        this.id = id;
        this.upLoadListener = upLoadListener;
        this.downloadListener = downloadListener;
    }

    public Object getTag() {
        return tag;
    }

    public int getId() {
        return id;
    }

    public ProgressListener getUpLoadListener() {
        return upLoadListener;
    }

    public ProgressListener getDownloadListener() {
        return downloadListener;
    }
}
