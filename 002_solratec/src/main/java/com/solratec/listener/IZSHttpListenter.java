/*
 * Turns a JSON reply string into a success or failure outcome and passes it to an optional wrapped
 * IZSOpenListenter. A reply whose "success" field is false has its "code" and "error" logged and
 * is reported through onFailed with that code. Any other reply hands its "data" string to the
 * callback through doSuccessCall. A Bundle made in the constructor holds the tag under "tag", and
 * the action type used for log lines is read from the same Bundle as an ordinal under
 * mActionTypeKey. Unparseable JSON ends in onFailed with ERR_EXCEPTION_FAIL.
 */
package com.solratec.listener;

import android.os.Bundle;

import com.solratec.constants.ZSCodeConstants;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import org.json.JSONObject;

public class IZSHttpListenter implements IZSOpenListenter {
    /**
     * Key under which callers store a ZSActionType ordinal in the Bundle; NetworkIntercepter and
     * TokenInterceptor read the same key from the request tag.
     */
    public static final String mActionTypeKey = "ZSActionTypeKey";

    protected int msgTag = 0;
    protected IZSOpenListenter mCallBack;
    private String TAG = "IZSHttpListenter";
    private Bundle boudle = null;

    public IZSHttpListenter(int tag) {
        this(tag, null);
    }

    public IZSHttpListenter(int tag, IZSOpenListenter callback) {
        msgTag = tag;
        mCallBack = callback;
        boudle = new Bundle();
        boudle.putInt("tag", tag);
    }

    public int getTag() {
        return msgTag;
    }

    @Override
    public void onSuccess(String msg) {
        try {
            JSONObject jObject = new JSONObject(msg);
            final ZSActionType actionType = getActionType();
            ZSLog.info("IZSHttpListenter", actionType, "onSuccess: " + msg);

            // optBoolean defaults to true, so a reply with no "success" field, such as
            // {"data":"x"}, is treated as success and the callback gets "x".
            Boolean result = jObject.optBoolean("success", true);
            if (!result) {
                // optInt returns 0 when "code" is absent, so a reply of {"success":false} reaches
                // onFailed(0).
                int code = jObject.optInt("code");
                String errormsg = jObject.optString("error");
                ZSLog.error(TAG, actionType, " result code :" + code);
                ZSLog.error(TAG, actionType, " result error :" + errormsg);
                onFailed(code);
            } else {
                doSuccessCall(jObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
            onFailed(ZSCodeConstants.ERR_EXCEPTION_FAIL);
        }
    }

    public void doSuccessCall(JSONObject jObject) {
        if (mCallBack != null)
            mCallBack.onSuccess(jObject.optString("data"));
    }

    @Override
    public void onFailed(int code) {
        final ZSActionType actionType = getActionType();
        ZSLog.error("IZSHttpListenter", actionType, "onFailed: " + code);
        if (mCallBack != null)
            mCallBack.onFailed(code);
    }

    public Bundle getBoudle() {
        return boudle;
    }

    public ZSActionType getActionType() {
        // Bundle.getInt returns 0 for a missing key, so a Bundle that never got an action type
        // maps to the first ZSActionType constant.
        int actionTypeNum = getBoudle().getInt(IZSHttpListenter.mActionTypeKey);
        return ZSActionType.values()[actionTypeNum];
    }

    /**
     * The tag is written into the new Bundle so it stays readable under "tag" after the swap; the
     * Bundle passed in is stored and changed in place.
     */
    public void setBoudle(Bundle boudle) {
        this.boudle = boudle;
        this.boudle.putInt("tag", msgTag);
    }
}
