package com.q1.sdk.apm.utils;

/**
 * The mender's file helper under the name the APM uses.
 */
public class FileUtils extends com.q1.mender.utils.FileUtils {
}
