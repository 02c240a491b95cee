// Stand-in for the TapTap moments SDK's post data (com.taptap.sdk.moment.model.PublishMetaData).
package com.taptap.sdk.moment.model;

public class PublishMetaData {
}
