/*
 * Wraps the optional Q1Push module in static calls that do nothing unless a one-time classpath
 * probe found it, so the host app runs without push. init starts Q1Push and then subscribes to the
 * role-login bus event. Each login event fetches the registration token and reports it as an
 * action. onPause fetches the same token and writes it into user attributes. Calls that answer
 * through an InnerCallback report failure code -1 when the module is absent; the other calls only
 * log a warning and return.
 */
package com.q1.sdk.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.push.callback.IPushReceiver;
import com.q1.sdk.push.callback.PushResultCallback;
import com.q1.sdk.push.entity.PushToken;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

public class Q1PushLibrary {
    /**
     * Set only by the static initializer below; every public entry except addObserver and onPause
     * checks it first.
     */
    public static boolean sDependency = false;

    // The push module is optional; check whether it is on the classpath.
    static {
        try {
            // Loading Q1Push by name keeps this class loadable when the push module is absent;
            // only ClassNotFoundException is caught here.
            Class.forName("com.q1.sdk.push.Q1Push");
            sDependency = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            sDependency = false;
        }
    }

    public static void init(Context context) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[init] sDependency is false");
            return;
        }
        // Q1Push is initialised before the observer is added, so a login event always finds a
        // started instance; each call to init adds one more forever observer.
        Q1Push.getInstance().init(context);
        addObserver();
    }

    public static void setPolicyGrantResult(boolean hasGrant) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[init] sDependency is false");
            return;
        }
        Q1Push.getInstance().setPolicyGrantResult(hasGrant);
    }

    public static void registerCallback(IPushReceiver callback) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[registerCallback] sDependency is false");
            return;
        }
        Q1Push.getInstance().registerCallback(callback);
    }

    public static void getAlias() {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[getAlias] sDependency is false");
            return;
        }
        Q1Push.getInstance().getAlias();
    }

    public static void setAlias(String alias) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[setAlias] sDependency is false");
            return;
        }
        Q1Push.getInstance().setAlias(alias);
    }

    public static void deleteAlias() {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[deleteAlias] sDependency is false");
            return;
        }
        Q1Push.getInstance().deleteAlias();
    }

    public static void setDebug(boolean isDebug) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[setDebug] sDependency is false");
            return;
        }
        Q1Push.getInstance().setDebug(isDebug);
    }

    public static void isPushStopped(InnerCallback<Boolean> callback) {
        if (!sDependency) {
            // The callback gets the failure before the log line, synchronously on the caller's
            // thread, so callers must not assume an asynchronous reply.
            callback.onFailure(-1, "NotFindClass Q1Push.class.");
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[isPushStopped] sDependency is false");
            return;
        }
        // Adapts the module's single-method callback to InnerCallback; once the module is present
        // this path only calls onSuccess, with an empty message.
        Q1Push.getInstance().isPushStopped(new PushResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                callback.onSuccess(result, "");
            }
        });
    }

    public static void stopPush() {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[stopPush] sDependency is false");
            return;
        }
        Q1Push.getInstance().stopPush();
    }

    public static void restartPush() {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[restartPush] sDependency is false");
            return;
        }
        Q1Push.getInstance().restartPush();
    }

    public static void addTags(String... tags) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[addTags] sDependency is false");
            return;
        }
        Q1Push.getInstance().addTags(tags);
    }

    public static void deleteTags(String... tags) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[deleteTags] sDependency is false");
            return;
        }
        Q1Push.getInstance().deleteTags(tags);
    }

    public static void cleanTags() {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[cleanTags] sDependency is false");
            return;
        }
        Q1Push.getInstance().cleanTags();
    }

    public static void getAllTags() {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[getTags] sDependency is false");
            return;
        }
        Q1Push.getInstance().getAllTags();
    }

    public static void getRegistrationId(final InnerCallback<Q1PushToken> callback) {
        if (!sDependency) {
            callback.onFailure(-1, "NotFindClass Q1Push.class.");
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[getRegistrationId] sDependency is false");
            return;
        }
        Q1Push.getInstance().getRegistrationId(new PushResultCallback<PushToken>() {
            @Override
            public void onResult(PushToken result) {
                // Code 0 means success, and identifier and token are copied into a new
                // Q1PushToken; any other code, for example 5 with its message, goes to onFailure
                // unchanged.
                if (result.getCode() != 0) {
                    callback.onFailure(result.getCode(), result.getMsg());
                    return;
                }
                Q1PushToken pushToken = new Q1PushToken(result.getIdentifier(), result.getToken());
                callback.onSuccess(pushToken, "getRegistrationId success.");
            }
        });
    }

    /**
     * observeForever has no lifecycle owner, so the observer is never removed automatically, and
     * repeated calls stack observers that each report once per event.
     */
    public static void addObserver() {
        LiveDataBus.get()
                .with(BusForeverConstant.PUSH.roleLogin, Boolean.class)
                .observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean unused) {
                        getRegistrationId(new InnerCallback<Q1PushToken>() {
                            @Override
                            public void onSuccess(Q1PushToken result, String msg) {
                                // A result from the success path is built fresh and is not null,
                                // but an empty identifier or token still stops the report, so an
                                // incomplete registration is never sent.
                                if (result == null) {
                                    Q1LogUtils.w(Q1Tag.Q1_PUSH, "getRegistrationId failed, result is null.");
                                    return;
                                }
                                if (TextUtils.isEmpty(result.getIdentifier())) {
                                    Q1LogUtils.w(Q1Tag.Q1_PUSH, "getRegistrationId failed, result.getIdentifier() is null.");
                                    return;
                                }
                                if (TextUtils.isEmpty(result.getToken())) {
                                    Q1LogUtils.w(Q1Tag.Q1_PUSH, "getRegistrationId failed, result.getToken() is null.");
                                    return;
                                }
                                // The identifier and token travel as the two ext values of one
                                // sdkConPush action, sent to both the analytics and the user
                                // targets.
                                ReportApi.action("sdkConPush")
                                        .ext(result.getIdentifier(), result.getToken())
                                        .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
                                        .track();
                            }

                            @Override
                            public void onFailure(int error, String msg) {
                                // A failed lookup is only logged at info level; nothing retries
                                // until the next login event.
                                Q1LogUtils.i(Q1Tag.Q1_PUSH, "getRegistrationId failed, errorCode = " + error + ", msg = " + msg);
                            }
                        });
                    }
                });
    }

    /**
     * Has no dependency check of its own: without the module, getRegistrationId fails with -1 and
     * the failure branch below just logs it.
     */
    public static void onPause() {
        getRegistrationId(new InnerCallback<Q1PushToken>() {
            @Override
            public void onSuccess(Q1PushToken result, String msg) {
                if (result == null) {
                    Q1LogUtils.w(Q1Tag.Q1_PUSH, "getRegistrationId failed, result is null.");
                    return;
                }
                if (TextUtils.isEmpty(result.getIdentifier())) {
                    Q1LogUtils.w(Q1Tag.Q1_PUSH, "getRegistrationId failed, result.getIdentifier() is null.");
                    return;
                }
                if (TextUtils.isEmpty(result.getToken())) {
                    Q1LogUtils.w(Q1Tag.Q1_PUSH, "getRegistrationId failed, result.getToken() is null.");
                    return;
                }
                // latest_online_time is overwritten on every pause, while first_pid is written
                // only if unset. The identifier becomes the property name and the token its value,
                // so each distinct identifier adds its own user property.
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setUserSet("latest_online_time", TimeUtils.currentTime())
                        .setUserSet(result.getIdentifier(), result.getToken())
                        .setUserSetOnce("first_pid", Q1Utils.getPid())
                        .addThinking(ReportTarget.THINKING_SDK)
                        .userSetOnce();
            }

            @Override
            public void onFailure(int error, String msg) {
                // Same handling as the login observer: the error code and message are logged and
                // the attribute update is skipped for this pause.
                Q1LogUtils.i(Q1Tag.Q1_PUSH, "getRegistrationId failed, errorCode = " + error + ", msg = " + msg);
            }
        });
    }
}
