/*
 * Wraps the class of a UI and builds instances of it. It passes itself and the arguments, packed
 * into an Object array, to DialogFactory.obtainClazz and casts the result to BaseUIFun.
 */
package com.q1.sdk.common.ui.manager;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.ui.DialogFactory;

/**
 * ui的窗体包装，其中包括获取该ui的实例
 *
 */
public class UIWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Class clazz;

    /**
     * No equals or hashCode override exists, so UIManager can find a window again only when
     * callers pass the same UIWindow object.
     */
    public UIWindow(Class clazz) {
        this.clazz = clazz;
    }

    public Class getClazz() {
        return clazz;
    }

    public <V> BaseUIFun instance(V v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1338, new Class[]{Object.class}, BaseUIFun.class);
        if (result.isSupported) {
            return (BaseUIFun) result.result;
        }
        // The single value is wrapped in a one-element array, even when it is null.
        return (BaseUIFun) DialogFactory.obtainClazz(this, new Object[]{v});
    }

    public <V> BaseUIFun instance(V v1, V v2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v1, v2}, this, changeQuickRedirect, false, 1339, new Class[]{Object.class, Object.class}, BaseUIFun.class);
        if (result.isSupported) {
            return (BaseUIFun) result.result;
        }
        return (BaseUIFun) DialogFactory.obtainClazz(this, new Object[]{v1, v2});
    }

    public <V> BaseUIFun instance(V... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 1340, new Class[]{Object[].class}, BaseUIFun.class);
        if (result.isSupported) {
            return (BaseUIFun) result.result;
        }
        // A null array returns null without reaching DialogFactory.
        if (args == null) {
            return null;
        }
        return (BaseUIFun) DialogFactory.obtainClazz(this, args);
    }
}
