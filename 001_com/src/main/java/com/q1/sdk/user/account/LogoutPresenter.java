package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.ModifyContract;

/**
 * Declares no members; it only implements ModifyContract.ModifyModel.
 */
public class LogoutPresenter implements ModifyContract.ModifyModel {
}
