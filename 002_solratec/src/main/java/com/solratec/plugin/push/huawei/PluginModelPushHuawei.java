/*
 * Wraps the HMS push SDK as a plugin. initApplication stores the Application and reads app_id from
 * the config. initActivity then stores the Activity and, only when app_id is non-empty, sets
 * mInitSuccess and requests a token. Every public operation checks mInitSuccess first and, when it
 * is false, reports its own error code to the listener. Token calls run on a new thread and post
 * their results to the UI thread through the stored Activity, while push switching and topic calls
 * use HMS tasks with completion listeners. A successful token fetch subscribes the package and
 * channel codes as topics.
 */
package com.solratec.plugin.push.huawei;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSListener;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelPushHuawei extends BasePlugModel {
    private Application mApplication;
    private String mAppId;

    /**
     * Gate for every operation. It is set only in initActivity and never reset here, so any call
     * made before initActivity fails fast with its error code.
     */
    private boolean mInitSuccess;

    /**
     * Subscribes the package code and the channel code from ZSDataCache as two separate topics
     * with no listener, so their results appear only in the log. If mInitSuccess is false, both
     * calls just log the init error. It runs after a successful getToken and, through ZSOpenCore,
     * on every token refresh in the message service.
     */
    public void subscribeDefalue() {
        String pkgCode = ZSDataCache.getInstance().getPackageCode();
        String channelCode = ZSDataCache.getInstance().getChannelCode();
        subscribe(pkgCode, null);
        subscribe(channelCode, null);
    }

    public PluginModelPushHuawei(@NotNull String type) {
        super(type);
    }

    @Override
    protected void setFunctionMap() {
        // Registers each externally callable name with its parameter types. Keep these in sync
        // with the method signatures below, e.g. subscribe takes a String topic followed by an
        // IZSListener, and subscribeDefalue takes no arguments.
        functionMap.put("getToken", new Class[]{IZSOpenListenter.class});
        functionMap.put("deleteToken", new Class[]{IZSListener.class});
        functionMap.put("turnOnPush", new Class[]{IZSListener.class});
        functionMap.put("turnOffPush", new Class[]{IZSListener.class});
        functionMap.put("subscribe", new Class[]{String.class, IZSListener.class});
        functionMap.put("unsubscribe", new Class[]{String.class, IZSListener.class});
        functionMap.put("subscribeDefalue", new Class[]{});
    }

    @Override
    protected void parseData(JSONObject json) {
        // optString returns an empty string when the key is missing. A missing app_id therefore
        // leaves mAppId empty, and initActivity will not mark the plugin initialized.
        mAppId = json.optString("app_id");
        ZSLog.info(TAG, ZSActionType.initApplication, "data config app_id:" + mAppId);
    }

    @Override
    public Object callFunction(@NotNull String func, Object... paramsInput) {
        // Delegates to the base class's callFunctionEX, and the entries added in setFunctionMap
        // describe which names are callable.
        return callFunctionEX(func, paramsInput);
    }

    @Override
    public void initActivity(@NotNull Activity activity) {
        // The Activity is stored before getToken can run, because token results are posted back
        // through mActivity.runOnUiThread.
        mActivity = activity;
        // initApplication must have run first so that parseData has filled mAppId. With an empty
        // app_id the plugin stays uninitialized and no token is requested.
        if (!TextUtils.isEmpty(mAppId)) {
            mInitSuccess = true;
            // Fetches a token at startup with no listener; a successful fetch still goes on to
            // subscribeDefalue.
            getToken(null);
        }
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject cfg) {
        mApplication = application;
        parseData(cfg);
    }


    /**
     * Reports either the token or ERR_GET_PUSH_TOKEN_ERROR to the listener on the UI thread. Only
     * a successful fetch goes on to subscribe the default topics.
     */
    public void getToken(final IZSOpenListenter listener) {
        if (!mInitSuccess) {
            ZSLog.error(TAG, "huawei push init failed");
            if (listener != null) {
                listener.onFailed(ZSCodeConstants.ERR_GET_PUSH_TOKEN_ERROR);
            }
            return;
        }
        // HmsInstanceId.getToken is a synchronous call, so it runs on a new thread instead of the
        // caller's thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    //The second parameter is scope.
                    String tokenScope = "HCM";
                    String token = HmsInstanceId.getInstance(mApplication).getToken(mAppId, tokenScope);
                    ZSLog.info(TAG, "get huawei push token success:" + token);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(token);
                            }
                            // Runs whether or not a listener was passed, so both the startup fetch
                            // and explicit getToken calls register the default topics.
                            subscribeDefalue();
                        }
                    });

                } catch (ApiException e) {
                    e.printStackTrace();
                    ZSLog.error(TAG, "get huawei push token error:" + e.getMessage());
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFailed(ZSCodeConstants.ERR_GET_PUSH_TOKEN_ERROR);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Mirrors getToken. It deletes the token for mAppId with the same scope on a new thread and
     * reports success or ERR_DELETE_PUSH_TOKEN_ERROR on the UI thread. Topic subscriptions are not
     * touched here.
     */
    public void deleteToken(final IZSListener listener) {
        if (!mInitSuccess) {
            ZSLog.error(TAG, "huawei push init failed");
            if (listener != null) {
                listener.onFailed(ZSCodeConstants.ERR_DELETE_PUSH_TOKEN_ERROR);
            }
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    // Same scope string as getToken, so that the token being deleted is the one
                    // that was requested.
                    String tokenScope = "HCM";
                    HmsInstanceId.getInstance(mApplication).deleteToken(mAppId,
                            tokenScope);
                    ZSLog.info(TAG, "token deleted successfully");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });
                } catch (ApiException e) {
                    e.printStackTrace();
                    ZSLog.error(TAG, "deleteToken failed." + e);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFailed(ZSCodeConstants.ERR_DELETE_PUSH_TOKEN_ERROR);
                            }
                        }
                    });
                }
            }
        }.start();


    }

    /**
     * Switching push on is asynchronous through an HMS Task, so no worker thread is started and
     * the listener is called from the task's completion callback.
     */
    public void turnOnPush(final IZSListener listener) {
        if (!mInitSuccess) {
            ZSLog.error(TAG, "huawei push init failed");
            if (listener != null) {
                listener.onFailed(ZSCodeConstants.ERR_TURNON_PUSH_ERROR);
            }
            return;
        }
        HmsMessaging.getInstance(mApplication).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    ZSLog.info(TAG, "turnOnPush success");
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    ZSLog.error(TAG, "turnOnPush failed: ret=" + task.getException().getMessage());
                    if (listener != null) {
                        listener.onFailed(ZSCodeConstants.ERR_TURNON_PUSH_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Same flow as turnOnPush, with ERR_TURNOFF_PUSH_ERROR as the failure code.
     */
    public void turnOffPush(final IZSListener listener) {
        if (!mInitSuccess) {
            ZSLog.error(TAG, "huawei push init failed");
            if (listener != null) {
                listener.onFailed(ZSCodeConstants.ERR_TURNOFF_PUSH_ERROR);
            }
            return;
        }
        HmsMessaging.getInstance(mApplication).turnOffPush().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    ZSLog.info(TAG, "turnOffPush success");
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    ZSLog.error(TAG, "turnOffPush failed: ret=" + task.getException().getMessage());
                    if (listener != null) {
                        listener.onFailed(ZSCodeConstants.ERR_TURNOFF_PUSH_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Subscribes to one topic. A failure, whether thrown while starting the request or reported by
     * the completed task, reaches the listener as ERR_SUBSCRIBE_PUSH_ERROR. A null listener is
     * allowed, since subscribeDefalue passes one.
     */
    public void subscribe(String theme, final IZSListener listener) {
        if (!mInitSuccess) {
            ZSLog.error(TAG, "huawei push init failed");
            if (listener != null) {
                listener.onFailed(ZSCodeConstants.ERR_SUBSCRIBE_PUSH_ERROR);
            }
            return;
        }
        // The try catches only exceptions thrown while the request is started; failures after that
        // arrive through the task's onComplete instead.
        try {
            HmsMessaging.getInstance(mApplication).subscribe(theme).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        ZSLog.info(TAG, "subscribe topic successfully");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        ZSLog.info(TAG, "subscribe topic failed, return value is " + task.getException().getMessage());
                        if (listener != null) {
                            listener.onFailed(ZSCodeConstants.ERR_SUBSCRIBE_PUSH_ERROR);
                        }
                    }
                }
            });
        } catch (Exception e) {
            ZSLog.error(TAG, "subscribe failed, catch exception : " + e.getMessage());
            if (listener != null) {
                listener.onFailed(ZSCodeConstants.ERR_SUBSCRIBE_PUSH_ERROR);
            }
        }
    }

    /**
     * Same flow as subscribe, with ERR_UNSUBSCRIBE_PUSH_ERROR as the failure code for both thrown
     * and task-reported failures.
     */
    public void unsubscribe(String topic, final IZSListener listener) {
        if (!mInitSuccess) {
            ZSLog.error(TAG, "huawei push init failed");
            if (listener != null) {
                listener.onFailed(ZSCodeConstants.ERR_UNSUBSCRIBE_PUSH_ERROR);
            }
            return;
        }
        try {
            HmsMessaging.getInstance(mApplication).unsubscribe(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        ZSLog.info(TAG, "subscribe topic successfully");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        ZSLog.info(TAG, "subscribe topic failed, return value is " + task.getException().getMessage());
                        if (listener != null) {
                            listener.onFailed(ZSCodeConstants.ERR_UNSUBSCRIBE_PUSH_ERROR);
                        }
                    }
                }
            });
        } catch (Exception e) {
            ZSLog.error(TAG, "subscribe failed, catch exception : " + e.getMessage());
            if (listener != null) {
                listener.onFailed(ZSCodeConstants.ERR_UNSUBSCRIBE_PUSH_ERROR);
            }
        }

    }
}
