package com.q1.sdk.common.constants.enums;

/**
 * A login screen type, named in the login trace reports.
 */
public interface ILoginTypeUIEnum {

    String getLoginTypeUI();
}
