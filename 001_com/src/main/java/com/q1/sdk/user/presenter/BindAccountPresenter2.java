/*
 * Binds an account by phone and password through AccountBindUseCase and reports each attempt's
 * outcome to Q1Logger under this presenter's tag. On success every UI window held by UIManager is
 * released. On failure the server message is shown as a toast. getConfigData ignores its input.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.account.LogoutPresenter;
import com.q1.sdk.user.contract.ModifyContract;
import com.q1.sdk.user.login2.AccountBindUseCase;

public class BindAccountPresenter2 extends BasePresenter implements ModifyContract.ModifyPresenter {
	@Override
	public IBaseModel initModel() {
		return createModel();
	}

	@Override
	public void getConfigData(Object data) {

	}

	public ModifyContract.ModifyModel createModel() {
		return new LogoutPresenter();
	}

	@Override
	public void bindAccountWithPassword(final String phone, String password) {
		// The use case is fetched from CacheFactory on every call, and the callback below settles
		// the result of its login call.
		CacheFactory.obtainUseCase(AccountBindUseCase.class).login(phone, password, new InnerCallback<String>() {
			@Override
			public void onSuccess(String data, String code) {
				// Success is reported with the server code as the description and 0 as the numeric
				// code, before the windows are released.
				Q1Logger.report(ReportConstants.REQUEST_BIND_ACCOUNT_PW_SUC,
					ReportUtils.getPropertiesMap(code, 0),
					getTag());
				UIManager.getInstance().releaseALl();
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				Q1Logger.report(ReportConstants.REQUEST_BIND_ACCOUNT_PW_FAILED,
					ReportUtils.getPropertiesMap(errorMsg, errorCode),
					getTag());
				showServerFailToast(errorMsg);
			}
		});
	}
}
