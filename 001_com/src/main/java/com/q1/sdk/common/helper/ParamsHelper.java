/*
 * Builds String-keyed parameter maps: a Builder wraps a fresh ParamsHelper whose HashMap collects
 * each put, and build hands out that map. createParams gives either an empty Builder or a ready
 * one-entry map.
 */
package com.q1.sdk.common.helper;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class ParamsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Map<String, Object> params = new HashMap<>();

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ParamsHelper mHelper = new ParamsHelper();

        public Builder put(String key, Object value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 385,
                    new Class[]{String.class, Object.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // A repeated key overwrites the earlier value, so put("a", 1).put("a", 2) leaves one
            // entry holding 2.
            mHelper.params.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 386, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The builder's own map is returned without copying, so puts made on this Builder
            // after build also show up in the returned map.
            return mHelper.params;
        }
    }

    public static Builder createParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 383, new Class[0], Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        return new Builder();
    }

    public static Map<String, Object> createParams(String key, Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 384,
                new Class[]{String.class, Object.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Each call uses a new Builder, so each returned map is separate from any other.
        return new Builder()
                .put(key, value)
                .build();
    }

}
