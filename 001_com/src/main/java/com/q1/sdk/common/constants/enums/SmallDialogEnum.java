/*
 * Links a dialog class to the page id reported for it; obtain maps a class back to its constant.
 */
package com.q1.sdk.common.constants.enums;

import android.app.Dialog;

import com.q1.sdk.common.ui.NetworkTipDialog;

public enum SmallDialogEnum {
	NetworkTipDialog(com.q1.sdk.common.ui.NetworkTipDialog.class, "NT"),
	;

	public Class<? extends Dialog> className;
	public String pageId;

	SmallDialogEnum(Class<? extends Dialog> className, String pageId){
		this.className = className;
		this.pageId = pageId;
	}

	public String getPageId() {
		return pageId;
	}

	public static SmallDialogEnum obtain(Class<? extends Dialog> className){
		// Needs a non-null class and matches it exactly, so subclasses get null.
		if (className.equals(NetworkTipDialog.class)){
			return NetworkTipDialog;
		}
		return null;
	}
}
