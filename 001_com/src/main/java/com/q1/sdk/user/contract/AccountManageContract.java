package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 账号管理的UI层接口类
 */
public interface AccountManageContract {
    interface AccountManageModel extends IBaseModel {

        /**
         * Takes no callback, so loaded accounts must reach the presenter by another path.
         */
        void loadAccounts(String phoneNum, String username, int app_id);

    }

    interface AccountManagePresenter<K> extends IBasePresenter<K> {
        int getAccountCount();

        void switchAccount(String userName);

        void refresh();

        /**
         * script_status is an int and booster_result a String, both passed with the name and
         * password.
         */
        void addAccount(String userName, String pwd, int script_status, String booster_result);

        void removeAccount(String name);

        void updateAccount(String oNickname, String nNickname, boolean remember);

        void renameAccount(String oNickname, String oNewNickname);

        /**
         * Toggles are keyed by the old nickname and a type string.
         */
        void setAccountEnabled(String oNickname, String type, boolean isChecked);
    }


}
