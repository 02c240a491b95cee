/*
 * Carries one permission's display name and description. Because it is Serializable,
 * UserCenterPermissionsFragment can put it into a Bundle, and PermissionsDetailFragment reads it
 * back under the key "PermissionDetailEntity".
 */
package com.q1.sdk.pop.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PermissionDetailEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String permissionDes;
    public String permissionName;

    public String getPermissionDes() {
        return this.permissionDes;
    }

    public String getPermissionName() {
        return this.permissionName;
    }

    public void setPermissionDes(String permissionDes) {
        this.permissionDes = permissionDes;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2817, new Class[0], String.class);
        // Quotes the name but not the description: a name of Camera and a description of Take
        // photos give PermissionDetailEntity{permissionName='Camera', permissionDes=Take photos}.
        // A registered PatchProxy replacement takes precedence.
        return proxy.isSupported ? (String) proxy.result : "PermissionDetailEntity{permissionName='" + this.permissionName + "', permissionDes=" + this.permissionDes + '}';
    }
}
