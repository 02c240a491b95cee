package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.RetrieveResultContract;

/**
 * Declares no members; it only implements RetrieveResultContract.RetrieveResultModel.
 */
public class ProfilePresenter implements RetrieveResultContract.RetrieveResultModel {
}
