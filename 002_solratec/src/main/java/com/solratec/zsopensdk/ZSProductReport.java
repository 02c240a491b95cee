/*
 * Log a product-funnel node and forward it to ZSController.reportProduct under the current batch
 * id. Success sends status 1 with "success"; failure sends 0 with the error code as text.
 */
package com.solratec.zsopensdk;

import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

public class ZSProductReport {
	public static final int NODE_TYPE_OPEN_APP = 10;
	public static final int NODE_TYPE_REGIEST_START = 210;
	public static final int NODE_TYPE_REGIEST_RESULT = 220;
	public static final int NODE_TYPE_LOGIN_START = 230;
	public static final int NODE_TYPE_LOGIN_RESULT = 240;
	
	public static void reportSucc(int nodeType, ZSActionType actionType) {
		ZSLog.info("ZSProductReport", actionType, "reportProduct nodeType: " + nodeType);
		String batchId = ZSController.getInstance().getProductReportBatchID(false);
		ZSController.getInstance().reportProduct(batchId, nodeType, 1, "success", null, actionType);
	}
	
	public static void reportFail(int nodeType, int code, ZSActionType actionType) {
		ZSLog.info("ZSProductReport", actionType, "reportProduct nodeType: " + nodeType);
		String batchId = ZSController.getInstance().getProductReportBatchID(false);
		// e.g. code 1003 is sent as the message "errorcode: 1003".
		ZSController.getInstance().reportProduct(batchId, nodeType, 0, "errorcode: " + code, null, actionType);
	}
}
