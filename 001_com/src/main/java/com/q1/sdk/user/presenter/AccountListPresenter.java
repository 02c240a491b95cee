/*
 * Looks up the accounts tied to an identity number and shows the result. queryAccountList first
 * checks the number through RealNameUseCase and then the network status, and only then asks the
 * model for the search. Its callback sends a found list to showAccountList and an error message to
 * showErrorTip. showAccountList either posts a not-found message on the tip channel or wraps the
 * list in a JumpBuilder and opens the query result window with RETRIEVE_FROM_LOCAL_HTTP. The
 * search casts mModel to the type createModel returns.
 */
package com.q1.sdk.user.presenter;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account.RetrieveAccountPresenter;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.AccountListDisplayContract;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.login2.RealNameUseCase;
import com.q1.sdk.user.retrieve.RetrieveMode;

import java.util.List;

/**
 * 展示查询账号列表
 * <p>
 */
public class AccountListPresenter extends BasePresenter implements AccountListDisplayContract.AccountListDisplayPresenter {

    /**
     * -- 获取配置文件数据到内存
     */
    @Override
    public void getConfigData(Object configData) {

    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    /**
     * Supplies RetrieveAccountPresenter from the account package as the model; queryAccountList
     * casts mModel to AccountListDisplayModel, so any replacement must implement that contract.
     */
    public AccountListDisplayContract.AccountListDisplayModel createModel() {
        return new RetrieveAccountPresenter();
    }

    @Override
    public void showErrorTip(String tips) {
        LiveDataBus.get().with(UiActions.TipUpdateAction.updateTipTv, String.class).setValue(tips);
    }

    @Override
    public void showAccountList(List accountEntityList) {

        // Only a non-null empty list gets the not-found tip; a null list passes this check and
        // still opens the result window with a null account list.
        if (accountEntityList != null && accountEntityList.size() == 0) {
            LiveDataBus.get().with(UiActions.TipUpdateAction.updateTipTv, String.class).setValue(ResUtils.getString(R.string.q1_query_not_account));
            return;
        }

        JumpBuilder jumpBuilder = new JumpBuilder();
        jumpBuilder.setAccountList(accountEntityList);
        UIManager.getInstance().show(WindowRegistry.queryAccountResultWindow, RetrieveMode.RETRIEVE_FROM_LOCAL_HTTP, jumpBuilder);

    }


    @Override
    public void queryAccountList(String idCard) {

        //验证身份号码是否有效
        boolean canWork = CacheFactory.obtainUseCase(RealNameUseCase.class).checkIdNumber(idCard);
        // When checkIdNumber rejects the number, the method stops here and no search request is
        // made.
        if (!canWork) return;

        //验证网络状态是否有效
        boolean netWorkOk = NetWorkUtils.getNetworkStatus((ToastCode.CodeModule.LOGIN),ToastCode.CodeFrom.BC);
        if (!netWorkOk) return;

        ((AccountListDisplayContract.AccountListDisplayModel) mModel).searchAccountsByIdCard(idCard, new InnerCallback() {
            // Not an interface method; onSuccess reaches it after an unchecked cast of data to a
            // list of RetrieveAccountEntity, so a payload of another type would fail there.
            public void handleSuccess(List<RetrieveAccountEntity> accountEntityList, String message) {
                showAccountList(accountEntityList);
            }

            @Override
            public void onSuccess(Object data, String message) {
                handleSuccess((List<RetrieveAccountEntity>) data,message);
            }

            @Override
            public void onFailure(int intCode, String errMessage) {
                // Failure text goes to the same tip channel that showAccountList uses for the
                // empty-list message.
                showErrorTip(errMessage);
            }
        });

    }

}
