// Stand-in for the Alipay auth SDK (com.alipay.sdk.app.OpenAuthTask): sign-in is not rebuilt; it
// answers 9000 with an auth code made from the request.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

public class OpenAuthTask {
    public enum BizType { AccountAuth }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        Bundle bundle = new Bundle();
        bundle.putString("auth_code", UUID.nameUUIDFromBytes((scheme + bizType + params + System.nanoTime()).getBytes()).toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(9000, "auth code from the Alipay stand-in", bundle));
    }
}
