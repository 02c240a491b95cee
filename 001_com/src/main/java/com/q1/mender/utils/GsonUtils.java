package com.q1.mender.utils;

/** The common GsonUtils (toJson, toBean) under the hot-patch package. */
public class GsonUtils extends com.q1.common.util.GsonUtils {
}
