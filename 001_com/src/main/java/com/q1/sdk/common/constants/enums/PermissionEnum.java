/*
 * Maps a permission name to the page id of the screen that requests it.
 */
package com.q1.sdk.common.constants.enums;

import com.q1.sdk.common.constants.CommConstants;

import java.util.Arrays;

public enum PermissionEnum {
	PERMISSION_SDCARD("CC"),
	PERMISSION_RECORD("AU"),
	PERMISSION_READ_PHONE_STATE("SB"),
	PERMISSION_CAMERA("CR"),
	;


	public final String permissionPageId;

	private PermissionEnum(String permissionId) {
		this.permissionPageId = permissionId;
	}

	public String getPageId() {
		return permissionPageId;
	}

	/**
	 * Compares against the first entry of each CommConstants permission array. The storage check
	 * uses contains, so a substring match is enough, while the others need equality. The argument
	 * must be non-null, and an unknown permission returns an empty string.
	 */
	public static String getPageId(String permission){
		if (permission.contains(Arrays.asList(CommConstants.PERMISSIONS_ARR_SDCARD).get(0))){
			return PERMISSION_SDCARD.getPageId();
		} else if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO).get(0))){
			return PERMISSION_RECORD.getPageId();
		}else if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE).get(0))) {
			return PERMISSION_READ_PHONE_STATE.getPageId();
		} else if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_CAMERA).get(0))) {
			return PERMISSION_CAMERA.getPageId();
		}
		return "";
	}
	
}
