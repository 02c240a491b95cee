/*
 * Pairs local prompt ids with their localized text, which lets contains tell whether a message
 * came from local input checks. Each text is fetched through ResUtils once, when the enum class is
 * first initialized, so resources must be resolvable by then.
 */
package com.q1.sdk.common.constants.enums;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

public enum LocalMsgEnum {
	one("01",ResUtils.getString(R.string.q1_common_agreement)),
	two("02",ResUtils.getString(R.string.q1_enter_phone_number)),
	three("03",ResUtils.getString(R.string.q1_phone_number_format_error)),
	four("04",ResUtils.getString(R.string.q1_enter_verification_code)),
	fiv("05",ResUtils.getString(R.string.q1_enter_correct_verification_code)),
	six("06",ResUtils.getString(R.string.q1_enter_account)),
	seven("07",ResUtils.getString(R.string.q1_account_format_err)),
	eight("08",ResUtils.getString(R.string.q1_enter_pass)),
	nine("09",ResUtils.getString(R.string.q1_pass_verify_tip)),
	ten("10",ResUtils.getString(R.string.q1_six_sixteen)),
	/**
	 * Id "11" has no constant.
	 */
	twelve("12",ResUtils.getString(R.string.q1_enter_real_name)),
	thirteen("13",ResUtils.getString(R.string.q1_enter_id_card)),
	fourteen("14",ResUtils.getString(R.string.q1_wrong_format_id_card)),
	fifteen("15",ResUtils.getString(R.string.q1_enter_existing_account))
	;
	public String id;
	public String msg;
	
	private LocalMsgEnum(String id,String msg){
		this.id = id;
		this.msg = msg;
	}
	
	/**
	 * Exact, case-sensitive text match against every stored message; an unknown message returns
	 * false.
	 */
	public static boolean contains(String msg) {
		LocalMsgEnum[] items = LocalMsgEnum.values();
		for (LocalMsgEnum item : items) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}
}
