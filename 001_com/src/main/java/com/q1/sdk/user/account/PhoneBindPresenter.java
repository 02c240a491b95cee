package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.AccountListContract;

/**
 * Declares no members; it only implements AccountListContract.AccountListModel.
 */
public class PhoneBindPresenter implements AccountListContract.AccountListModel{
}
