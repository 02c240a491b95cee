/*
 * Registers activity lifecycle callbacks that, on resume, walk the activity's view tree and
 * replace click, item, check, rating, seek and radio listeners with wrapper objects, then repeat
 * the walk on every global layout so that views added later are covered. Foreground and background
 * reports go through SdkBizDataApi on resume and stop. Where the framework has no getter,
 * listeners are read by reflection from its fields. A wrapper is never wrapped again, so repeated
 * walks leave a single layer.
 */
package com.q1.sdk.common.report.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Auto-tracking: follows the activities (foreground and background reports) and wraps the
 * listeners of their views so that each click or change is tracked before the listener runs.
 */
public class SensorsDataPrivate {

    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // One layout listener per resumed activity, so a second resume replaces its listener
            // instead of stacking another; entries leave on pause.
            private final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> layoutListeners = new HashMap<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                SdkBizDataApi.onActivityResumed(activity);
                final View root = activity.getWindow().getDecorView();
                ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        delegateViewsOnClickListener(activity, root);
                    }
                };
                // put returns a listener left from an earlier resume without a pause; it is
                // removed first so that only one listener walks the tree.
                ViewTreeObserver.OnGlobalLayoutListener previous = layoutListeners.put(activity, layoutListener);
                if (previous != null) {
                    root.getViewTreeObserver().removeGlobalOnLayoutListener(previous);
                }
                root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                // The first walk runs now rather than waiting for a layout pass.
                delegateViewsOnClickListener(activity, root);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Removing on pause stops the walks while the activity is not in front and drops
                // the map's reference to it.
                ViewTreeObserver.OnGlobalLayoutListener layoutListener = layoutListeners.remove(activity);
                if (layoutListener != null) {
                    activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                SdkBizDataApi.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Wraps the listeners of view and all its children, once each. */
    public static void delegateViewsOnClickListener(Activity activity, View view) {
        if (view == null) return;
        // View has no public getter for its click listener, which sits in its ListenerInfo and is
        // read by reflection; a failure yields null and the view is left as is.
        View.OnClickListener click = (View.OnClickListener) listenerInfoField(view, "mOnClickListener");
        // The instanceof check keeps an already wrapped listener from being wrapped again on the
        // next layout pass.
        if (click != null && !(click instanceof WrapperOnClickListener)) {
            view.setOnClickListener(new WrapperOnClickListener(click));
        }
        // ExpandableListView is tested before AdapterView because it is one, and only one branch
        // runs per view.
        if (view instanceof ExpandableListView) {
            ExpandableListView list = (ExpandableListView) view;
            Object child = field(ExpandableListView.class, list, "mOnChildClickListener");
            if (child != null && !(child instanceof WrapperOnChildClickListener)) {
                list.setOnChildClickListener(new WrapperOnChildClickListener((ExpandableListView.OnChildClickListener) child));
            }
            Object group = field(ExpandableListView.class, list, "mOnGroupClickListener");
            if (group != null && !(group instanceof WrapperOnGroupClickListener)) {
                list.setOnGroupClickListener(new WrapperOnGroupClickListener((ExpandableListView.OnGroupClickListener) group));
            }
        } else if (view instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) view;
            AdapterView.OnItemClickListener item = adapterView.getOnItemClickListener();
            if (item != null && !(item instanceof WrapperAdapterViewOnItemClick)) {
                adapterView.setOnItemClickListener(new WrapperAdapterViewOnItemClick(item));
            }
            AdapterView.OnItemSelectedListener selected = adapterView.getOnItemSelectedListener();
            if (selected != null && !(selected instanceof WrapperAdapterViewOnItemSelectedListener)) {
                adapterView.setOnItemSelectedListener(new WrapperAdapterViewOnItemSelectedListener(selected));
            }
        } else if (view instanceof CompoundButton) {
            Object checked = field(CompoundButton.class, view, "mOnCheckedChangeListener");
            if (checked != null && !(checked instanceof WrapperOnCheckedChangeListener)) {
                ((CompoundButton) view).setOnCheckedChangeListener(new WrapperOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) checked));
            }
        } else if (view instanceof RatingBar) {
            RatingBar.OnRatingBarChangeListener rating = ((RatingBar) view).getOnRatingBarChangeListener();
            if (rating != null && !(rating instanceof WrapperOnRatingBarChangeListener)) {
                ((RatingBar) view).setOnRatingBarChangeListener(new WrapperOnRatingBarChangeListener(rating));
            }
        } else if (view instanceof SeekBar) {
            Object seek = field(SeekBar.class, view, "mOnSeekBarChangeListener");
            if (seek != null && !(seek instanceof WrapperOnSeekBarChangeListener)) {
                ((SeekBar) view).setOnSeekBarChangeListener(new WrapperOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) seek));
            }
        } else if (view instanceof RadioGroup) {
            Object radio = field(RadioGroup.class, view, "mOnCheckedChangeListener");
            if (radio != null && !(radio instanceof WrapperRadioGroupOnCheckedChangeListener)) {
                ((RadioGroup) view).setOnCheckedChangeListener(new WrapperRadioGroupOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) radio));
            }
        }
        // Children of adapter views are not walked; only the item listeners of the adapter view
        // itself are wrapped.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                delegateViewsOnClickListener(activity, group.getChildAt(i));
            }
        }
    }

    /**
     * Calls the hidden View.getListenerInfo and reads the named field from what it returns; null
     * when that info was never created or reflection fails.
     */
    private static Object listenerInfoField(View view, String name) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object info = getListenerInfo.invoke(view);
            return info == null ? null : field(info.getClass(), info, name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getDeclaredField looks only at clazz itself, not its superclasses, so callers pass the
     * framework class that declares the field; any failure gives null.
     */
    private static Object field(Class<?> clazz, Object target, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
