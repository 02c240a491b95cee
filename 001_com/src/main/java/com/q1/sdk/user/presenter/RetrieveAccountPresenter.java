/*
 * Acts on the user's choice on the account retrieval result page. startRetrieveFlow hands the
 * JumpBuilder and the chosen account to a new RetrieveContext. showResetPasswordPage builds a
 * fresh JumpBuilder from the old builder's captcha and mobile plus the selected account's user
 * name and ID, then opens the reset-password window. createModel supplies ProfilePresenter as the
 * model, and neither method uses it.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account.ProfilePresenter;
import com.q1.sdk.user.contract.RetrieveResultContract;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.retrieve.strategy.RetrieveContext;

/**
 * 找回密码：多个账号选择界面 时的presenter
 * <p><p/>
 */
public class RetrieveAccountPresenter extends BasePresenter implements RetrieveResultContract.RetrieveResultPresenter {

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    public RetrieveResultContract.RetrieveResultModel createModel() {
        return new ProfilePresenter();
    }

    /**
     * -- 获取配置文件数据到内存
     */
    @Override
    public void getConfigData(Object configData) {

    }

    @Override
    public void startRetrieveFlow(JumpBuilder jumpBuilder, RetrieveAccountEntity accountEntity) {

        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"accountEntity:" + accountEntity.toString());

        //使用策略流程处理
        RetrieveContext retrieveContext = new RetrieveContext();
        // The context is created for each call and not kept in a field, so nothing in it carries
        // over from one selection to the next.
        retrieveContext.retrieve(jumpBuilder,accountEntity);

    }

    @Override
    public void showResetPasswordPage(JumpBuilder oldJumpBuilder, RetrieveAccountEntity selectedAccount) {
        // 构建临时的JumpBuilder，包含必要的信息
        JumpBuilder builder = new JumpBuilder();
        // Only these four values go into the new builder; anything else in oldJumpBuilder, such as
        // its account list, is left behind.
        builder.setCaptcha(oldJumpBuilder.getCaptcha());
        builder.setAccount(selectedAccount.getUserName());
        builder.setMobile(oldJumpBuilder.getMobile());
        builder.setUserId(selectedAccount.getUserID());
        // 使用UIManager显示重置密码窗口
        UIManager.getInstance().show(WindowRegistry.accountResetPassWindow, builder);
    }

}
