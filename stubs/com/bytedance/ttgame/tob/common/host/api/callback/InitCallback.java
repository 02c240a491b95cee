// Stand-in for the DouYin game SDK's init callback (com.bytedance.ttgame.tob.common.host.api.callback.InitCallback).
package com.bytedance.ttgame.tob.common.host.api.callback;

public interface InitCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
