// Stand-in for the TapTap moments SDK (com.taptap.sdk.moment.TapTapMoment): the moments page is not
// rebuilt; it opens nothing and keeps what it is given.
package com.taptap.sdk.moment;

import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.ArrayList;
import java.util.List;

public class TapTapMoment {
    public static final List<PublishMetaData> published = new ArrayList<>();
    public static TapTapMomentCallback callback;

    public interface TapTapMomentCallback {
        void onCallback(int code, String message);
    }

    public static void setCallback(TapTapMomentCallback momentCallback) {
        callback = momentCallback;
    }

    public static void fetchNotification() {
    }

    public static void open() {
    }

    public static void openScene(String scene) {
    }

    public static void closeWithTitle(String pluginId, String title) {
    }

    public static void close() {
    }

    public static void publish(PublishMetaData data) {
        published.add(data);
    }
}
