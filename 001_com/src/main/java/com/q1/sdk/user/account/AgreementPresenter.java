/*
 * Declares an empty CodeVerifyContract.CodeVerifyModel implementation that adds no members of its
 * own.
 */
package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.CodeVerifyContract;

public class AgreementPresenter implements CodeVerifyContract.CodeVerifyModel {
}
