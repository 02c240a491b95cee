package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.ProfileContract;

/**
 * Declares no members; it only implements ProfileContract.ProfileModel.
 */
public class ThirdPartyBindPresenter implements ProfileContract.ProfileModel {

}
