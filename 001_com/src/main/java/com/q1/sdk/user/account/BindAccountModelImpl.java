package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.BindAccountContract;

/**
 * Description: Bind Account Stub
 */

public class BindAccountModelImpl implements BindAccountContract.BindAccountModel {

}
