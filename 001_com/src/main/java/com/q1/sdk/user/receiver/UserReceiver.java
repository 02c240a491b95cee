/*
 * Wires the user module into the SDK-wide LiveDataBus: onInit registers forever-observers for user
 * dialogs, config changes, report events, session refresh, WeChat results and web-view session
 * refresh. Each handler pulls its collaborators from CacheFactory or from singletons at the moment
 * an event arrives, so nothing is held in fields. Report events fan out by action name to ad
 * tracking, role-login state and log upload. Session-refresh events replay a deferred HTTP request
 * once the session is renewed, or fall back to the login flow. Regulatory and dialog events are
 * mostly pushed onto the MAIN thread pool before touching UI.
 */
package com.q1.sdk.user.receiver;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.Advertiser;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.apm.Q1ApmHelper;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.RequestParams;
import com.q1.sdk.common.receiver.IModuleReceiver;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account2.RedPacketProvider;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.LoginResultListener;
import com.q1.sdk.user.community.FloatButtonManager;
import com.q1.sdk.user.dialog.LoginSource;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login2.FloatBallManager;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.SessionUseCase;
import com.q1.sdk.user.login2.ShanyanLoginUseCase;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.login2.WeChatAuthManager;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.AddictionRepository;
import com.q1.sdk.user.repository.UserCenterMenuUtils;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.utils.RegulationBizUtil;
import com.q1.sdk.video.VideoHelper;
import com.q1.sdk.wxapi.WXEntryActivity;

import java.util.HashMap;

/**
 * <pre>
 *     desc   : 所有与用户相关的事件都在UserReceiver里面处理
 * </pre>
 *
 * @path com.q1.sdk.user.receiver.UserReceiver
 * @see IModuleReceiver
 */
public class UserReceiver implements IModuleReceiver {


    /**
     * Only registers observers; no handler runs here. The exception is registerDomainObserver,
     * which observeConfigEvents calls on AccountRepository directly while registering.
     */
    @Override
    public void onInit() {
        //注册监听用户相关的弹窗
        observeUserDialogs();
        //注册监听配置相关的事件
        observeConfigEvents();
        //注册监听上报相关的事件
        observeReportEvents();

        // Registers the handler that resends a parked request after a session refresh. This is
        // separate from the H5 refreshSession observer below, which only reports the result back.
        observeRefreshSession();

        // 用于回调微信登录的结果
        LiveDataBus.get().with(BusForeverConstant.User.doWXHandleIntent, WXEntryActivity.class).observeForever(new Observer<WXEntryActivity>() {
            @Override
            public void onChanged(WXEntryActivity entryActivity) {
                // The bus carries the WXEntryActivity instance itself, and WeChatAuthManager reads
                // the WeChat response out of it.
                CacheFactory.obtainUseCase(WeChatAuthManager.class).handleResponse(entryActivity);
            }
        });

        //监听 webview 刷新session 刷新成功后监听
        LiveDataBus.get().with(CommonBusConstant.H5WebShare.refreshSession, InnerCallback.class).observeForever(new Observer<InnerCallback>() {
            @Override
            public void onChanged(InnerCallback callback) {
                // Refreshes the session for the web view and relays the result to the caller's
                // InnerCallback. Success always reports the fixed text "刷新成功", while failure
                // forwards the code and message unchanged.
                CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(false, new LoginResultListener() {
                    @Override
                    public void onSuccess(LoginEntity entity) {
                        callback.onSuccess(entity, "刷新成功");
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.onFailure(code, message);
                    }
                });
            }
        });
    }

    /**
     * Handles a request that was deferred until the session is renewed. RequestParams carries the
     * method, URL, loading flag, params and the caller's callback for the replay.
     */
    private void observeRefreshSession() {
        LiveDataBus.get().with(BusForeverConstant.User.doRefreshSession, RequestParams.class)
                .observeForever(new Observer<RequestParams>() {
                    @Override
                    public void onChanged(RequestParams requestParams) {
                        // The stored request is replayed only inside onSuccess, so it goes out
                        // after the refresh has finished, not in parallel with it.
                        CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(false, new LoginResultListener() {
                            @Override
                            public void onSuccess(LoginEntity entity) {
                                // A null RequestParams or an empty method still triggers the
                                // refresh, but nothing is resent and the request's callback is
                                // never called.
                                if (null != requestParams && !TextUtils.isEmpty(requestParams.getMethod())) {
                                    // Matching is exact and case-sensitive. For example, a method
                                    // of "GET" or "put" matches no case, so no request is sent and
                                    // its callback is not invoked.
                                    switch (requestParams.getMethod()) {
                                        case "get":
                                            UserApi.getInstance().getJsonWithHeaders(requestParams.getUrl(), requestParams.isShowLoading(), requestParams.getParams(), requestParams.getCallback());
                                            break;
                                        case "post":
                                            UserApi.getInstance().postJsonWithHeaders(requestParams.getUrl(), requestParams.isShowLoading(), requestParams.getParams(), requestParams.getCallback());
                                            break;
                                        case "patch":
                                            UserApi.getInstance().patchJsonWithHeaders(requestParams.getUrl(), requestParams.isShowLoading(), requestParams.getParams(), requestParams.getCallback());
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                // On refresh failure the parked request is dropped and the full
                                // login flow starts with an empty LoginSource array.
                                CacheFactory.obtainUseCase(UserManager2.class).startLogin(new LoginSource[0]);
                            }
                        });
                    }
                });
    }

    /**
     * Dispatches game report events by their action string. Unknown actions fall through to an
     * empty default.
     */
    private void observeReportEvents() {
        LiveDataBus.get().with(BusForeverConstant.Report.checkEvent, ReportRequest.class).observeForever(new Observer<ReportRequest>() {
            @Override
            public void onChanged(ReportRequest result) {
                // A missing request or action is logged and ignored, so later branches can rely on
                // a non-empty action.
                if (result == null || TextUtils.isEmpty(result.getAction())) {
                    Q1LogUtils.w(Q1Tag.Q1_REPORT, "UserReceiver[checkEvent] return, result is null.");
                    return;
                }
                // Read once for all branches. The login, upgrade and create branches call get on
                // it without a null check.
                HashMap<String, Object> paramsMaps = result.getParamsMaps();
                switch (result.getAction()) {
                    case "selectServer":
                        RedPacketProvider.getRedPacketApi().hideRedPacketIcon();
                        break;
                    case "login":
                        // Role-login state is published on the PUSH bus and stored in
                        // GameDataManager before the anti-addiction check and the ad-side role
                        // login.
                        LiveDataBus.get().with(BusForeverConstant.PUSH.roleLogin, Boolean.class).setValue(true);
                        GameDataManager.getInstance().setRoleLogin(true);

                        //未实名认证防沉迷弹窗
                        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needAuthGameLogin() && CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getReadNameStatus() == 3&&!CacheFactory.obtainRepository(AddictionRepository.class).isAuthTipStatus()){
                            // Shown only when all three hold: the config requires auth at game
                            // login, the user's real-name status equals 3, and
                            // AddictionRepository's auth-tip status is false.
                            Q1LogUtils.i(Q1Tag.Q1_REPORT, "显示重新实名认证提示");
                            UIManager.getInstance().show(WindowRegistry.gameAuthTipWindow);

                        }

                        // The same map is passed on, and the role id, user and login time are
                        // picked out there.
                        dispatchRoleLogin(paramsMaps);

                        break;
                    case "upgrade":
                        // Only an Integer level is copied. For example, Integer 12 gives
                        // params.level = 12, while a Long 12L or the string "12" leaves the
                        // AdParams default.
                        AdParams params = new AdParams();
                        Object level = paramsMaps.get(ActionConstants.ACTOR_LEVEL);
                        if (level instanceof Integer) {
                            params.level = (Integer) level;
                        }
                        Advertiser.getInstance().levelUp(params);
                        break;
                    case "create":
                        // Each of user, name and id is copied only when it is a String. For
                        // example, an actor id stored as Integer 1001 is skipped, and roleId keeps
                        // its default.
                        AdParams roleParams = new AdParams();
                        Object actorName = paramsMaps.get(ActionConstants.ACTOR_NAME);
                        Object actorId = paramsMaps.get(ActionConstants.ACTOR_ID);
                        Object user = paramsMaps.get(ActionConstants.USER);
                        if (user instanceof String) {
                            roleParams.userId = (String) user;
                        }
                        if (actorName instanceof String) {
                            roleParams.roleName = (String) actorName;
                        }
                        if (actorId instanceof String) {
                            roleParams.roleId = (String) actorId;
                        }
                        Advertiser.getInstance().createRole(roleParams);
                        break;
                    case "feedback":
                        // Feedback uses the report's ext map rather than paramsMaps as the upload
                        // input.
                        Q1ApmHelper.uploadLogFile(result.getReportExtMaps());
                        break;
                    default:
                }

            }
        });
    }

    private void observeConfigEvents() {
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState, Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasAgree) {
                // Runs on every privacy-state post; the Boolean value itself is never read, so
                // true and false trigger the same hide, start and video init.
                CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).hide();
                CacheFactory.obtainRepository(AccountRepository.class).onStart();

                VideoHelper.init();

            }
        });

        LiveDataBus.get().with(BusForeverConstant.Config.onChangeEnvironment).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object objects) {
                // Clears the static cached menu entity before pausing the float ball on an
                // environment change.
                UserCenterMenuUtils.menuEntity = null;
                CacheFactory.obtainUseCase(FloatBallManager.class).pause();
            }
        });

        LiveDataBus.get().with(BusForeverConstant.Config.onConfigState, Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean configState) {
                // configState is auto-unboxed, so a posted null would throw a NullPointerException
                // here; only true queries the red-packet icon.
                if(configState){
                    RedPacketProvider.getRedPacketIconApi().queryRedPacketIcon(null);
                }
            }
        });

        // Registered directly rather than through a bus event, so it happens once per
        // observeConfigEvents call.
        CacheFactory.obtainRepository(AccountRepository.class).registerDomainObserver();
    }


    /**
     * Dialog and float-ball handlers. Some hop to the MAIN pool first, while the visitor, pay-auth
     * and user-center handlers act on whatever thread delivers the event.
     */
    private void observeUserDialogs() {
        LiveDataBus.get().with(BusForeverConstant.User.showUpdatePassDialog).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Runs the account-security prompt through the MAIN pool, so the UI work happens
                // off the posting thread.
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        CacheFactory.obtainUseCase(LoginFlowController.class).showAccountSecurityPrompt();
                    }
                });
            }
        });

        LiveDataBus.get().with(BusForeverConstant.User.showFloatBall).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        //显示浮球
                        CacheFactory.obtainUseCase(FloatBallManager.class).pause();
                    }
                });
            }
        });

        LiveDataBus.get().with(BusForeverConstant.User.hideFloatBall).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏浮球
                        CacheFactory.obtainUseCase(FloatBallManager.class).stop();
                    }
                });
            }
        });

        // Shown straight from the observer with no thread hop.
        LiveDataBus.get().with(BusForeverConstant.User.showVisitorFreeHintDialog).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {


                //游客试玩时长
                UIManager.getInstance().show(WindowRegistry.visitorFreeHintWindow);
            }
        });

        //实名认证
        LiveDataBus.get().with(BusForeverConstant.User.showPayAuthenticationDialog).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                UIManager.getInstance().show(WindowRegistry.payAuthenticationWindow);
            }
        });


        LiveDataBus.get().with(BusForeverConstant.User.showRegulatoryView, Q1PlatformEnum.RegulatoryType.class).observeForever(new Observer<Q1PlatformEnum.RegulatoryType>() {
            @Override
            public void onChanged(Q1PlatformEnum.RegulatoryType typeEnum) {

                // Delegated so the switch can run inside a MAIN-pool Runnable.
                dispatchRegulatoryView(typeEnum);

            }
        });

        LiveDataBus.get().with(BusForeverConstant.User.closeUserCenter).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Closing the user center means hiding the community dialog held by
                // FloatButtonManager.
                FloatButtonManager.getInstance().hideCommunityDialog();
            }
        });
    }


    /**
     * Builds ad params for a role login from the report map. A key is copied only when its value
     * is a String, and missing keys leave the AdParams defaults.
     */
    private void dispatchRoleLogin(HashMap<String, Object> data) {

        Object actorId = data.get(ActionConstants.ACTOR_ID);
        Object user = data.get(ActionConstants.USER);
        Object loginTime = data.get(ActionConstants.LOGIN_TIME);
        AdParams params = new AdParams();
        if (actorId instanceof String) {
            params.roleId = (String) actorId;
        }
        if (user instanceof String) {
            params.userId = (String) user;
        }
        // Only a String login time is used, and an empty string is skipped. For example, "1700"
        // gives gameRoleLastLoginTime 1700, whereas a non-numeric string makes Integer.parseInt
        // throw NumberFormatException inside the observer.
        if (loginTime instanceof String) {
            if (!TextUtils.isEmpty((String) loginTime)) {
                params.gameRoleLastLoginTime = Integer.parseInt((String) loginTime);
            }
        }

        Advertiser.getInstance().roleLogin(params);
    }


    //官方防沉迷
    private void dispatchRegulatoryView(Q1PlatformEnum.RegulatoryType typeEnum) {
        // The whole switch runs on the MAIN pool, because the branches show or hide views or open
        // pages.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                switch (typeEnum) {
                    case SHOW_SDK_AGE_VIEW:
                        PopBizUtils.showAge();
                        break;
                    case HIDE_SDK_AGE_VIEW:
                        PopBizUtils.hideAge();
                        break;
                    case SHOW_LOGOFF_PAGE:
                        // The page-opening branches take the current activity from
                        // ContextRepository at run time, not at the moment the event is posted.
                        RegulationBizUtil.clickCloseAccount(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
                        break;
                    case SHOW_SDK_LOGOFF_VIEW:
                        PopBizUtils.showLogoff();
                        break;
                    case HIDE_SDK_LOGOFF_VIEW:
                        PopBizUtils.hideLogoff();
                        break;
                    case SHOW_AGREEMENT_PAGE:
                        RegulationBizUtil.clickPrivacy(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
                        break;
                    case SHOW_SDK_AGREEMENT_VIEW:
                        PopBizUtils.showPrivacy();
                        break;
                    case HIDE_SDK_AGREEMENT_VIEW:
                        PopBizUtils.hidePrivacy();
                        break;
                    default:
                        // Any enum value without a case here is logged as an integration error and
                        // otherwise ignored.
                        Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "Q1PlatformSDK.showRegulatoryView() 接入异常，typeEnum类型未知");
                        break;
                }
            }
        });

    }

}
