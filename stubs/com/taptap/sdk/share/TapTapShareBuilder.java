// Stand-in for the TapTap share SDK's builder (com.taptap.sdk.share.TapTapShareBuilder): it keeps what it is given.
package com.taptap.sdk.share;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class TapTapShareBuilder {
    String title;
    String contents;
    String hashtagIds;
    String groupLabelId;
    List<Uri> footerImageUrls = new ArrayList<>();

    public TapTapShareBuilder addTitle(String title) {
        this.title = title;
        return this;
    }

    public TapTapShareBuilder addContents(String contents) {
        this.contents = contents;
        return this;
    }

    public TapTapShareBuilder addHashtagIds(String hashtagIds) {
        this.hashtagIds = hashtagIds;
        return this;
    }

    public TapTapShareBuilder addGroupLabelId(String groupLabelId) {
        this.groupLabelId = groupLabelId;
        return this;
    }

    public TapTapShareBuilder addFooterImageUrls(List<Uri> urls) {
        this.footerImageUrls = urls;
        return this;
    }

    public TapTapShare build() {
        return new TapTapShare(this);
    }
}
