package com.q1.sdk.common.model;

import com.q1.sdk.common.interf.ThirdMapC;

/**
 * Model of the map navigation dialog; the dialog keeps no data of its own.
 */
public class ThirdMapM implements ThirdMapC.M {
}
