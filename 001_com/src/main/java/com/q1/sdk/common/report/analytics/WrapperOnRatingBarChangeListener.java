/*
 * Reports a rating change as a view click, then forwards it. Neither the rating nor fromUser
 * reaches tracking, so programmatic changes are reported exactly like changes made by the user.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.RatingBar;

/**
 * 自定义的埋点OnRatingBarChangeListener，包裹源OnRatingBarChangeListener
 */
public class WrapperOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
    public RatingBar.OnRatingBarChangeListener source;

    public WrapperOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener source) {
        this.source = source;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        SdkBizDataApi.trackViewOnClick(ratingBar);
        if (source != null) {
            source.onRatingChanged(ratingBar, rating, fromUser);
        }
    }
}
