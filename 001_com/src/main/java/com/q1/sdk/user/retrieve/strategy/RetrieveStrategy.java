/*
 * Contract for the per-mode retrieve behaviour: show report, view visibility, account label text
 * and the retrieve action.
 */
package com.q1.sdk.user.retrieve.strategy;

import android.widget.TextView;

import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;

public interface RetrieveStrategy {
    void reportShow();

    void showView(TextView accountPhoneLogin);

    void setAccountText(TextView tApplyPlatform, String account);

    void retrieve(JumpBuilder builder, RetrieveAccountEntity retrieveAccountEntity);
}
