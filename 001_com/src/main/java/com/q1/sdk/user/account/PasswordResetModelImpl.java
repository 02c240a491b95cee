package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.PasswordResetContract;

/**
 * Description: Retrieve Password Stub
 */

public class PasswordResetModelImpl implements PasswordResetContract.PasswordResetModel {

}
