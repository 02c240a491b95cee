/*
 * Starts WeChat, QQ and TapTap logins through ThirdPartyLoginUseCase and decides which other login
 * entries the third-party view shows. Each login first passes shouldInterceptLogin, which can stop
 * it for the privacy window or a failed network check. refreshThirdLoginView reads LoginWayChecker
 * flags, reports an init error when no entry is visible, and posts the visibilities on
 * LiveDataBus.
 */
package com.q1.sdk.user.presenter;

import android.view.View;

import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.InitUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account.SwitchModelImpl;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.SwitchContract;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.entity.ThirdLoginInitBean;
import com.q1.sdk.user.login2.LoginWayChecker;
import com.q1.sdk.user.login2.ThirdPartyLoginUseCase;

public class ThirdLoginPresenter extends BasePresenter implements SwitchContract.SwitchPresenter {
	/**
	 * Returns true when the login must stop. The privacy window, shown with the page info, is
	 * checked first and only for non-silent logins. A silent login skips it but still goes through
	 * the network check, and a false network status stops the login.
	 */
	private boolean shouldInterceptLogin(ToastCode.CodeFrom fromWe, boolean isSilent, LoginPageInfo loginPageInfo) {
		if (!isSilent && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
			// 隐私弹窗最高优先级
			UIManager.getInstance().show(WindowRegistry.agreePrivacyAndLoginWindow, loginPageInfo);
			return true;
		} else if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, fromWe)) {
			return true;
		}
		return false;
	}

	@Override
	public void loginByWeChat(boolean isSilent) {
		// The page info carries only the login type, with empty strings in the other two fields,
		// and is used only if the privacy window opens.
		LoginPageInfo loginPageInfo = new LoginPageInfo(LoginPageInfo.LoginType.WEIXIN, "", "");
		if (shouldInterceptLogin(ToastCode.CodeFrom.WEIXIN, isSilent, loginPageInfo)) {
			return;
		}
		CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithWx();
	}

	@Override
	public void loginByQq(boolean isSilent) {
		LoginPageInfo loginPageInfo = new LoginPageInfo(LoginPageInfo.LoginType.QQ, "", "");
		if (shouldInterceptLogin(ToastCode.CodeFrom.QQ, isSilent, loginPageInfo)) {
			return;
		}
		// Unlike the other two calls, the QQ login takes an argument, passed here as null.
		CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithQq(null);
	}

	@Override
	public void loginByTapTap(boolean isSilent) {
		LoginPageInfo loginPageInfo = new LoginPageInfo(LoginPageInfo.LoginType.TAPTAP, "", "");
		if (shouldInterceptLogin(ToastCode.CodeFrom.TAPTAP, isSilent, loginPageInfo)) {
			return;
		}
		CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithTap();
	}

	@Override
	public void getConfigData(Object data) {
		// data must be a String or null; any other type throws ClassCastException.
		refreshThirdLoginView((String) data);
	}

	@Override
	public IBaseModel initModel() {
		return createModel();
	}

	public SwitchContract.SwitchModel createModel() {
		return new SwitchModelImpl();
	}

	//init Third View
	public void refreshThirdLoginView(String config) {
		boolean showGuest, showOneKey, showPhoneNumber;
		// Because (A || B) && B equals B, each flag is decided by its InThirdParty check alone.
		// For example, enabled true with InThirdParty false yields false.
		showGuest =
			(CacheFactory.obtainUseCase(LoginWayChecker.class).isVisitorLoginEnabled() || CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginInThirdParty())
				&& CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginInThirdParty();
		showPhoneNumber = (CacheFactory.obtainUseCase(LoginWayChecker.class).isPhoneLoginEnabled() || CacheFactory.obtainUseCase(LoginWayChecker.class).isPhoneLoginInThirdParty())
			&& CacheFactory.obtainUseCase(LoginWayChecker.class).isPhoneLoginInThirdParty();
		showOneKey = (CacheFactory.obtainUseCase(LoginWayChecker.class).isOneKeyLoginEnabled() || CacheFactory.obtainUseCase(LoginWayChecker.class).isOneKeyInThirdParty())
			&& CacheFactory.obtainUseCase(LoginWayChecker.class).isOneKeyInThirdParty();
		//上报初始化
		if (!showGuest && !showOneKey && !showPhoneNumber) {
			ToastCode code = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_02);
			Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), code);
			CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(code.errorCode, code.errorMsg);
		}
		// The constructor takes phone, guest and one-key in that order, which differs from the
		// declaration order above.
		ThirdLoginInitBean model = new ThirdLoginInitBean(showPhoneNumber ? View.VISIBLE : View.GONE, showGuest ? View.VISIBLE : View.GONE, showOneKey ? View.VISIBLE : View.GONE);
		LiveDataBus.get().with(UiActions.ConfigViewAction.initConfigView, ThirdLoginInitBean.class).setValue(model);
	}
}
