/*
 * Reports a selection change as a click on the RadioGroup itself, not on the chosen button, before
 * forwarding. The checkedId value is not tracked.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.RadioGroup;

/**
 * 自定义的埋点OnCheckedChangeListener，包裹源OnCheckedChangeListener
 */
public class WrapperRadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    public RadioGroup.OnCheckedChangeListener source;

    public WrapperRadioGroupOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener source) {
        this.source = source;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SdkBizDataApi.trackViewOnClick(group);
        if (source != null) {
            source.onCheckedChanged(group, checkedId);
        }
    }

}
