/*
 * Plain mutable holder for an opened flag, a package number and an annotation string; the flag
 * starts false and both strings start null until their setters run.
 */
package com.solratec.model;

public class ZSAppPreferenceModel {
    
    private boolean mOpenedFlag;
    private String mPackageNo;
    private String mAnnotation;

    public boolean isOpenedFlag() {
        return mOpenedFlag;
    }

    public void setOpenedFlag(boolean openedFlag) {
        this.mOpenedFlag = openedFlag;
    }

    public String getPackageNo() {
        return mPackageNo;
    }

    public void setPackageNo(String packageNo) {
        this.mPackageNo = packageNo;
    }

    public String getAnnotation() {
        return mAnnotation;
    }

    public void setAnnotation(String annotation) {
        mAnnotation = annotation;
    }
}
