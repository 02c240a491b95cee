/*
 * Carries the same code, message and nested ImageStatusEntity.ResultEntity as ImageStatusEntity,
 * but keeps the nested entity in a field named mResultEntity with its own accessor pair and does
 * not override toString.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class ImageStatusResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String msg;
    public ImageStatusEntity.ResultEntity mResultEntity;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ImageStatusEntity.ResultEntity getResultEntity() {
        return mResultEntity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResultEntity(ImageStatusEntity.ResultEntity resultEntity) {
        mResultEntity = resultEntity;
    }
}
