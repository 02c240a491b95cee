/*
 * Reports a group-header click before delegating, and passes back the wrapped listener's return
 * value.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 自定义的埋点OnGroupClickListener，包裹源OnGroupClickListener
 *
 */
public class WrapperOnGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public ExpandableListView.OnGroupClickListener source;

    public WrapperOnGroupClickListener(ExpandableListView.OnGroupClickListener source) {
        this.source = source;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Uses the same tracking call as child clicks, with -1 in place of a child index.
        SdkBizDataApi.trackAdapterView(parent, v, groupPosition, -1);
        if (source != null) {
            return source.onGroupClick(parent, v, groupPosition, id);
        }
        // Returning false leaves the click unconsumed, so the list keeps its default expand and
        // collapse behaviour for the group.
        return false;
    }

}
