/*
 * Base IZSAppAdapter with an empty onData and a settable id, for callers that override only the
 * callbacks they need.
 */
package com.solratec.plugin;

import com.solratec.listener.IZSAppAdapter;

/**
 * 不想实现接口的所有方法　可以选择从这里集成下来
 */
public class ZSAppAdapter implements IZSAppAdapter {
    private String mId;

    @Override
    public void onData(String channel, String data) {

    }

    public String getId() {
        return mId;
    }

    public void setId(String Id) {
        this.mId = Id;
    }

}
