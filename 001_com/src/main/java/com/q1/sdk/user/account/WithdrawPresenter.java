package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.PhoneBindContract;

/**
 * Declares no members; it only implements PhoneBindContract.PhoneBindModel.
 */
public class WithdrawPresenter implements PhoneBindContract.PhoneBindModel {
}
