/*
 * Reports every view click before forwarding it to the wrapped listener. A null source skips
 * forwarding.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;

/**
 * 自定义的埋点OnClickListener，包裹源OnClickListener
 */
public class WrapperOnClickListener implements View.OnClickListener {
    public View.OnClickListener source;

    public WrapperOnClickListener(View.OnClickListener source) {
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        SdkBizDataApi.trackViewOnClick(v);
        if (source != null) {
            source.onClick(v);
        }
    }
}
