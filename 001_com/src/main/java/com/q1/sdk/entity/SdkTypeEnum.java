/*
 * Three SDK access modes; SdkConfig defaults its mSdkTypeEnum to Glacier.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public enum SdkTypeEnum {
    Glacier,// 冰川
    Channel,// 渠道SDK
    Vest;// 马甲包

    public static ChangeQuickRedirect changeQuickRedirect;
}
