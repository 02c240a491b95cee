package com.q1.sdk.common.ui.base;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.q1.sdk.core.R;

/**
 * Base for dialog fragments: onCreate applies the frameless user-center theme, onCreateView
 * inflates the subclass layout and then calls init, so views are ready inside init.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public static String TAG = BaseDialogFragment.class.getSimpleName();
    public View mRootView;

    public abstract void init(Bundle savedInstanceState);

    public <T extends View> T findViewById(int id) {
        // Valid only after onCreateView has set mRootView; the unchecked cast fails at the
        // caller's assignment if the view type differs.
        return (T) mRootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.UserCenterDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view itself.
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        init(savedInstanceState);

        return mRootView;
    }

    public abstract int getLayoutResId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
