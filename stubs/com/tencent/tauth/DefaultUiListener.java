// Stand-in for the QQ open SDK's empty result listener (com.tencent.tauth.DefaultUiListener).
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    public void onComplete(Object response) {
    }

    public void onError(UiError error) {
    }

    public void onCancel() {
    }

    public void onWarning(int code) {
    }
}
