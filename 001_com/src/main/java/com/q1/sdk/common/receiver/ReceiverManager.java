/*
 * Keeps one shared registry of module receivers, created lazily with double-checked locking, and a
 * registered receiver is initialised when it joins the list.
 */
package com.q1.sdk.common.receiver;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息接收器注册中心
 */
public class ReceiverManager {
    
    /**
     * When a patch redirect is set, PatchProxy may answer a method call itself, and isSupported
     * then tells the method to return that result and skip its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * The field is volatile so the double-checked lock in sharedInstance never hands another
     * thread a partly built instance.
     */
    public static volatile ReceiverManager sInstance;
    
    /**
     * Receivers are kept in registration order, and each appears at most once because
     * registerReceiver checks contains first.
     */
    public List<IModuleReceiver> receivers = new ArrayList<>();
    
    public static ReceiverManager sharedInstance() {
        PatchProxyResult proxy0 = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 659, new Class[0], ReceiverManager.class);
        if (proxy0.isSupported) {
            return (ReceiverManager)proxy0.result;
        }
        if (sInstance == null) {
            synchronized (ReceiverManager.class) {
                if (sInstance == null) {
                    sInstance = new ReceiverManager();
                }
            }
        }
        return sInstance;
    }
    
    public void registerReceiver(IModuleReceiver receiver) {
        if (!PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 660, new Class[]{IModuleReceiver.class}, Void.TYPE).isSupported) {
            // A duplicate (by equals) or a null receiver returns early, so onInit runs at most
            // once per distinct receiver.
            if (receivers.contains(receiver) || receiver == null) {
                return;
            }
            // onInit runs before the receiver joins the list, so if onInit throws, the receiver is
            // not added.
            receiver.onInit();
            receivers.add(receiver);
        }
    }
}
