/*
 * Declares an empty PrivacyContract.PrivacyModel implementation that adds no members of its own.
 */
package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.PrivacyContract;

public class AgeVerifyPresenter implements PrivacyContract.PrivacyModel {
}
