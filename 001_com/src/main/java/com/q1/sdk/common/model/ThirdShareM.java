package com.q1.sdk.common.model;

import com.q1.sdk.common.interf.ThirdShareC;

/**
 * Model of the share dialog; the dialog keeps no data of its own.
 */
public class ThirdShareM implements ThirdShareC.M {
}
