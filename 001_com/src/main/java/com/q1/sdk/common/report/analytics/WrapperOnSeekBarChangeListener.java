/*
 * Forwards all three seek-bar callbacks to the wrapped listener but reports only in
 * onStopTrackingTouch. As a result, one drag produces one tracked event rather than one per
 * progress step.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.SeekBar;

/**
 * 自定义的埋点OnSeekBarChangeListener，包裹源OnSeekBarChangeListener
 *
 */
public class WrapperOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    public SeekBar.OnSeekBarChangeListener source;

    public WrapperOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener source) {
        this.source = source;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress updates are not tracked; they can fire many times during a drag and also on
        // programmatic setProgress calls.
        if (source != null) {
            source.onProgressChanged(seekBar, progress, fromUser);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (source != null) {
            source.onStartTrackingTouch(seekBar);
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SdkBizDataApi.trackViewOnClick(seekBar);
        if (source != null) {
            source.onStopTrackingTouch(seekBar);
        }
    }
}
