/*
 * Reports one trace event, carrying the status code given at construction, the first time the
 * watched text holds something other than whitespace. Only onTextChanged does any work, and once
 * it has reported, the watcher stays silent for the rest of its life.
 */
package com.q1.sdk.user.navigation;

import android.text.Editable;
import android.text.TextWatcher;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.usecase.ReportTraceUseCase;

/**
 * 首次输入非空白内容时上报一次埋点事件
 */
public class FirstInputWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never reset, so one instance reports at most once; reporting again needs a fresh watcher.
     */
    public boolean reported;
    public final String statusCode;

    public FirstInputWatcher(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{cs, start, before, count}, this, changeQuickRedirect, false, 2092,
                new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (!reported) {
            // Trimming makes whitespace-only input, such as three spaces, count as empty, while "
            // a" trims to length 1 and triggers the report.
            if (cs.toString().trim().length() > 0) {
                // The flag is set before the report call, so if reporting throws, later edits do
                // not retry it.
                reported = true;
                CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(statusCode));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
