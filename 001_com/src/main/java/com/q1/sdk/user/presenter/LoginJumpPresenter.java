/*
 * Turns the choice made on a login page into a concrete login action or window. jumpToPage is the
 * entry point. It sets the agree-protocol flag on the LiveDataBus, then switches on the login
 * type. Each case goes to password, third-party, phone-captcha, visitor or automatic login, or
 * opens another window. When an account login fails, a sliding verification is requested with the
 * error code. sendPhoneCaptcha limits code sends through PhoneCodeThrottle, keyed on the phone and
 * the value 1.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account.PasswordLoginPresenter;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.callback.PasswordActionListener;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.LoginContract;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.login2.AccountLoginUseCase;
import com.q1.sdk.user.login2.AccountUseCase;
import com.q1.sdk.user.login2.CaptchaUseCase;
import com.q1.sdk.user.login2.LoginUseCase;
import com.q1.sdk.user.login2.ThirdPartyLoginUseCase;
import com.q1.sdk.user.repository.LoginRepository;

import java.util.HashMap;

/**
 * @description: 账号登录逻辑
 */
public class LoginJumpPresenter extends BasePresenter implements LoginContract.LoginPresenter {

    @Override
    public void getConfigData(Object data) {
        // getConfigData expects a JumpBuilder, and any other object type throws ClassCastException
        // at this cast.
        prepareJump((JumpBuilder) data);
    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    public LoginContract.LoginModel createModel() {
        // PasswordLoginPresenter serves as the LoginModel, and loginAndNotify uses it through
        // mModel.
        return new PasswordLoginPresenter();
    }

    @Override
    public Q1Tag getTag() {
        // Reports made by this presenter, such as the captcha click, carry the tag of
        // Q1PrivacyObject.
        return Q1Object.Q1PrivacyObject.getTag();
    }


    @Override
    public void jumpToPage(LoginPageInfo loginPageInfo) {
        // A null page is only reported as a developer exception. The protocol flag is not set in
        // that case.
        if (loginPageInfo == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("doJumpPage, mLoginPageInfo 为空");
            return;
        }
        // Runs before the switch, so true is posted for every non-null page, including the types
        // that do nothing else.
        LiveDataBus.get().with(UiActions.AgreeProtocolAction.agreeProtocol, Boolean.class).setValue(true);

        LoginPageInfo.LoginType loginType = loginPageInfo.getLoginType();
        String nickName = loginPageInfo.getAccount();
        String pwd = loginPageInfo.getPassword();

        // A null login type makes this enum switch throw NullPointerException.
        switch (loginType) {
            // These two types do no more than set the protocol flag.
            case SHARE_ACCOUNT:
            case SHANYAN_LOGIN:
                break;
            case ACCOUNT:
                // ACCOUNT uses a new LoginPresenter instance, not loginByAccount or this
                // presenter's model.
                new LoginPresenter().login(nickName, pwd, true);
                break;
            case WEIXIN:
                loginWeixin();
                break;
            case QQ:
                loginQQ();
                break;
            case PHONE:
                // For PHONE, the account field carries the phone number.
                sendPhoneCaptcha(nickName);
                break;
            case TAPTAP:
                loginTapTap();
                break;
            case VISITOR:
                loginVisitor();
                break;
            case NO_UI:
                CacheFactory.obtainUseCase(LoginUseCase.class).autoLogin();
                break;
            case QUICK: {
                // QUICK gets the account type from AccountUseCase using the name and password,
                // then logs in with that type.
                int accountType = CacheFactory.obtainUseCase(AccountUseCase.class).resolveLoginType(nickName, pwd);
                loginByAccount(nickName, pwd, accountType);
            }
            break;
            case RETRIEVE_ACCOUNT:
                // The retrieve-password window gets the account name, and the retrieve-account
                // window gets 0.
                UIManager.getInstance().show(WindowRegistry.retrieveAccountWayWindow, 0);
                break;
            case RETRIEVE_PASSWORD: {
                UIManager.getInstance().show(WindowRegistry.retrievePassWindow, nickName);
            }
            break;
            case OTHER_ACCOUNT:
                UIManager.getInstance().show(WindowRegistry.accountLoginRegisterWindow);
                break;
            case OTHER_PHONE:
                UIManager.getInstance().show(WindowRegistry.phoneLoginWindow);
                break;
            case OTHER_QUICK:
                UIManager.getInstance().show(WindowRegistry.quickLoginWindow);
                break;
            default:
                // Only reached for enum values that no case above names.
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("doJumpPage：loginType未知");
                break;
        }
    }

    public void prepareJump(JumpBuilder jumpBuilder) {

    }

    @Override
    public void loginByAccount(String account, String pwd, int accountType) {
        // Nothing happens here on success. Only failures are handled.
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).loginWithType(account, pwd, accountType, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String msg) {

            }

            @Override
            public void onFailure(int code, String msg) {
                // The sliding verification gets 2 as its second argument and the server code as
                // its third; loginAndNotify passes 1 as the second instead. The server message is
                // then shown as a toast.
                CacheFactory.obtainUseCase(LoginUseCase.class).showSlidingVerify(account, 2, code);
                showServerFailToast(msg);
            }
        });
    }

    @Override
    public void loginWeixin() {
        CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithWx();
    }

    @Override
    public void loginTapTap() {
        CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithTap();
    }

    @Override
    public void loginVisitor() {
        // Visitor login only handles failure, by showing the server message.
        CacheFactory.obtainUseCase(LoginUseCase.class).requestAuth(new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String msg) {

            }

            @Override
            public void onFailure(int code, String msg) {
                showServerFailToast(msg);
            }
        });
    }

    /**
     * Unlike loginByAccount, this goes through mModel. On success it posts true on the
     * login-success channel. On failure it requests a sliding verification with 1 and shows no
     * toast.
     */
    public void loginAndNotify(final String account, String password) {
        ((LoginContract.LoginModel) mModel).loginByPassword(account, password, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String msg) {
                LiveDataBus.get().with(UiActions.LoginSucAction.loginSuc, Boolean.class).setValue(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                CacheFactory.obtainUseCase(LoginUseCase.class).showSlidingVerify(account, 1, code);
            }
        });
    }

    @Override
    public void loginQQ() {
        // null is passed to the QQ login.
        CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithQq(null);
    }

    @Override
    public void sendPhoneCaptcha(final String phone) {
        HashMap<String, Object> params = new HashMap<>();
        // The number is masked with getStarMobile before it is logged.
        params.put(ReportConstants.MOBILE, StringUtil.getStarMobile(phone));
        Q1Logger.report(ReportConstants.PHONE_CLICK_CAPTCHA, params, getTag());

        new JumpBuilder().setMobile(phone);
        // canSendCode, sendVerificationCode and recordSend all get the phone together with 1, so
        // the throttle is kept per phone and that value.
        if (PhoneCodeThrottle.canSendCode(phone, 1)) {
            CacheFactory.obtainUseCase(CaptchaUseCase.class).sendVerificationCode(phone, 1, new PasswordActionListener() {
                @Override
                public void onInputChanged(String msg) {

                }

                @Override
                public void onBegin() {

                }

                @Override
                public void onResult(boolean isSuccess, String type, int errCode, String mobile) {

                }

                // All follow-up work happens in onHint. The other callbacks are empty, so if
                // onHint is never called, the phone is not stored, the send is not recorded and no
                // window opens.
                @Override
                public void onHint(String hint) {
                    CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);
                    //提示语言
                    Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_send_verification_for_phone));
                    //记录下发送时间
                    PhoneCodeThrottle.recordSend(phone, 1);
                    //跳转到验证码界面
                    UIManager.getInstance().show(WindowRegistry.captchaVerifyWindow, true);
                }
            });
        } else {
            // When the throttle refuses, no code is sent. The phone is still stored, and the
            // captcha window opens with false instead of true.
            CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);
            UIManager.getInstance().show(WindowRegistry.captchaVerifyWindow, false);
        }
    }
}
