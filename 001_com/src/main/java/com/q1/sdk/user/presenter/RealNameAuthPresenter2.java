/*
 * Checks a real name and an ID number, then passes them to IdCardVerifyPresenter for verification.
 * verifyRealName runs the RealNameUseCase name check, then the ID check, then the network check,
 * and stops at the first one that fails. Only after all three pass does it track a realNameBegin
 * event to two report targets and call verifyIdCard on the model.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.user.account.IdCardVerifyPresenter;
import com.q1.sdk.user.contract.ProtocolContract;
import com.q1.sdk.user.login2.RealNameUseCase;

public class RealNameAuthPresenter2 extends BasePresenter
        implements ProtocolContract.ProtocolPresenter {

    public ProtocolContract.ProtocolModel createModel() {
        return new IdCardVerifyPresenter();
    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public void verifyRealName(String realName, String idCardNumber) {
        if (!CacheFactory.obtainUseCase(RealNameUseCase.class).checkName(realName)) {
            return;
        }
        if (!CacheFactory.obtainUseCase(RealNameUseCase.class).checkIdNumber(idCardNumber)) {
            return;
        }


        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.AUTH, ToastCode.CodeFrom.BC)) {
            return;
        }
        // The begin event is sent only once every check has passed, so rejected input produces no
        // event. The cast that follows needs mModel to implement ProtocolModel, which the
        // IdCardVerifyPresenter built by createModel does.
        ReportApi.action("realNameBegin").target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_USER).track();

        ((ProtocolContract.ProtocolModel) mModel).verifyIdCard(realName, idCardNumber);
    }
}
