package com.q1.sdk.apm.utils.cpu;

import android.os.Build;

public class CpuInfo {
    /** The device's primary ABI, e.g. arm64-v8a. */
    public static String getCpuArchitecture() {
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
