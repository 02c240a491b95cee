package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.NicknameContract;

/**
 * Declares no members; it only implements NicknameContract.NicknameModel.
 */
public class SmsPresenter implements NicknameContract.NicknameModel {
}
