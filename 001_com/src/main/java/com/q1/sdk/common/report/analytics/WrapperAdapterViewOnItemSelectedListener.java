/*
 * Forwards both selection callbacks to the wrapped listener, and reports the new position only
 * after onItemSelected has been forwarded. onNothingSelected is passed through without any
 * tracking. A null source just skips forwarding.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.AdapterView;

/**
 * 自定义的埋点OnItemSelectedListener，包裹源OnItemSelectedListener
 */
public class WrapperAdapterViewOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * Public and reassignable; a null value is allowed and turns the wrapper into tracking only.
     */
    public AdapterView.OnItemSelectedListener source;

    public WrapperAdapterViewOnItemSelectedListener(AdapterView.OnItemSelectedListener source) {
        this.source = source;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (source != null) {
            source.onItemSelected(parent, view, position, id);
        }
        SdkBizDataApi.trackAdapterView(parent, view, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (source != null) {
            source.onNothingSelected(parent);
        }
    }
}
