/*
 * No-op IZSOpenListenter: success with a message and failure with an error code are both ignored,
 * and an id can be stored for the caller.
 */
package com.solratec.plugin;

import com.solratec.listener.IZSOpenListenter;

/**
 * openlistener 实现 不需要关注的方法 空着
 */
public class ZSOpenListenterImpl implements IZSOpenListenter {

    private String mId;

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFailed(int errorCode) {

    }

    public String getId() {
        return mId;
    }

    public void setId(String Id) {
        this.mId = Id;
    }
}
