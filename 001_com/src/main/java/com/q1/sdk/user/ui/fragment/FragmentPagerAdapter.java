/*
 * Shows platform Fragments as the pages of a PagerAdapter, keeping each page's fragment in the
 * FragmentManager by detaching it rather than removing it. instantiateItem and destroyItem queue
 * attach, add and detach operations on one shared pending FragmentTransaction, which they open on
 * demand; finishUpdate commits that transaction and clears it, so all changes made between
 * startUpdate and finishUpdate go out in one commit. Each fragment is tagged from the container's
 * view id and its item id, so a later instantiateItem can find it by tag and reattach it.
 * setPrimaryItem tracks the current page and switches menu visibility and the user-visible hint.
 * Most methods first ask PatchProxy and return its result when it reports the call as supported.
 */
package com.q1.sdk.user.ui.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    /**
     * Passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = "FragmentPagerAdapter";
    public static final boolean DEBUG = false;

    public final FragmentManager fragmentManager;
    /**
     * Null while no operations are pending; opened on demand by instantiateItem or destroyItem,
     * then committed and reset to null by finishUpdate.
     */
    public FragmentTransaction currentTransaction = null;
    /**
     * Last fragment passed to setPrimaryItem; any other fragment that instantiateItem returns has
     * its menu and hint turned off.
     */
    public Fragment currentPrimaryItem = null;

    /**
     * Constructor for {@link FragmentPagerAdapter}
     *
     * @param fm Fragment manager that will interact with this adapter
     */
    public FragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * Builds the tag used both to add and to look up a page, e.g. viewId 2131 and id 3 give
     * "android:switcher:2131:3"; it must stay the same across calls or existing fragments are not
     * found again.
     */
    public static String makeFragmentName(int viewId, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), new Long(id)}, null, patchRedirect, true, 1426, new Class[]{Integer.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position the position of fragment.
     * @return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    /**
     * Defaults to the position; because the tag is derived from this id, a page whose position
     * changes keeps being matched to the fragment stored under its old id.
     */
    public long getItemId(int position) {
        return position;
    }


    @Override
    public void startUpdate(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, patchRedirect, false, 1420, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The container id is part of every tag and is the id the fragments are added into, so a
        // container without an id is rejected up front.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 1421, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Reuses the pending transaction so that several pages added or detached in one update
        // share a single commit.
        if (this.currentTransaction == null) {
            this.currentTransaction = fragmentManager.beginTransaction();
        }
        long itemId = getItemId(position);
        String uniqueId = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(uniqueId);
        // A fragment already held under this tag was detached earlier, so attaching it restores it
        // instead of calling getItem again.
        if (fragment != null) {
            this.currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            this.currentTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // New or reattached pages start hidden; only setPrimaryItem turns the menu and hint on for
        // the current page.
        if (fragment != this.currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 1422, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.currentTransaction == null) {
            this.currentTransaction = fragmentManager.beginTransaction();
        }
        // Detach rather than remove, so the fragment stays registered under its tag for the next
        // instantiateItem.
        this.currentTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 1423, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Fragment fragment = (Fragment) object;
        // Nothing changes when the same page is set again; otherwise the old primary is hidden
        // before the new one is shown.
        if (fragment != this.currentPrimaryItem) {
            if (this.currentPrimaryItem != null) {
                this.currentPrimaryItem.setMenuVisibility(false);
                this.currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, patchRedirect, false, 1424, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.currentTransaction != null) {
            // Commits once per update batch; clearing the field makes the next batch open a new
            // transaction.
            this.currentTransaction.commit();
            this.currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, object}, this, patchRedirect, false, 1425, new Class[]{View.class, Object.class}, Boolean.TYPE);
        // An object matches a view only if that view is the fragment's own root view.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
