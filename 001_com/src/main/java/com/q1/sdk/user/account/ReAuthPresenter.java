package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.AccountBindContract;

/**
 * Declares no members; it only implements AccountBindContract.AccountBindModel.
 */
public class ReAuthPresenter implements AccountBindContract.AccountBindModel {
}
