/*
 * Gives each event source a string code, "1" to "3", with "-1" for unknown; getValue returns that
 * code.
 */
package com.q1.sdk.common.constants.enums;

public enum EventFromTypeEnum {

	from_game_login("1"),
	from_game_switch("2"),
	from_sdk_select_account("3"),
	unknown("-1")
	;
	
	public final String fromType;
	
	private EventFromTypeEnum(String fromType) {
		this.fromType = fromType;
	}

	public String getValue() {
		return fromType;
	}
	
}
