package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.JumpContract;

/**
 * Declares no members; it only implements JumpContract.JumpModel.
 */
public class RealNamePresenter implements JumpContract.JumpModel {

}
