/*
 * Tracks the state of the red packet activity and sends red packet requests to UserApi.
 * checkRedPacketActivity asks the server whether an activity exists for the current server id. Its
 * callbacks set status to OPEN or CLOSE, fill RedRepository with icon URLs, and pick the float
 * ball image and position. fetchRedPacket loads the main red packet data for the current role and
 * server and stores the float button percentage, which getRedPacketPercentage returns.
 * getRedPacketStatus combines status with the game's own switch. hideRedPacketIcon and
 * showRedPacketTips both rerun the activity check and act only when it succeeds.
 */
package com.q1.sdk.user.account.impl;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.account2.RedPacketApi;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.entity.RedPacketEntity;
import com.q1.sdk.user.entity.RedPacketIconEntity;
import com.q1.sdk.user.login.ResultListener;
import com.q1.sdk.user.login2.FloatBallManager;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.repository.RedRepository;
import com.q1.sdk.user.dialog.RedPacketStatus;

import java.util.Arrays;

/**
 * Callers that get this object through RedPacketProvider.getRedPacketApi share the three state
 * fields below for as long as the provider's static reference is not reassigned.
 */
public class DefaultRedPacketApi implements RedPacketApi {
    /**
     * Patch hook read by the PatchProxy checks in this class's own methods. Each anonymous
     * callback below declares its own hook, which hides this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The game switch. getRedPacketStatus reads it to turn OPEN into GAME_RED, and
     * isRedPacketOpened ignores it.
     */
    public boolean gameRedPacketEnabled;
    /**
     * Stays UNKNOWN until checkRedPacketActivity gets a reply. It becomes OPEN on a success that
     * carries a non-null entity and CLOSE on any failure. A success with a null entity leaves it
     * unchanged.
     */
    public RedPacketStatus status = RedPacketStatus.UNKNOWN;
    /**
     * Stays 100 until the first successful fetchRedPacket, then holds the entity's value.
     */
    public int floatBtnPercentage = 100;

    // 供回调中更新浮球百分比
    public static int setFloatBtnPercentage(DefaultRedPacketApi defaultRedPacketApi, int percentage) {
        defaultRedPacketApi.floatBtnPercentage = percentage;
        return percentage;
    }

    /**
     * A static bridge that lets the anonymous callbacks reach the private getRedPacketLogTag.
     * Because it is static, PatchProxy gets a null target and a static flag of true.
     */
    public static Q1Tag getLogTag(DefaultRedPacketApi defaultRedPacketApi) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{defaultRedPacketApi}, null, changeQuickRedirect, true, 1015, new Class[]{DefaultRedPacketApi.class}, Q1Tag.class);
        if (proxy.isSupported) {
            return (Q1Tag) proxy.result;
        }
        return defaultRedPacketApi.getRedPacketLogTag();
    }

    // 供回调中更新红包活动状态
    public static RedPacketStatus setStatus(DefaultRedPacketApi defaultRedPacketApi, RedPacketStatus redPacketStatus) {
        defaultRedPacketApi.status = redPacketStatus;
        return redPacketStatus;
    }

    /**
     * Supplies the tag attached to every Q1Logger.report call in the callbacks.
     */
    private Q1Tag getRedPacketLogTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1009, new Class[0], Q1Tag.class);
        if (proxy.isSupported) {
            return (Q1Tag) proxy.result;
        }
        return Q1Object.Q1RedPacketObject.getTag();
    }

    @Override
    public void requestRedPacket(long roleId, int serverId, Integer[] integers, InnerCallback<String> callback) {
        // Returns without ever calling callback when PatchProxy takes over or when NetWorkUtils
        // reports no network, so a caller waiting on callback gets no reply in those cases.
        if (PatchProxy.proxy(new Object[]{new Long(roleId), new Integer(serverId), integers, callback}, this, changeQuickRedirect, false, 1014, new Class[]{Long.TYPE, Integer.TYPE, Integer[].class, InnerCallback.class}, Void.TYPE).isSupported || !NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_RED_PACKET, "领取红包" + serverId + ",integers：" + Arrays.toString(integers));
        // Role id, server id and the array are passed on unchanged. Success or failure reaches
        // callback from UserApi.
        UserApi.getInstance().receiveWalletReward(roleId, serverId, integers, callback);
    }

    @Override
    public void fetchRedPacket(final InnerCallback<RedPacketEntity> listener, boolean cleanMap) {
        if (PatchProxy.proxy(new Object[]{listener, new Byte(cleanMap ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1011, new Class[]{InnerCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Role and server ids are read from GameDataManager at call time, not taken as arguments,
        // so the request uses whatever ids GameDataManager holds at that moment.
        UserApi.getInstance().getRedPacketMain(GameDataManager.getInstance().getRoleId(), GameDataManager.getInstance().getServerId(), cleanMap, new InnerCallback<RedPacketEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RedPacketEntity data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 1021, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                onRedPacketSuccess(data, msg);
            }

            public void onRedPacketSuccess(RedPacketEntity redPacketEntity, String successMsg) {
                if (PatchProxy.proxy(new Object[]{redPacketEntity, successMsg}, this, changeQuickRedirect, false, 1019, new Class[]{RedPacketEntity.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // listener may be null. The percentage update below still runs.
                if (listener != null) {
                    listener.onSuccess(redPacketEntity, successMsg);
                }
                // This runs after listener.onSuccess. A listener that calls getRedPacketPercentage
                // inside its callback therefore still sees the old value, which is 100 on the
                // first fetch.
                DefaultRedPacketApi.setFloatBtnPercentage(DefaultRedPacketApi.this, redPacketEntity.getFloatBtnPercentage());
            }

            @Override
            public void onFailure(int resultCode, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(resultCode), message}, this, changeQuickRedirect, false, 1020, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failure is reported with its message and code, then shown as a toast on the
                // current activity, and only then passed to a non-null listener.
                Q1Logger.report(ReportConstants.REQUEST_REDPACKET_MAIN_FAILED, ReportUtils.getPropertiesMap(message, resultCode), DefaultRedPacketApi.getLogTag(DefaultRedPacketApi.this));
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
                if (listener != null) {
                    listener.onFailure(resultCode, message);
                }
            }
        });
    }

    @Override
    public void checkRedPacketActivity(final ResultListener<String> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1008, new Class[]{ResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // If serverId is 0 or negative, no request is made and listener is never called.
        // hideRedPacketIcon and showRedPacketTips then do nothing at all.
        final int serverId = GameDataManager.getInstance().getServerId();
        if (serverId > 0) {
            UserApi.getInstance().isRedPacketExist(serverId, new InnerCallback<RedPacketIconEntity>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onIconSuccess(RedPacketIconEntity entity, String successMsg) {
                    if (PatchProxy.proxy(new Object[]{entity, successMsg}, this, changeQuickRedirect, false, 1016, new Class[]{RedPacketIconEntity.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A success whose entity is null skips every state change below but still
                    // reaches listener.onSuccess.
                    if (entity != null) {
                        Q1LogUtils.i(Q1Tag.Q1_RED_PACKET, "红包活动已开启" + entity.toString());
                        DefaultRedPacketApi.setStatus(DefaultRedPacketApi.this, RedPacketStatus.OPEN);
                        Q1Logger.report(ReportConstants.REQUEST_REDPACKET_EXIST_SUC, ReportUtils.getPropertiesMap(successMsg, 0), DefaultRedPacketApi.getLogTag(DefaultRedPacketApi.this));
                        CacheFactory.obtainRepository(RedRepository.class).setOpenRed(true);
                        CacheFactory.obtainRepository(RedRepository.class).setIconExpand(entity.getIconExpand());
                        CacheFactory.obtainRepository(RedRepository.class).setIconCollapse(entity.getIconCollapse());
                        CacheFactory.obtainRepository(RedRepository.class).setIconBanner(entity.getIconBanner());
                        // A non-empty collapse icon URL becomes the float ball image. Otherwise
                        // the bundled redpacket_icon resource is used.
                        if (!TextUtils.isEmpty(entity.getIconCollapse())) {
                            CacheFactory.obtainUseCase(FloatBallManager.class).setDataSource(entity.getIconCollapse());
                        } else {
                            CacheFactory.obtainUseCase(FloatBallManager.class).setDataSource(R.mipmap.redpacket_icon);
                        }
                        // The open-activity position (0.5, 1.0) differs from the one set on
                        // failure (0.65, 0.7).
                        CacheFactory.obtainUseCase(FloatBallManager.class).setPosition(0.5f, 1.0f);
                    }
                    // Called after the state updates, and with no null check, so callers must pass
                    // a non-null listener.
                    listener.onSuccess(successMsg);
                }

                @Override
                public void onFailure(int resultCode, String message) {
                    if (PatchProxy.proxy(new Object[]{new Integer(resultCode), message}, this, changeQuickRedirect, false, 1017, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null message becomes the empty string, so both the report and
                    // listener.onFailure always get a non-null String.
                    if (message == null) {
                        message = "";
                    }
                    Q1LogUtils.i(Q1Tag.Q1_RED_PACKET, "红包活动暂未开启");
                    CacheFactory.obtainRepository(RedRepository.class).setOpenRed(false);
                    Q1Logger.report(ReportConstants.REQUEST_REDPACKET_EXIST_FAILED, ReportUtils.getPropertiesMap(message, resultCode), DefaultRedPacketApi.getLogTag(DefaultRedPacketApi.this));
                    // With no activity, the float ball falls back to the company logo from
                    // ConfigUseCase.
                    CacheFactory.obtainUseCase(FloatBallManager.class).setDataSource(CacheFactory.obtainUseCase(ConfigUseCase.class).getCompanyLogo());
                    CacheFactory.obtainUseCase(FloatBallManager.class).setPosition(0.65f, 0.7f);
                    listener.onFailure(message);
                    // status becomes CLOSE only after listener.onFailure. A listener that reads
                    // getRedPacketStatus inside its callback still sees the earlier value, while
                    // on the success path status is set before the listener runs.
                    DefaultRedPacketApi.setStatus(DefaultRedPacketApi.this, RedPacketStatus.CLOSE);
                }

                @Override
                public void onSuccess(RedPacketIconEntity data, String msg) {
                    if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 1018, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onIconSuccess(data, msg);
                }
            });
        }
    }

    @Override
    public void setGameRedPacketEnabled(boolean gameRedPacketEnabled) {
        this.gameRedPacketEnabled = gameRedPacketEnabled;
    }

    @Override
    public boolean isRedPacketOpened() {
        // Compares status directly and ignores gameRedPacketEnabled.
        return this.status == RedPacketStatus.OPEN;
    }

    @Override
    public RedPacketStatus getRedPacketStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1010, new Class[0], RedPacketStatus.class);
        if (proxy.isSupported) {
            return (RedPacketStatus) proxy.result;
        }
        // Example: OPEN with the game switch on gives GAME_RED, and OPEN with it off gives OPEN.
        // CLOSE and UNKNOWN are returned as they are, whatever the switch says.
        if (RedPacketStatus.OPEN.equals(this.status) && this.gameRedPacketEnabled) {
            return RedPacketStatus.GAME_RED;
        }
        return this.status;
    }

    @Override
    public void hideRedPacketIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is a raw ResultListener, so each message arrives as an Object and is cast
        // to String.
        checkRedPacketActivity(new ResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1024, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess((String) msg);
            }

            @Override
            public void onFailure(Object msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1023, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleFailure((String) msg);
            }

            // A failed check is ignored here. The failure callback has already reset the float
            // ball to the company logo.
            public void handleFailure(String failMsg) {
            }

            public void handleSuccess(String successMsg) {
                if (PatchProxy.proxy(new Object[]{successMsg}, this, changeQuickRedirect, false, 1022, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The pause comes after the success callback has already set the float ball image
                // and position.
                CacheFactory.obtainUseCase(FloatBallManager.class).pause();
            }
        });
    }

    @Override
    public int getRedPacketPercentage() {
        return this.floatBtnPercentage;
    }

    @Override
    public void showRedPacketTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reruns the activity check. Success opens the red packet center with the server's
        // message, and failure is only logged.
        checkRedPacketActivity(new ResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1028, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess((String) msg);
            }

            @Override
            public void onFailure(Object msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1027, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleFailure((String) msg);
            }

            public void handleFailure(String failMsg) {
                if (PatchProxy.proxy(new Object[]{failMsg}, this, changeQuickRedirect, false, 1026, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The message is never null, because checkRedPacketActivity replaces null with the
                // empty string.
                Q1LogUtils.i(Q1Tag.Q1_RED_PACKET, failMsg);
            }

            public void handleSuccess(String successMsg) {
                if (PatchProxy.proxy(new Object[]{successMsg}, this, changeQuickRedirect, false, 1025, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                CacheFactory.obtainUseCase(LoginFlowController.class).showRedPacketCenter(successMsg);
            }
        });
    }
}
