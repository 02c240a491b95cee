/*
 * Pairs each router command with a two-character API code and turns a request URL back into that
 * code or constant. Both lookups drop any query string. They then walk the constants in
 * declaration order and take the first whose command path ends the URL, so constant order decides
 * ties when one path is a suffix of another. Empty or unmatched URLs yield null.
 */
package com.q1.sdk.common.constants.enums;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public enum HttpApiEnum {

	ACCOUNT_REGISTER("01",Router.Cmd.ACCOUNT_REGISTER),
	REG_LOGIN("02",Router.Cmd.REG_LOGIN),
	PHONE_LOGIN("03",Router.Cmd.PHONE_LOGIN),
	GUEST_LOGIN("04",Router.Cmd.GUEST_LOGIN),
	GET_APPSETTING_ENCRYPT("05",Router.Cmd.GET_APPSETTING_ENCRYPT),
	REQUEST_CAPTCHA("06",Router.Cmd.REQUEST_CAPTCHA),
	SEND_CAPTCHA("07",Router.Cmd.SEND_CAPTCHA),
	CHECK_CAPTCHAS("08",Router.Cmd.CHECK_CAPTCHAS),
	BIND_CAPTCHA("09",Router.Cmd.BIND_CAPTCHA),
	BIND_PWD("10", Router.Cmd.BIND_PWD),
	CHANGE_PWD("11", Router.Cmd.CHANGE_PWD),
	FIND_PWD("12", Router.Cmd.FIND_PWD),
	USERINFO("13", Router.Cmd.USERINFO),
	BIND_MOBILE("14", Router.Cmd.BIND_MOBILE),
	REAL_NAME("15", Router.Cmd.REAL_NAME),
	REFRESH_TAKENS("16", Router.Cmd.REFRESH_TAKENS),
	PHONE_QUICKLY_LOGIN("17",Router.Cmd.PHONE_QUICKLY_LOGIN),
	CHECK_MOBILE("18", Router.Cmd.CHECK_MOBILE),
	ACCOUNT_EXIST("19", Router.Cmd.ACCOUNT_EXIST),
	SET_ACCOUNT("20", Router.Cmd.SET_ACCOUNT),
	ACCOUNT_RECOMMEND("21", Router.Cmd.ACCOUNT_RECOMMEND),
	ADDICATION("22",Router.Cmd.ADDICATION),
	RETRIEVE_ACCOUNT_FOR_CAPTCHA("23",Router.Cmd.RETRIEVE_ACCOUNT_FOR_CAPTCHA),
	RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST("24",Router.Cmd.RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST),
	RETRIEVE_ACCOUNT_PWD("25",Router.Cmd.RETRIEVE_ACCOUNT_PWD),
	RETRIEVE_ACCOUNT_CHECK_CAPTCHA_LOGIN("26",Router.Cmd.RETRIEVE_ACCOUNT_CHECK_CAPTCHA_LOGIN),
	UPDATE_OLD_PWD("27",Router.Cmd.UPDATE_OLD_PWD),
	CHECK_OLD_PWD("28",Router.Cmd.CHECK_OLD_PWD),
	RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST("29",Router.Cmd.RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST),
	GET_TIME("30",Router.Cmd.GET_TIME),
	GET_VIP_APPSETTING("31",Router.Cmd.GET_VIP_APPSETTING),
	OPEN_USER_LOGIN("32", Router.Cmd.OPEN_USER_LOGIN),
	HOST_MENU_URL("33", Router.Cmd.HOST_MENU_URL),
	MENU_SECOND_REQUEST("34", Router.Cmd.MENU_SECOND_REQUEST),
	CREATE_CODE("38", Router.Cmd.CREATE_CODE),
	ORDER("39", Router.Cmd.ORDER),
	GET_ORDER_STATUS("40",Router.Cmd.GET_ORDER_STATUS),
	COUPONLIST("41",Router.Cmd.COUPONLIST),
	GET_COUPON_CODE("42",Router.Cmd.GET_COUPON_CODE),
	GET_COUPON_BALANCE("43",Router.Cmd.GET_COUPON_BALANCE),
	GET_APPSETTING_CONFIG_VERSION("44", Router.Cmd.GET_APPSETTING_CONFIG_VERSION),

	/**
	 * Codes are not contiguous (35 to 37, 45 and 50 are absent), so a code cannot be derived from
	 * a constant's position.
	 */
	GET_APPSETTING_DEVELOPER("46",Router.Cmd.GET_APPSETTING_DEVELOPER),
	OPEN_TAP_LOGIN("47",Router.Cmd.OPEN_TAP_LOGIN),
	PHONE_LOGIN_V2("48", Router.Cmd.PHONE_LOGIN_V2),
	DEBUG_AUDIT_DETECTION_CODE("49", Router.Cmd.DEBUG_AUDIT_DETECTION_CODE),

	ACCOUNT_LOGIN("51", Router.Cmd.ACCOUNT_LOGIN),
	;

	/**
	 * Two-character code returned by getHttpApi.
	 */
	public final String api;
	/**
	 * Router command whose path is matched against the end of a request URL.
	 */
	public final Router.Cmd cmd;
	
	private HttpApiEnum(String api,Router.Cmd cmd) {
		this.api = api;
		this.cmd = cmd;
	}

	public static String getHttpApi(String url) {
		if (TextUtils.isEmpty(url)){
			Q1LogUtils.e(Q1Tag.Q1_HTTP, "getHttpApi, url is empty.");
			return null;
		}
		
		// Cuts at the first "?", so "host/x?a=1" becomes "host/x" and query parameters never
		// affect the suffix match.
		if (url.contains("?")) {
			url = url.substring(0, url.indexOf("?"));
		}
		
		HttpApiEnum[] items = HttpApiEnum.values();
		for (HttpApiEnum item : items) {
			// Suffix match, so any scheme and host prefix is accepted; the first matching constant
			// wins.
			if (url.endsWith(item.cmd.getPath())) {
				return item.api;
			}
		}
		return null;
	}
	
	/**
	 * Same lookup as getHttpApi but returns the constant itself, giving callers both the code and
	 * the command.
	 */
	public static HttpApiEnum getHttpApiEnum(String url) {
		if (TextUtils.isEmpty(url)){
			Q1LogUtils.e(Q1Tag.Q1_HTTP, "getHttpApi, url is empty.");
			return null;
		}

		if (url.contains("?")) {
			url = url.substring(0, url.indexOf("?"));
		}

		HttpApiEnum[] items = HttpApiEnum.values();
		for (HttpApiEnum item : items) {
			if (url.endsWith(item.cmd.getPath())) {
				return item;
			}
		}
		// Null when no command path ends the URL.
		return null;
	}
	
}
