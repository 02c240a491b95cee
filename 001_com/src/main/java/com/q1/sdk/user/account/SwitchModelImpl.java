package com.q1.sdk.user.account;

import com.q1.sdk.user.contract.SwitchContract;

/**
 * Description: Account Switch Stub
 */

public class SwitchModelImpl implements SwitchContract.SwitchModel {

}
