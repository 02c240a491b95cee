/*
 * Base for the user-center screens, which are platform fragments stacked inside one frame.
 * onCreateView inflates the subclass layout, finds the optional title, back and close views and
 * wires them, then calls init. Forward navigation goes through nextFragment, which hides this page
 * and adds the next one to the back stack. Backward navigation goes through back, from the back
 * view or the hardware back key, and pops one page or closes the whole center. A LifecycleRegistry
 * tracks the fragment callbacks so the fragment can act as a LifecycleOwner.
 */
package com.q1.sdk.common.ui.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.utils.ResUtils;

public abstract class BaseFragment extends Fragment implements LifecycleOwner {

    public static String TAG = BaseFragment.class.getSimpleName();
    /**
     * Created in onCreate, so it is null before then. Every later lifecycle callback and
     * getLifecycle assume onCreate has already run.
     */
    public LifecycleRegistry mLifecycleRegistry;
    public View mRootView;
    public ImageView mBackIv;
    public TextView mTitleView;
    public View mCloseIv;
    public RelativeLayout mTitleRl;
    /**
     * Stays -1 unless setPageIndex is called. Any negative value stops nextFragment from passing a
     * "page" argument.
     */
    public int pageIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registry is set up before super.onCreate so that it already exists when the platform
        // dispatches onCreate.
        mLifecycleRegistry = new LifecycleRegistry(this);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        // The four views are looked up by resource name, and any of them is null if the subclass
        // layout lacks that id, so every use below checks for null.
        mTitleRl = mRootView.findViewById(ResUtils.getId("rl_title"));
        mBackIv = mRootView.findViewById(ResUtils.getId("iv_back"));
        mTitleView = mRootView.findViewById(ResUtils.getId("tv_title"));
        mCloseIv = mRootView.findViewById(ResUtils.getId("iv_close"));
        if (mBackIv != null) {
            mBackIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        if (mCloseIv != null) {
            mCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close view posts true on the close channel, while back posts null on the
                    // same channel when it closes the center.
                    LiveDataBus.get().with(BusForeverConstant.User.closeUserCenter).setValue(true);
                }
            });
        }
        // init runs after the lookups and listener wiring, so subclasses can use mTitleView,
        // mBackIv and the other fields inside it.
        init(savedInstanceState);
        return mRootView;
    }

    public RelativeLayout getTitleRl() {
        return mTitleRl;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    // On the last page of the back stack the whole user center is closed instead of popping
    public void back() {
        // A count of 1 means only this page is on the stack, so popping it would leave an empty
        // frame; the center is closed instead.
        if (getFragmentManager().getBackStackEntryCount() <= 1) {
            LiveDataBus.get().with(BusForeverConstant.User.closeUserCenter).setValue(null);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The key listener is installed again whenever the page is shown or hidden, so the page
        // that has just become visible takes focus and handles the back key.
        setOnKeyListener(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        setOnKeyListener(getView());
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // This only works after onCreateView has inflated mRootView, and the id must exist in the
        // layout because the result is used without a null check.
        findViewById(viewId).setOnClickListener(listener);
    }

    public void setOnClickListener(String id, View.OnClickListener listener) {
        // The id is resolved from a resource name. For example, "btn_ok" goes through
        // ResUtils.getId before the lookup in mRootView.
        View view = findViewById(getId(id));
        view.setOnClickListener(listener);
    }

    public int getId(String id) {
        return ResUtils.getId(id);
    }

    public abstract int getLayoutResId();

    /**
     * The return type is inferred from the assignment target, so a wrong target type fails with a
     * ClassCastException at the call site.
     */
    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public abstract void init(Bundle savedInstanceState);

    // Routes the hardware back key to back() while this fragment's view has focus
    private void setOnKeyListener(View view) {
        if (view != null) {
            // The view has to be focusable and hold focus, or the platform never delivers key
            // events to this listener.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_UP is handled, so one press fires back once rather than on both
                    // down and up. Returning true consumes the key, and every other key returns
                    // false so normal handling still happens.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        back();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    // Passes the page index on to the next fragment and shows it on top of this one
    public void nextFragment(BaseFragment nextFragment) {
        // When pageIndex is 3, for example, the next fragment gets "page"=3 merged into its
        // existing arguments, or into a new Bundle if it has none.
        if (pageIndex >= 0) {
            Bundle args = nextFragment.getArguments();
            if (args == null) {
                args = new Bundle();
                args.putInt("page", getPageIndex());
                nextFragment.setArguments(args);
            } else {
                args.putInt("page", getPageIndex());
                nextFragment.setArguments(args);
            }
        }

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // This page is hidden rather than removed, and the add goes on the back stack, so
        // popBackStack in back removes the new page and shows this one again.
        ft.hide(this);
        ft.add(ResUtils.getId("single_frame_layout"), nextFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public ImageView getBackIv() {
        return mBackIv;
    }

    public void setTitle(String title) {
        if (mTitleView != null && !TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public View getCloseIv() {
        return mCloseIv;
    }

    public void shouldShowBack(boolean should) {
        shouldShowView(mBackIv, should);
    }

    public void shouldShowClose(boolean should) {
        shouldShowView(mCloseIv, should);
    }

    private void shouldShowView(View view, boolean should) {
        if (view == null) {
            return;
        }
        if (should) {
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the view's space, so the title layout does not shift when the back
            // or close view is hidden.
            view.setVisibility(View.INVISIBLE);
        }
    }
}
