/*
 * Links each dialog type to its dialog class: LA to AccountLoginRegisterDialog and RN to
 * AuthenticationDialog. fromDialogClass goes the other way by scanning values() for an exact class
 * match.
 */
package com.q1.sdk.user.dialog;

import android.app.Dialog;

import com.q1.sdk.common.ui.base.BaseReportDialog;
import com.q1.sdk.user.ui.AccountLoginRegisterDialog;
import com.q1.sdk.user.ui.addiction.AuthenticationDialog;

public enum DialogType {
    LA(AccountLoginRegisterDialog.class),
    RN(AuthenticationDialog.class);

    public final Class<? extends Dialog> dialogClass;

    /**
     * Only BaseReportDialog subclasses are accepted, and for this to compile BaseReportDialog must
     * extend Dialog.
     */
    DialogType(Class<?extends BaseReportDialog> dialogClass){
        this.dialogClass = dialogClass;
    }

    /**
     * Matches with equals on Class, so a subclass of a mapped dialog, or a null argument, returns
     * null, not the parent's type.
     */
    public static DialogType fromDialogClass(Class dialogClass){
        for(DialogType dialogType: DialogType.values()){
            if(dialogType.dialogClass.equals(dialogClass)){
                return dialogType;
            }
        }
        return null;

    }


}
