/*
 * Reports a child-item click with both its group and child positions, then delegates. The wrapped
 * listener's return value is passed back, so its decision on whether the click was handled is
 * kept.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 自定义的埋点OnChildClickListener，包裹源OnChildClickListener
 */
public class WrapperOnChildClickListener implements ExpandableListView.OnChildClickListener {

    public ExpandableListView.OnChildClickListener source;

    public WrapperOnChildClickListener(ExpandableListView.OnChildClickListener source) {
        this.source = source;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        SdkBizDataApi.trackAdapterView(parent, v, groupPosition, childPosition);
        if (source != null) {
            return source.onChildClick(parent, v, groupPosition, childPosition, id);
        }
        // With no wrapped listener, false leaves the click unconsumed, so ExpandableListView
        // carries on with its default handling.
        return false;
    }

}
