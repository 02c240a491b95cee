/*
 * Drives phone binding. sendCaptcha asks CaptchaUseCase for a verification code, and bindPhone
 * submits the phone and code to AccountBindUseCase. Captcha results are reported through
 * reportEvent. A hint callback starts the UI countdown over LiveDataBus and records the send with
 * PhoneCodeThrottle. A successful bind hands control to UpgradeStrategyHolder.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.callback.PasswordActionListener;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.VerifyContract;
import com.q1.sdk.user.login2.AccountBindUseCase;
import com.q1.sdk.user.login2.CaptchaUseCase;
import com.q1.sdk.user.upgrade.strategy.UpgradeStrategyHolder;

import java.util.HashMap;

public class PhoneBindPresenter extends BasePresenter implements VerifyContract.VerifyPresenter {
	/**
	 * Builds the properties from the description and code, adds the trace under CODE_NUMBER, and
	 * sends the event with this presenter's tag.
	 */
	private void reportEvent(String keyEvent, String descrip, int code, String trace) {
		HashMap<String, Object> hashMap = ReportUtils.getPropertiesMap(descrip, code);
		hashMap.put(ReportConstants.CODE_NUMBER, trace);
		Q1Logger.report(keyEvent, hashMap, this.getTag());
	}

	@Override
	public void getConfigData(Object data) {

	}

	@Override
	public void sendCaptcha(final String phone) {
		CacheFactory.obtainUseCase(CaptchaUseCase.class).sendVerificationCode(phone, 5, new PasswordActionListener() {
			@Override
			public void onResult(boolean isSuccess, String descrip, int errCode, String codeNumber) {
				// Both outcomes go through the same helper and differ only in the event key.
				if (isSuccess) {
					reportCaptchaResult(PhoneBindPresenter.this, ReportConstants.REQUEST_BIND_GET_CAPTCHA_SUC, descrip, errCode, codeNumber);
				} else {
					reportCaptchaResult(PhoneBindPresenter.this, ReportConstants.REQUEST_BIND_GET_CAPTCHA_FAILED, descrip, errCode, codeNumber);
				}
			}

			@Override
			public void onBegin() {

			}

			@Override
			public void onInputChanged(String input) {

			}

			@Override
			public void onHint(String input) {
				// Two LiveData signals are posted, one for the send status and one to start the
				// countdown, and then the send for this phone is recorded in PhoneCodeThrottle.
				LiveDataBus.get().with(UiActions.CountDownAction.sendStatus, Boolean.class).setValue(true);
				LiveDataBus.get().with(UiActions.CountDownAction2.startCountDown, Boolean.class).setValue(true);
				PhoneCodeThrottle.recordSend(phone, 2);
			}
		});
	}

	@Override
	public void bindPhone(final String phone, String code) {
		HashMap<String, Object> hashMap = new HashMap<>();
		// The phone is masked before reporting, and the captcha is fully masked.
		hashMap.put(ReportConstants.MOBILE, StringUtil.getStarMobile(phone));
		hashMap.put(ReportConstants.CAPTCHA, StringUtil.getStarCaptcha(code));
		Q1Logger.report(ReportConstants.BIND_PHONE_CLICK_CONFIRM, hashMap, this.getTag());
		// Inside the callback, the code parameter shadows the captcha argument, so code there
		// means the server's result.
		CacheFactory.obtainUseCase(AccountBindUseCase.class).bindSecurityPhone(phone, code, new InnerCallback<String>() {
			@Override
			public void onSuccess(String data, String code) {
				// A new UpgradeStrategyHolder is created on each success to finish the flow. A
				// failure only shows the server message.
				new UpgradeStrategyHolder().handleComplete();
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				showServerFailToast(errorMsg);
			}
		});
	}

	@Override
	public IBaseModel initModel() {
		return createModel();
	}

	public VerifyContract.VerifyModel createModel() {
		return null;
	}

	/**
	 * Forwards to the given presenter's private reportEvent. The captcha listener calls it with
	 * PhoneBindPresenter.this.
	 */
	public static void reportCaptchaResult(PhoneBindPresenter verifyPresent, String keyEvent, String descrip, int code, String trace) {
		verifyPresent.reportEvent(keyEvent, descrip, code, trace);
	}
}
