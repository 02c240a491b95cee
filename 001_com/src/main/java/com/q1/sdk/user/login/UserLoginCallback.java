/*
 * Login callback configured per login method through its Builder; on success or failure it runs
 * analytics reports and forwards the outcome to an optional InnerCallback. Failures are also
 * handed to LoginCallbackDispatcher.dispatchLoginResult with null user info, while successes are
 * not dispatched from here. On success, updateLoginState uses LoginRepository's inited flag to
 * choose between the random-register step and completing the flow, then clears the flag. loginType
 * selects the per-method event name in both paths, and the base class handler runs first each
 * time.
 */
package com.q1.sdk.user.login;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.helper.LoginReporter;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.repository.LoginRepository;

public class UserLoginCallback extends BaseLoginCallback {

	public String username;

	public String accessToken;

	/**
	 * Login-method code; only 1, 2, 3, 4, 7, 8 and 9 map to per-method events, and any other value
	 * skips them.
	 */
	public int loginType;

	/**
	 * May be null; both uses check for that before calling.
	 */
	public InnerCallback<LoginEntity> innerCallback;

	public UserLoginCallback(Builder builder) {

		this.username = Builder.getUsername(builder);
		this.accessToken = Builder.getAccessToken(builder);
		this.loginType = Builder.getLoginType(builder);
		this.innerCallback = Builder.getCallback(builder);

		// 0 is the int default, so a builder without setLoginType reaches this branch;
		// construction still goes ahead after the log.
		if (loginType == 0) {
			Q1LogUtils.e(Q1Tag.Q1_LOGIN,"UserLoginCallback未设置loginType");
		}
		
	}

	@Override
	public int getLoginType() {
		return loginType;
	}

	@Override
	public String getLoginAccount() {
		// The access token serves as the account value, passed to showRandomRegister together with
		// the display name.
		return accessToken;
	}

	@Override
	public String getDisplayName() {
		// A null or empty username gives "", otherwise it is lower-cased with the default locale.
		return TextUtils.isEmpty(username)? "" : username.toLowerCase();
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		// The base handler runs before any report is sent.
		super.onFailure(errorCode, msg);
		reportUserLoginFail(errorCode, msg);
		LoginReporter.trackRegisterLoginError(msg, errorCode, loginType);

		// 每个登录方式的登录失败上报
		reportLoginFailure(msg, errorCode);
		// The user-wide failure event above is sent for every loginType, while the per-method one
		// needs a known type.
		Q1LogUtils.d(Q1Tag.Q1_LOGIN, "login onFailure "
				+ "errorCode:" + errorCode + ",msg:" + msg +"，username：" + getDisplayName());

		// The inner callback hears first; afterwards errorCode becomes the dispatcher's result
		// code, so its switch picks the error report from this value.
		if (innerCallback != null) {
			innerCallback.onFailure(errorCode, msg);
		}

		// 统一登录结果回调
		LoginCallbackDispatcher.dispatchLoginResult(errorCode, null, msg);
	}

	@Override
	public void onSuccess(LoginEntity data, String msg) {
		// Delegates so both success entry points share one path.
		onLoginSuccess(data, msg);
	}

	@Override
	public void onLoginSuccess(LoginEntity entity, String msg) {
		// Order is base handler, then state update, then the per-method report, and last the inner
		// callback.
		super.onLoginSuccess(entity, msg);
		updateLoginState(entity);
		reportLoginSuccess(msg);

		if (innerCallback != null) {
			innerCallback.onSuccess(entity, msg);
		}
	}
	
	/**
	 * 更新登录状态
	 */
	private void updateLoginState(LoginEntity entity) {
		// The flag is read and then cleared unconditionally below. The random-register step is
		// therefore offered at most once per setting of the flag, and later logins go straight to
		// onLoginComplete.
		if (CacheFactory.obtainRepository(LoginRepository.class).isInited()) {
			CacheFactory.obtainUseCase(LoginFlowController.class).showRandomRegister(entity, getDisplayName(), getLoginAccount());
		} else {
			CacheFactory.obtainUseCase(LoginFlowController.class).onLoginComplete();
		}
		CacheFactory.obtainRepository(LoginRepository.class).setInited(false);
	}
	
	public static Builder newBuilder() {

		return new Builder();
	}

	/**
	 * Plain setters with no validation; any field can stay null or 0, and the constructor copies
	 * them as they are.
	 */
	public static class Builder {

		public String username;

		public String accessToken;

		public int loginType;

		public InnerCallback<LoginEntity> callback;

		public Builder() {

		}

		public Builder setLoginType(int loginType) {
			this.loginType = loginType;
			return this;
		}

		public Builder setCallback(InnerCallback<LoginEntity> callback) {
			this.callback = callback;
			return this;
		}

		public Builder setAccessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder setUsername(String username) {
			this.username = username;
			return this;
		}

		public UserLoginCallback build() {

			return new UserLoginCallback(this);
		}

		public static String getUsername(Builder builder) {
			return builder.username;
		}

		public static String getAccessToken(Builder builder) {
			return builder.accessToken;
		}

		public static int getLoginType(Builder builder) {
			return builder.loginType;
		}

		public static InnerCallback getCallback(Builder builder) {
			return builder.callback;
		}

	}

	private void reportUserLoginFail(int resultCode, String msg) {
		ReportApi.action(ReportConstants.Q1_USER_LOGIN_FAIL)
				.params("resultCode", resultCode)
				.params("message", msg)
				.params("loginType", loginType)
				.target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
				.track();
	}

	// 登录成功，上报
	private void reportLoginSuccess(String msg) {
		// An empty name means no event. For example, loginType 5 hits default, keeps "", and only
		// a debug line is logged.
		String eventName = "";
		switch (loginType) {
			case 8: // QQ
				eventName = ReportConstants.REQUEST_QQ_LOGIN_SUC;
				break;
			case 1: // phone
				eventName = ReportConstants.REQUEST_PHONE_LOGIN_SUC;
				break;
			case 4: // visitor
				eventName = ReportConstants.REQUEST_VISITOR_LOGIN_SUC;
				break;
			case 3: // one key
				eventName = ReportConstants.REQUEST_ONE_KEY_LOGIN_SUC;
				break;
			case 7: // WeChat
				eventName = ReportConstants.REQUEST_WX_LOGIN_SUC;
				break;
			case 9: // TapTap
				eventName = ReportConstants.REQUEST_TAP_LOGIN_SUC;
				break;
			case 2: // account
				eventName = ReportConstants.REQUEST_ACCOUNT_LOGIN_SUC;
				break;
			default:
				break;
		}
		if (TextUtils.isEmpty(eventName)) {
			Q1LogUtils.d(Q1Tag.Q1_LOGIN, "reportSuc().eventName为空，不上报；loginType = " + loginType);
			return;
		}
		// Success events pass error code 0 into the same property map used for failures.
		reportEvent(eventName, msg, 0);
	}

	// 登录失败，上报
	private void reportLoginFailure(String msg, int errorCode) {
		String eventName = "";
		switch (loginType) {
			case 8: // QQ
				eventName = ReportConstants.REQUEST_QQ_LOGIN_FAILED;
				break;
			case 1: // phone
				eventName = ReportConstants.REQUEST_PHONE_LOGIN_FAILED;
				break;
			case 4: // visitor
				eventName = ReportConstants.REQUEST_VISITOR_LOGIN_FAILED;
				break;
			case 3: // one key
				eventName = ReportConstants.REQUEST_ONE_KEY_LOGIN_FAILED;
				break;
			case 7: // WeChat
				eventName = ReportConstants.REQUEST_WX_LOGIN_FAILED;
				break;
			case 9: // TapTap
				eventName = ReportConstants.REQUEST_TAP_LOGIN_FAILED;
				break;
			case 2: // account
				eventName = ReportConstants.REQUEST_ACCOUNT_LOGIN_FAILED;
				break;
			default:
				break;
		}
		if (TextUtils.isEmpty(eventName)) {
			Q1LogUtils.d(Q1Tag.Q1_LOGIN, "reportFail().eventName为空，不上报；loginType = " + loginType);
			return;
		}
		reportEvent(eventName, msg, errorCode);
	}

	// 进行测报
	private void reportEvent(String eventName, String msg, int errorCode) {
		// ReportUtils builds the properties from msg and errorCode, and the event is tagged with
		// getLogTag().
		Q1Logger.report(eventName, ReportUtils.getPropertiesMap(msg, errorCode), getLogTag());
	}
}
