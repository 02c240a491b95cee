/*
 * Lists three user flow steps, and ordinal() follows the declared order, from BIND_PHONE at 0 to
 * AUTH at 2.
 */
package com.q1.sdk.user.constants;

public enum UserFlowStep {
    BIND_PHONE,
    SET_PWD,
    AUTH
}
