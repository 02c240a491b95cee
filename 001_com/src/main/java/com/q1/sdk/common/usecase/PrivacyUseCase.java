package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Opens the agreements linked from the privacy texts.
 */
public class PrivacyUseCase implements IUseCase {

    /**
     * type: 1 privacy policy, 2 user agreement, 3 children's privacy, 4 personal info list, 5
     * third-party sharing list. pageType is the page the link was tapped on.
     */
    public void showAgreement(int type, int pageType) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "showAgreement type:" + type + ", pageType:" + pageType);
        WebHelper.showPrivacyPolicyView(type);
    }
}
