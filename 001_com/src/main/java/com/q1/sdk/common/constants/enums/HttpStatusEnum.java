package com.q1.sdk.common.constants.enums;

/**
 * http request status.
 */
public enum HttpStatusEnum {
	/**
	 * These are the three states of one request: sent, succeeded and failed.
	 */
	REQ,
	REQ_SUC,
	REQ_FAIL
}
