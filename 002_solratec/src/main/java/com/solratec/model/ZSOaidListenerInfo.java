/*
 * Pairs an IZSOaidListenter with a ZSActionType so both travel as one object; the constructor sets
 * both, setters can replace either later, and neither is checked for null.
 */
package com.solratec.model;

import com.solratec.listener.IZSOaidListenter;
import com.solratec.zslog.ZSActionType;

public class ZSOaidListenerInfo {
    private IZSOaidListenter mListener;
    private ZSActionType mActionType;

    public ZSOaidListenerInfo(IZSOaidListenter listener, ZSActionType actionType) {
        this.mListener = listener;
        this.mActionType = actionType;
    }

    public ZSActionType getActionType() {
        return mActionType;
    }

    public void setActionType(ZSActionType mActionType) {
        this.mActionType = mActionType;
    }

    public IZSOaidListenter getListener() {
        return mListener;
    }

    public void setListener(IZSOaidListenter mListener) {
        this.mListener = mListener;
    }
}
