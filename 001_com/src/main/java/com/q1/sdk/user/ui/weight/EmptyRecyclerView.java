/*
 * A RecyclerView that switches between itself and an optional empty-state view according to the
 * adapter's item count. An observer registered on the current adapter rechecks the count on full
 * changes, insertions and removals. Whenever a check finds a count of zero, the empty view is
 * shown and the list is hidden; otherwise the list is shown and the empty view hidden. setAdapter
 * and setEmptyView also check at once, so either may be called first.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class EmptyRecyclerView extends RecyclerView {
    public static final String TAG = "EmptyRecyclerView";
    public static ChangeQuickRedirect patchRedirect;

    public View emptyView;
    /**
     * Only onChanged, onItemRangeInserted and onItemRangeRemoved are overridden, so moves and
     * range-changed notifications cause no recheck.
     */
    public final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2037, new Class[]{}, void.class).isSupported) { return; }
            refreshEmptyState(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{positionStart, itemCount}, this, patchRedirect, false, 2038, new Class[]{int.class,int.class}, void.class).isSupported) { return; }
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "onItemRangeInserted" + itemCount);
            refreshEmptyState(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{positionStart, itemCount}, this, patchRedirect, false, 2039, new Class[]{int.class,int.class}, void.class).isSupported) { return; }
            refreshEmptyState(EmptyRecyclerView.this);
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void updateEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2033, new Class[]{}, void.class).isSupported) { return; }
        // No check is made until both an empty view and an adapter are set.
        if (emptyView == null || getAdapter() == null) return;

        boolean isEmpty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // The list and the empty view always get opposite visibilities: each check shows one and
        // hides the other with GONE.
        setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * The anonymous observer reaches the outer instance through this static helper.
     */
    public static void refreshEmptyState(final EmptyRecyclerView st) {
        if (PatchProxy.proxy(new Object[]{ st}, null, patchRedirect, true, 2036, new Class[]{EmptyRecyclerView.class}, void.class).isSupported) { return; }
        st.updateEmptyState();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{ adapter}, this, patchRedirect, false, 2034, new Class[]{Adapter.class}, void.class).isSupported) { return; }
        Adapter oldAdapter = getAdapter();

        // Unregistering from the old adapter stops it from triggering checks. It also lets the
        // same adapter be set twice without android.database.Observable throwing on a duplicate
        // registration.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Setting an adapter sends no change notification, so the state is checked here directly.
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        if (PatchProxy.proxy(new Object[]{ emptyView}, this, patchRedirect, false, 2035, new Class[]{View.class}, void.class).isSupported) { return; }
        this.emptyView = emptyView;
        // Checks straight away against the adapter already set, if there is one.
        updateEmptyState();
    }

}
