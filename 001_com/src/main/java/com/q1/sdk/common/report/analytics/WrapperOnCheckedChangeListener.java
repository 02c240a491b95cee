/*
 * Reports a checked-state change as a view click on the button before forwarding it to the wrapped
 * listener. The new checked value is passed to the source but never to tracking.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.CompoundButton;

/**
 * 自定义的埋点OnCheckedChangeListener，包裹源OnCheckedChangeListener
 *
 */
public class WrapperOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public CompoundButton.OnCheckedChangeListener source;

    public WrapperOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.source = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SdkBizDataApi.trackViewOnClick(buttonView);
        if (source != null) {
            source.onCheckedChanged(buttonView, isChecked);
        }
    }
}
