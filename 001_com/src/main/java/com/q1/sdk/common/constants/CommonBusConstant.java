/*
 * Declares enum-typed keys grouped by feature: protocol, account login, web share, red packet, APK
 * update and third-party share. As in the other constant classes, each enum is a closed set of
 * singleton values with its own static ChangeQuickRedirect field, which starts as null.
 */
package com.q1.sdk.common.constants;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class CommonBusConstant {

    public enum Protocol {
        agreeProtocol;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum AccountLoginRegister {
        checkDebugCode;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum H5WebShare {
        sendJsEvent, refreshSession;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum RedPacket {
        receive;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * The four UpdateApk keys are separate singletons. Their declaration order sets ordinal(),
     * with apkUrlLength at 0 and onDownloadCancel at 3.
     */
    public enum UpdateApk {
        apkUrlLength, onDownloading, onDownloadCompleted, onDownloadCancel;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum ThirdShare {
        initConfigView;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
