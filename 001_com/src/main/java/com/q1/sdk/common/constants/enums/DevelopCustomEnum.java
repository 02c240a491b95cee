/*
 * Names the developer-config entries (switches for the custom keyboard and service feedback, plus
 * several Q1Helper paths) and holds the string key each is stored under; getKey returns it.
 */
package com.q1.sdk.common.constants.enums;

public enum DevelopCustomEnum {

	KEY_IS_OPEN_CUSTOM_KEYBOARD("isOpenCustomKeyboard"),//是否开启自定义键盘开关
	KEY_IS_OPEN_SERVICE_FEEDBACK("isOpenServiceFeedback"),//是否开启无法登录和客服反馈接口
	KEY_SERVICE_FEEDBACK_PATH("servicefeedbackPath"),//无法登录接口
	KEY_Q1HELPER_ACCESS_PATH("q1helperAccessPath"),//用户接入Q1Helper路径
	KEY_Q1HELPER_SDK_CONFIG_PATH("q1helperSdkConfigPath"),//SDK通知Q1Helper 游戏相关配置路径
    KEY_Q1HELPER_UNITY_EVENT_PATH("q1helperUnityEventPath");//游戏传递相关参数给Q1Helper接口
	;

	public String key;

	private DevelopCustomEnum(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
