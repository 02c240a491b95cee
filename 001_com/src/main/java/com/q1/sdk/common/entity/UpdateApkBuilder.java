/*
 * Holds what an app update needs, namely a download url, a version name and whether the update is
 * mandatory, as public fields with plain accessors.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class UpdateApkBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url ;
    public boolean isMandatoryUpdate;// true 强制更新   false 非强制更新
    public String versionName ;



    public boolean isMandatoryUpdate() {
        return isMandatoryUpdate;
    }

    /**
     * The parameter name differs from the field, which shares its name with the getter, so the
     * assignment needs no this.
     */
    public void setMandatoryUpdate(boolean mandatoryUpdate) {
        isMandatoryUpdate = mandatoryUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
