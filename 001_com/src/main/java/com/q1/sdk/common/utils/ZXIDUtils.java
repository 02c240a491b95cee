/*
 * Wraps the ZXApi SDK in one shared instance: init builds a client from the configured app id and
 * initialises it, and allowPermissionDialog and getZXID then forward to that client. Until init
 * succeeds, mZxApi is null and both forwarders just log and return.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.zx.sdk.api.ZXApi;
import com.zx.sdk.api.ZXIDListener;
import com.zx.sdk.api.ZXManager;

public class ZXIDUtils {
    public static final String TAG = "卓信ID\t";

    public static ZXIDUtils sInstance;

    public ZXApi mZxApi;

    public static ZXIDUtils sharedInstance(){
        // Double-checked creation: the second test inside the lock stops two racing first callers
        // from each building an instance.
        if(sInstance == null) {
            synchronized (ZXIDUtils.class) {
                if(sInstance == null) {
                    sInstance = new ZXIDUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化本插件
     * @param context
     */
    public void init(Context context){
        String zxAppId = Q1MetaUtils.getZXAppId();
        if (TextUtils.isEmpty(zxAppId)){
            Q1LogUtils.e(Q1Tag.Q1_DEVICE, TAG + "Manifest配置zxAppId为空");
            return;
        }
        // A null client here leaves the SDK uninitialised, and mZxApi stays null.
        mZxApi = ZXManager.newSDK(zxAppId);
        if(mZxApi == null){
            Q1LogUtils.e(Q1Tag.Q1_DEVICE, TAG + "mZxApi为空，不进行初始化");
            return;
        }
        mZxApi.init(context);
    }

    /**
     * 权限弹框控制
     * @param yes
     */
    public void allowPermissionDialog(boolean yes){
        if(mZxApi == null){
            Q1LogUtils.e(Q1Tag.Q1_DEVICE, TAG + "mZxApi为空");
            return;
        }
        mZxApi.allowPermissionDialog(yes);
    }

    /**
     * 获取ZXID
     * @param listener
     */
    public void getZXID(ZXIDListener listener){
        // With no client, the listener is never called.
        if(mZxApi == null){
            Q1LogUtils.e(Q1Tag.Q1_DEVICE, TAG + "getZXID，mZxApi为空");
            return;
        }
        mZxApi.getZXID(listener);
    }
}
