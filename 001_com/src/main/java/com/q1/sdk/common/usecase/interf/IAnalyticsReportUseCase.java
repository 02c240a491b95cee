/*
 * Contract for the SDK's analytics: actions are recorded as UI or local entries, dialog classes
 * are registered and removed against page ids, and the collected data is uploaded by event type or
 * as one HTTP entity.
 */
package com.q1.sdk.common.usecase.interf;

import android.app.Dialog;

import com.q1.sdk.common.report.HttpUploadEntity;

import java.util.Map;

/**
 * SDK analytics: UI and local actions, the dialog page ids and their upload.
 */
public interface IAnalyticsReportUseCase {

    void actionsUploadHttp(HttpUploadEntity transferEntity);

    void addLocalAction(String action);

    Map<String, String> addLocalMap();

    void addTopDialogMap(Class<? extends Dialog> clazz);

    void addTopDialogMap(Class<? extends Dialog> clazz, String pageId);

    String getLocalErrMsgState(String msgId, String msgDesc);

    String getTopDialogPageId();

    void removeTopDialogMap(Class<? extends Dialog> clazz);

    void uploadSdkActions(int eventType);

    void addUiAction(String action);
}
