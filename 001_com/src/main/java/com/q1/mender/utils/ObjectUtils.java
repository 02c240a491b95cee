package com.q1.mender.utils;

/** The common ObjectUtils (closeQuietly) under the hot-patch package. */
public class ObjectUtils extends com.q1.common.util.ObjectUtils {
}
