/*
 * Refreshes the login session by sending the stored access and refresh tokens to
 * UserApi.refreshToken. Empty tokens fail at once with code -1101, and no request is sent. A
 * successful refresh is reported, saved through LoginUseCase and copied into the account list
 * before the listener hears of it. A failed one is reported and the server's message is shown as a
 * toast. The listener may be null on every path.
 */
package com.q1.sdk.user.login2;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.LoginResultListener;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;

/**
 * 会话业务
 * 会话相关都放在这里
 */
public class SessionUseCase implements IUseCase {


	public static final String LOG_TAG_PREFIX = "SessionUseCase.";

	private Q1Tag getTag() {
		return Q1Object.Q1LoginObject.getTag();
	}

	/**
	 * Static accessor so the anonymous InnerCallback can get the login tag for its Q1Logger.report
	 * calls.
	 */
	public static Q1Tag getTagOf(SessionUseCase instance) {
		return instance.getTag();
	}

	/**
	 * 更新会话凭证
	 */
	public void refreshSession(boolean checkLogin, final LoginResultListener listener) {
		// Both tokens come from the cached LoginRepository, then the call is passed to
		// requestRefresh.
		String accessToken = CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();
		String refreshToken = CacheFactory.obtainRepository(LoginRepository.class).getRefreshToken();
		requestRefresh(checkLogin, refreshToken, accessToken, listener);
	}

	/**
	 * @param refreshToken 刷新token
	 */
	public void requestRefresh(boolean checkLogin, String refreshToken, String accessToken,
	                           final LoginResultListener listener) {

		// Both tokens must be non-empty. If either is null or "", the listener gets -1101 "token
		// is null".
		if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
			Q1LogUtils.e(Q1Tag.Q1_LOGIN,LOG_TAG_PREFIX + "refreshSession() accessToken or refreshToken is null" );
			if (listener != null) {
				listener.onFailure(-1101, "token is null");
			}
			return;
		}

		UserApi.getInstance().refreshToken(accessToken, refreshToken,
				new InnerCallback<LoginEntity>() {

					@Override
					public void onSuccess(LoginEntity data, String resultMsg) {
						// The entity is saved first, then the account list is updated from
						// UserRepository's user info, and only after that is the listener told of
						// success.
						Q1Logger.report(ReportConstants.REQUEST_REFRESH_SESSION_SUC, ReportUtils.getPropertiesMap(resultMsg, 0), getTagOf(SessionUseCase.this));
						// 保存token
						CacheFactory.obtainUseCase(LoginUseCase.class).saveLoginEntity(data);
						// 更新账号列表
						CacheFactory.obtainRepository(AccountRepository.class)
								.updateAccount(CacheFactory.obtainRepository(UserRepository.class).getUserInfo());

						if (listener != null) {
							listener.onSuccess(data);
						}
					}

					@Override
					public void onFailure(int errorCode, String error) {

						Q1Logger.report(ReportConstants.REQUEST_REFRESH_SESSION_FAILED, ReportUtils.getPropertiesMap(error, errorCode), getTagOf(SessionUseCase.this));

						// 弹出服务器吐过来的异常信息
						Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), error);

						if (listener != null) {
							listener.onFailure(errorCode, error);
						}
					}
				}, checkLogin);
	}
}
