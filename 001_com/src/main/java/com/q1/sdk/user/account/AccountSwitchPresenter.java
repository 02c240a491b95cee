/*
 * Declares an empty RealNameContract.RealNameModel implementation that adds no members of its own.
 */
package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.RealNameContract;

public class AccountSwitchPresenter implements RealNameContract.RealNameModel {

}
