/*
 * Declares an empty SetPasswordContract.SetPasswordModel implementation that adds no members of
 * its own.
 */
package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.SetPasswordContract;

public class CancelAccountPresenter implements SetPasswordContract.SetPasswordModel {
}
