/*
 * No-op IZSListener: its success and failure callbacks do nothing, and it has a settable id;
 * subclasses override what they need.
 */
package com.solratec.plugin;

import com.solratec.listener.IZSListener;

/**
 * 实现 不需要关注的方法 空着
 */
public class ZSListenerImpl implements IZSListener {
    private String mId;

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed(int code) {

    }

    public String getId() {
        return mId;
    }

    public void setId(String Id) {
        this.mId = Id;
    }
}
