/*
 * Holds an image status response: a numeric code, a message and a nested ResultEntity with the
 * image's url, object name, actor id, image id and status. Every field is public and also has a
 * plain getter and setter, so callers can fill or read them either way. Both toString methods
 * first ask PatchProxy for a replacement result and return it when isSupported is true. Otherwise
 * they build a readable dump, and the outer dump embeds the nested entity through its own
 * toString.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class ImageStatusEntity {
    /**
     * Static hook handed to PatchProxy.proxy in toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String msg;
    public ResultEntity result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The empty argument array and empty parameter-type array describe the no-argument
        // signature, and String.class is the declared return type that the proxied result is cast
        // to below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2710,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Used when no proxied result is supported; string concatenation prints a null result as
        // "result=null" rather than throwing.
        return "ImageStatus{"
                + "code=" + code
                + ", msg='" + msg + '\''
                + ", result=" + result
                + '}';
    }

    /**
     * Static nested class, so it can be created without an outer ImageStatusEntity;
     * ImageStatusResult holds one directly.
     */
    public static class ResultEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public String objectName;
        public long actorId;
        public String imageId;
        public int status;

        public long getActorId() {
            return actorId;
        }

        public String getImageId() {
            return imageId;
        }

        public String getObjectName() {
            return objectName;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public void setActorId(long actorId) {
            this.actorId = actorId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2711,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Strings are quoted and numbers are not; for example, url "a" and actorId 7 print as
            // ResultEntity{url='a', ..., actorId=7, ...}.
            return "ResultEntity{"
                    + "url='" + url + '\''
                    + ", objectName='" + objectName + '\''
                    + ", actorId=" + actorId
                    + ", imageId='" + imageId + '\''
                    + ", status=" + status
                    + '}';
        }
    }
}
