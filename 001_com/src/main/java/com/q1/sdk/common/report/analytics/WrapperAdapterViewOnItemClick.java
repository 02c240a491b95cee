/*
 * Forwards an item click to the wrapped listener first and only then reports the clicked position
 * through SdkBizDataApi. A null source skips forwarding, but the click is still tracked.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.AdapterView;

/**
 * 自定义的埋点OnItemClickListener，包裹源OnItemClickListener
 */
public class WrapperAdapterViewOnItemClick implements AdapterView.OnItemClickListener {

    public AdapterView.OnItemClickListener source;

    public WrapperAdapterViewOnItemClick(AdapterView.OnItemClickListener source) {
        this.source = source;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (source != null) {
            source.onItemClick(parent, view, position, id);
        }
        SdkBizDataApi.trackAdapterView(parent, view, position);
    }

}
