/*
 * Keeps a static registry of Q1Mender instances keyed by menderId. initQ1Mender creates and
 * initializes an instance, tries a debug patch load, and then registers it. fetchAllPatch starts a
 * fetch on every registered instance, and getQ1MenderObj throws for an id that was never
 * registered.
 */
package com.q1.sdk.common.mender;

import android.app.Application;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 热更功能管理类
 */
public class Q1MenderManager {

    public static Q1Tag getTag(){
        return Q1Object.Q1MenderObject.getTag();
    }

    /**
     * Shared static map; initializing the same id again replaces the earlier instance.
     */
    public static Map<String, Q1Mender> menderObjs = new HashMap<String, Q1Mender>();

    public static void fetchAllPatch(String appid,String pid, String userId,String uuid){
        for (String key : menderObjs.keySet()){
            Q1LogUtils.d(getTag(), "Q1MenderManager.fetchAllPatch(),key: "+key);
            // Each key comes from the map itself, so this lookup cannot hit the not-initialized
            // exception.
            getQ1MenderObj(key).fetchPatch(appid, pid, userId, uuid);
        }
    }

    public static Q1Mender getQ1MenderObj(String menderId){
         if(!menderObjs.containsKey(menderId)){//未进行初始化
             throw new RuntimeException(menderId+"对应的mender还未初始化，请检查代码流程");
         }

         return menderObjs.get(menderId);
    }

    public static void initQ1Mender(Application app,String menderId){
        Q1LogUtils.d(getTag(), "Q1MenderManager.initQ1Mender(),menderId: "+menderId);
        Q1Mender menderInstance = new Q1Mender();
        menderInstance.init(app, menderId);
        // debug下加载补丁包
        menderInstance.debugLoadPatch();

        // Registered even when init stopped early, so fetchAllPatch still visits it and its
        // fetchPatch returns false.
        menderObjs.put(menderId, menderInstance);
    }
}
