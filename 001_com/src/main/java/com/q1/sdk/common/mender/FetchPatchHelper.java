/*
 * Fetches Mender patches on the main thread. startFetchPatch posts a task that reads the pid, app
 * id, stored user id and old uuid, then passes them to Q1MenderManager.fetchAllPatch. An Exception
 * thrown by the fetch is reported as a "fetch_patch_error" event and its stack trace is printed.
 */
package com.q1.sdk.common.mender;

import android.content.Context;
import android.os.Handler;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;

public class FetchPatchHelper {

    /**
     * The field is static, so each new instance replaces the Handler that every instance shares.
     */
    public static Handler mHandler;

    public FetchPatchHelper(Context context) {
        // The Handler is bound to the main looper, so the posted fetch runs on the main thread
        // whichever thread creates the helper.
        mHandler = new Handler(context.getMainLooper());
    }

    private Q1Tag getTag() {
        return Q1Object.Q1MenderObject.getTag();
    }

    /**
     * The identifiers are read inside run rather than in the constructor, so they reflect the
     * cached values at the moment the posted task executes.
     */
    public Runnable fetchPatchRunnable = new Runnable() {
        @Override
        public void run() {
            Q1LogUtils.d(getTag(), "开始获取补丁包.");

            GameConfigRepository gameConfigRepository = CacheFactory
                    .obtainRepository(GameConfigRepository.class);
            String               pid                  = gameConfigRepository.getPid();
            String               appId                = Q1MetaUtils.appId();
            String               userId               = SpUtils.getString("q1_user_id");
            String               uuid                 = CacheFactory
                    .obtainRepository(DeviceRepository.class)
                    .getOldUuid();

            Q1LogUtils.d(getTag(), "开始获取补丁包. pid: " + pid + ", appId: " + appId + ", userId: " + userId
                    + ", uuid: " + uuid);

            try {
                Q1MenderManager.fetchAllPatch(appId, pid, userId, uuid);
            } catch (Exception e) {
                report(e);
                e.printStackTrace();
            }
        }
    };

    public void startFetchPatch() {
        // post returns immediately. Even when called on the main thread, the fetch waits for a
        // later pass of the message loop.
        mHandler.post(fetchPatchRunnable);
    }

    private void report(Exception exception) {
        HashMap<String, Object> reportParams = new HashMap<>();
        if (null == exception) {
            reportParams.put("reason", "exception == null");
        } else {
            // A null exception message yields the reason "exception: null".
            reportParams.put("reason", "exception: " + exception.getMessage());
        }
        Q1Logger.report("fetch_patch_error", reportParams, getTag());
    }
}
