package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.MapContract;

/**
 * Description: Account Map Stub
 */

public class MapModelImpl implements MapContract.MapModel {

}
