/*
 * Sets up the pay module at startup. create passes the context to createComponent, which starts
 * the mender under the id "pay", registers a PayImpl with the PayManager plugin registry and
 * registers a PayEventReceiver with the shared ReceiverManager. dependencies names CoreInitializer
 * as the one initializer this one relies on. Each method first offers the call to PatchProxy and
 * returns the redirect's result instead when it reports isSupported.
 */
package com.q1.sdk.pay.init;

import android.app.Application;
import android.content.Context;

import com.q1.common.init.Initializer;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.init.CoreInitializer;
import com.q1.sdk.common.mender.Q1MenderManager;
import com.q1.sdk.common.receiver.ReceiverManager;
import com.q1.sdk.pay.PayImpl;
import com.q1.sdk.pay.receiver.PayEventReceiver;
import com.q1.sdk.plugin.manager.PayManager;

import java.util.Collections;
import java.util.List;

public class PayInitializer implements Initializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = PayInitializer.class.getSimpleName();
    public final String MENDER_ID = "pay";

    @Override
    public Object create(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 90, new Class[]{Context.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return this.createComponent(context);
    }

    /**
     * The context is cast to Application, so a non-Application context throws ClassCastException
     * before any registration happens. The three steps run in a fixed order: mender, then plugin,
     * then receiver. The returned TAG is the simple class name, "PayInitializer".
     */
    public String createComponent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 88, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Q1MenderManager.initQ1Mender((Application)context, this.MENDER_ID);
        PayManager.getInstance().registerPlugin(new PayImpl());
        ReceiverManager.sharedInstance().registerReceiver(new PayEventReceiver());
        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return Collections.singletonList(CoreInitializer.class);
    }
}
