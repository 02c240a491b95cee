/*
 * Starts the user module. create registers the mender under id "user", the dialog hook, the user
 * and TapTap plugins, the activity callback and the receiver. It then starts the user cache
 * repository on the IO pool and returns TAG. dependencies names CoreInitializer as the one
 * initializer that must run first.
 */
package com.q1.sdk.user.init;

import android.app.Application;
import android.content.Context;

import com.q1.common.init.Initializer;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.init.CoreInitializer;
import com.q1.sdk.common.mender.Q1MenderManager;
import com.q1.sdk.common.receiver.ReceiverManager;
import com.q1.sdk.common.ui.DialogFactory;
import com.q1.sdk.core.Q1TapTapThirdSDK;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.q1.sdk.plugin.manager.UserManager;
import com.q1.sdk.user.UserDialogHook;
import com.q1.sdk.user.GameActivityCallback;
import com.q1.sdk.user.UserSdkImpl;
import com.q1.sdk.user.receiver.UserReceiver;
import com.q1.sdk.user.repository.UserCacheDataRepository;

import java.util.Collections;
import java.util.List;

public class UserInit implements Initializer {

    public static final String TAG = UserInit.class.getSimpleName();
    public final String MENDER_ID = "user";

    @Override
    public String create(Context context) {
        // The context is cast to Application, so any other Context type throws ClassCastException
        // here.
        Q1MenderManager.initQ1Mender((Application) context, MENDER_ID);

        DialogFactory.addObtain(new UserDialogHook());
        //配置user module生命周期回调处理
        UserManager.getInstance().registerPlugin(new UserSdkImpl());
        ThirdManager.getInstance().registerPlugin(new Q1TapTapThirdSDK() );
        PluginManager.sharedInstance().registerActivityCallback(new GameActivityCallback());

        ReceiverManager.sharedInstance().registerReceiver(new UserReceiver());

        // The cache starts on the IO pool, so create returns before
        // UserCacheDataRepository.onStart has finished.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                CacheFactory.obtainRepository(UserCacheDataRepository.class).onStart();
            }
        });
        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Declares CoreInitializer as the only dependency, so the core SDK initializes before
        // anything registered here.
        return Collections.singletonList(CoreInitializer.class);
    }
}
