package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.AvatarContract;

/**
 * Declares no members; it only implements AvatarContract.AvatarModel.
 */
public class TaskPresenter implements AvatarContract.AvatarModel {
}
