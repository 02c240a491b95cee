/*
 * Groups report events by the view ids of the screens behind them, so a view id maps back to its
 * group.
 */
package com.q1.sdk.common.constants.enums;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

// 按界面 viewId 归类的上报事件
public enum EventReportEnum {
	q1SdkLogin("LA","LO"),
	q1SdkBind("BP"),
	q1SdkAuth("RN"),
	;

	public final String[] viewIds;

	private EventReportEnum(String... viewIds) {
		this.viewIds = viewIds;
	}

	/**
	 * Returns the first constant, in declaration order, that holds an exact match; for example
	 * "LO" gives q1SdkLogin. Empty input is logged and, like an unknown id, returns null.
	 */
	public static EventReportEnum getEventName(String viewId) {
		if (TextUtils.isEmpty(viewId)){
			Q1LogUtils.e(Q1Tag.Q1_HTTP, "getEventName, viewId is empty.");
			return null;
		}

		EventReportEnum[] items = EventReportEnum.values();
		for (EventReportEnum item : items) {
			String[] viewIds = item.viewIds;
			for (String id : viewIds) {
				if (id.equals(viewId)){
					return item;
				}
			}
		}
		return null;
	}
}
