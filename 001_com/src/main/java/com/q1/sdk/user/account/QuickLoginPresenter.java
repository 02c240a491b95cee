package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.ChangeNameContract;

/**
 * Declares no members; it only implements ChangeNameContract.ChangeNameModel.
 */
public class QuickLoginPresenter implements ChangeNameContract.ChangeNameModel {
}
