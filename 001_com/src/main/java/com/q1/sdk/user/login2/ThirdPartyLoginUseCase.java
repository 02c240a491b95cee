/*
 * Drives third-party login for QQ, WeChat and TapTap. Each loginWith method obtains the matching
 * auth manager from CacheFactory and gives it a BaseLoginCallback; on authorization success that
 * callback reports the event and sends the returned token JSON to the backend login through
 * UserApi, and on failure it reports the error details. QQ and WeChat share doThirdTokenLogin,
 * which sends an access token and openid; TapTap has its own path, which sends mac key, access
 * token and client id. The network status is checked before any backend request. The backend
 * result arrives in a UserLoginCallback whose inner callback dismisses ShanyanLoginUseCase on
 * success and shows the message as a tip on failure.
 */
package com.q1.sdk.user.login2;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.CountListener;
import com.q1.sdk.user.contract.BaseLoginCallback;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.ThirdEntity;
import com.q1.sdk.user.login.UserLoginCallback;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;

/**
 * QQ、微信、TapTap第三方登录使用
 */

public class ThirdPartyLoginUseCase implements IUseCase {


    public ThirdPartyLoginUseCase() {
    }

    /**
     * QQ登录
     * <p>
     * 启动qq登录授权界面，并基于授权返回信息请求后端登录，成功之后触发登录回调
     */
    public void loginWithQq(final CountListener countStep) {

        // Only this flow takes a CountListener, and only the failure branch notifies it.
        CacheFactory.obtainUseCase(QqAuthManager.class).startLogin(new BaseLoginCallback() {
            @Override
            public void onSuccess(String data, String status) {
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "qqLogin onSuccess:" + status);
                // QQ uses backend login type 8 and platform code 102, with the QQ app id as
                // platform id.
                ThirdPartyLoginUseCase.this.doThirdTokenLogin(ToastCode.CodeFrom.QQ, data,
                        status, ReportConstants.REQUEST_QQ_AUTH_SUC, 8, Q1MetaUtils.getQqAppId(),
                        102);

                ThirdPartyLoginUseCase.this.reportLoginEvent(EventStreamEnum.Login.QQTokenSuc);
            }

            @Override
            public void onLoginFailed(String errorCode, String errorMessage,
                                      int developCode, String developMessage) {
                ThirdPartyLoginUseCase.this.reportLoginError(errorCode, errorMessage, developCode, developMessage,
                        ReportConstants.REQUEST_QQ_AUTH_FAILED);
                ThirdPartyLoginUseCase.this.reportLoginEvent(EventStreamEnum.Login.QQTokenFail);

                // countStep may be null; when present it receives the developCode the auth manager
                // reported.
                if (countStep != null) {
                    countStep.onCountChanged(developCode);
                }
            }

        });
    }

    /**
     * 微信登录
     * <p>
     * 启动微信登录授权界面，并基于授权返回信息请求后端登录，成功之后触发登录回调
     */
    public void loginWithWx() {
        CacheFactory.obtainUseCase(WeChatAuthManager.class).startLogin(new BaseLoginCallback() {
            @Override
            public void onSuccess(String data, String status) {

                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "wxLogin onSuccess:" + status);
                // WeChat uses login type 7 and platform code 105, with the WeChat app id as
                // platform id.
                ThirdPartyLoginUseCase.this.doThirdTokenLogin(ToastCode.CodeFrom.WEIXIN,
                        data, status, ReportConstants.REQUEST_WX_AUTH_SUC, 7, Q1MetaUtils.getWxAppId(),
                        105);

                ThirdPartyLoginUseCase.this.reportLoginEvent(EventStreamEnum.Login.WXTokenSuc);

            }

            @Override
            public void onLoginFailed(String errorCode, String errorMessage,
                                      int developCode, String developMessage) {
                ThirdPartyLoginUseCase.this.reportLoginError(errorCode, errorMessage,
                        developCode, developMessage, ReportConstants.REQUEST_WX_AUTH_FAILED);
                ThirdPartyLoginUseCase.this.reportLoginEvent(EventStreamEnum.Login.WXTokenFail);
            }
        });
    }

    /**
     * TapTap登录
     * <p>
     * 启动taptap登录授权界面，并基于授权返回信息请求后端登录，成功之后触发登录回调
     * Taptap授权成功后返回的token异于其他三方，mac_key、access_token、client_id
     */
    public void loginWithTap() {
        // TapTap's success payload is the JSON built by TapAuthManagerImpl.sendLoginSuccess.
        CacheFactory.obtainUseCase(TapAuthManagerImpl.class).startLogin(new BaseLoginCallback() {
            @Override
            public void onSuccess(String data, String status) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "tap onSuccess");
                // Here the success event is reported before the backend login starts, while the QQ
                // and WeChat branches report it after starting.
                ThirdPartyLoginUseCase.this.reportLoginEvent(EventStreamEnum.Login.TapTokenSuc);
                onTapSuccess(data, status);

            }

            @Override
            public void onLoginFailed(String errorCode, String errorMessage, int developCode,
                                      String developMessage) {
                ThirdPartyLoginUseCase.this.reportLoginError(errorCode, errorMessage, developCode, developMessage,
                        ReportConstants.REQUEST_TAP_AUTH_FAILED);
                ThirdPartyLoginUseCase.this.reportLoginEvent(EventStreamEnum.Login.TapTokenFail);

            }


            private void onTapSuccess(String data, String status) {
                // Empty data is only logged; no error reaches the user and no backend call is
                // made.
                if (!TextUtils.isEmpty(data)) {
                    Q1Logger.report(ReportConstants.REQUEST_TAP_AUTH_SUC, ReportUtils
                                    .getPropertiesMap(status, 0),
                            ThirdPartyLoginUseCase.this.getTag());
                    // A parse that yields null shows the TAPTAP_PARAM_01 error and stops.
                    ThirdEntity tapEntity = GsonUtils.toBean(data, ThirdEntity.class);
                    if (tapEntity == null) {
                        Q1LogUtils.e(Q1Tag.Q1_LOGIN, "tap auth return tapEntity is null:");
                        showLoginError(ToastCode.CodeFrom.TAPTAP, ToastCode.CodeDetailLogin.TAPTAP_PARAM_01);
                        return;
                    }
                    // 请求后端登录前检查网络状态
                    if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN,
                            ToastCode.CodeFrom.TAPTAP)) {
                        // Without network the flow ends here with no backend call.
                        return;
                    }
                    // The backend receives login type 9 and platform code 130; the access_token
                    // passed is the token kid set by TapAuthManagerImpl.
                    UserLoginCallback loginCallback = new UserLoginCallback.Builder().setLoginType(9)
                            .setCallback(new InnerCallback() {

                                // Reached through onSuccess below, which casts the result to
                                // LoginEntity.
                                public void onLoginSuccess(LoginEntity entity, String msg) {
                                    CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).dismiss();
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);

                                }

                                @Override
                                public void onSuccess(Object entity, String msg) {
                                    onLoginSuccess((LoginEntity) entity, msg);
                                }
                            }).build();
                    UserApi.getInstance().openTapLogin(tapEntity.getMac_key(),
                            130, tapEntity.getAccess_token(),
                            tapEntity.getClient_id(), loginCallback);

                } else {
                    Q1LogUtils.e(Q1Tag.Q1_LOGIN, "doTapTokenLogin: data is empty");

                }
            }
        });
    }


    /**
     * 基于token请求后端登录
     *
     * @param thirdType    第三方授权，qq:102,weixin:105,taptap:130
     * @param subType      第三方对应的loginType
     * @param status       第三方登录的上报状态
     * @param reportCode   第三方登录的上报code
     * @param codeFrom     第三方登录的上报特定from
     * @param data         请求登录接口上报的参数
     */
    private void doThirdTokenLogin(ToastCode.CodeFrom codeFrom, final String data, final String status, final String reportCode,
                                   final int subType, final String platformId, final int thirdType) {
        // For example, QQ data with access_token and openid becomes openUserLogin(QQ app id, 102,
        // access_token, openid, callback); empty data is logged with the login type and nothing
        // else happens.
        if (!TextUtils.isEmpty(data)) {
            Q1Logger.report(reportCode,
                    ReportUtils.getPropertiesMap(status, 0),
                    getTag());

            ThirdEntity entity = null;
            // A parse exception is logged and leaves entity null, so it falls into the null check
            // below.
            try {
                entity = GsonUtils.toBean(data, ThirdEntity.class);
            } catch (Exception e) {
                Q1LogUtils.e(Q1Tag.Q1_LOGIN, "doThirdTokenLogin data 不符合预期格式");
            }

            // A null entity only logs and returns, so the login ends without any callback.
            if (entity == null) {
                Q1LogUtils.e(Q1Tag.Q1_LOGIN, "doThirdTokenLogin ThirdEntity is null");
                return;
            }
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "doThirdTokenLogin ThirdEntity");
            // 请求后端登录前检查网络状态
            if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, codeFrom)) {
                return;
            }
            // subType becomes the login type on the callback, and thirdType is sent as the
            // platform code to openUserLogin.
            UserLoginCallback loginCallback = UserLoginCallback.newBuilder().setLoginType(subType)
                    .setCallback(new InnerCallback() {

                        // Reached through onSuccess below, which casts the result to LoginEntity.
                        public void onLoginSuccess(LoginEntity entity, String msg) {
                            CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).dismiss();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);

                        }

                        @Override
                        public void onSuccess(Object entity, String msg) {
                            onLoginSuccess((LoginEntity) entity, msg);
                        }
                    }).build();
            UserApi.getInstance().openUserLogin(platformId, thirdType,
                    entity.getAccess_token(), entity.getOpenid(), loginCallback);
        } else {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "doThirdTokenLogin: data is empty, loginType: " + subType);
        }
    }

    /**
     * 上报登录事件
     *
     * @param status
     */
    private void reportLoginEvent(EventStreamEnum.Login status) {
        // The enum constant's name is the reported status, e.g. Login.QQTokenSuc sends
        // "QQTokenSuc".
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(status.name()));
    }

    /**
     * 上报错误信息
     */
    private void reportLoginError(String errorCode, String errorMessage, int developCode, String developMessage, String reportCode) {
        // errorCode is parsed as an int for the properties map and also stored raw under
        // error_code, so it must be a numeric string; e.g. errorCode "3" and developCode -102 give
        // error_code "3" and develop_code "-102".
        HashMap<String, Object> extendsMap = ReportUtils.getPropertiesMap(errorMessage, Integer.parseInt(errorCode));
        extendsMap.put("develop_message", developMessage);
        extendsMap.put("develop_code", String.valueOf(developCode));
        extendsMap.put("error_code", errorCode);
        Q1Logger.report(reportCode, extendsMap, getTag());
    }

    /**
     * Every report from this class uses the login object's tag.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

}
