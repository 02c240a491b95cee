/*
 * Holds a permission string with a display name and description, set together in the constructor
 * and changeable through setters. A nested PermissionUi holds text for a permission page and an
 * identifier for its UI; it is independent of the outer fields.
 */
package com.q1.sdk.common.entity;

public class PermissionEntity {

    /**
     * Fields carry an m prefix while accessors drop it, so getPermission reads mPermission and
     * setPermissionDesc writes mPermissionDesc.
     */
    public String mPermission;
    public String mPermissionName;
    public String mPermissionDesc;

    /**
     * Stores the arguments as given, without null checks, in the order permission, name,
     * description.
     */
    public PermissionEntity(String permission, String permissionName, String permissionDesc) {
        mPermission = permission;
        mPermissionName = permissionName;
        mPermissionDesc = permissionDesc;
    }

    public String getPermission() {
        return mPermission;
    }

    public String getPermissionDesc() {
        return mPermissionDesc;
    }

    public String getPermissionName() {
        return mPermissionName;
    }

    public void setPermission(String permission) {
        mPermission = permission;
    }

    public void setPermissionDesc(String permissionDesc) {
        mPermissionDesc = permissionDesc;
    }

    public void setPermissionName(String permissionName) {
        mPermissionName = permissionName;
    }

    /**
     * Static nested, so it can be created without an outer PermissionEntity and keeps no link to
     * one; both fields start null.
     */
    public static class PermissionUi
    {
        /**
         * 授权说明文案
         */
        public String content;

        /**
         * 权限页UI标识
         */
        public String permissionPageId;

        public String getContent() {
            return content;
        }

        public String getPermissionPageId() {
            return permissionPageId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPermissionPageId(String permissionPageId) {
            this.permissionPageId = permissionPageId;
        }

        /**
         * Wraps both values in quotes, so a null field prints as 'null' inside quotes.
         */
        @Override
        public String toString() {
            return "PermissionUi{" +
                    "content='" + content + '\'' +
                    ", permissionPageId='" + permissionPageId + '\'' +
                    '}';
        }
    }
}
