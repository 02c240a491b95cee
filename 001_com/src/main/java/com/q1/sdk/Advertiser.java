/*
 * Broadcasts SDK events to a fixed list of ad-platform managers: purchase, login, register, role
 * creation, role login, level-up, activity lifecycle, permission results, user id and privacy
 * status. The constructor builds that list once, and a lazily created shared instance holds it.
 * Every forwarding method first asks PatchProxy whether a patch handles the call, and returns
 * early if so; otherwise it walks mAdManagers in list order. The boolean and double overloads wrap
 * their argument in a fresh AdParams and delegate to the AdParams overload. init is the only call
 * that filters managers, using the delay-ad status and agreePrivacy, so setAgreePrivacy must run
 * before init for the flag to count.
 */
package com.q1.sdk;

import android.app.Application;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.platform.ad.AdManager;
import com.q1.sdk.common.platform.ad.BaiduAdManagerImpl;
import com.q1.sdk.common.platform.ad.DouYinAdManager;
import com.q1.sdk.common.platform.ad.KuaishouAdManagerImpl;
import com.q1.sdk.common.platform.ad.TencentAdManagerImpl;
import com.q1.sdk.common.platform.ad.ToutiaoAdManagerImpl;
import com.q1.sdk.common.platform.ad.UcAdManagerImpl;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.ArrayList;
import java.util.List;

public class Advertiser {

    /**
     * Patch hook handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Managers are kept in the order the constructor adds them, and each forwarded event reaches
     * them in that same order.
     */
    public List<AdManager> mAdManagers;
    /**
     * Defaults to false and is read only by isNeedInit; changing it later through setAgreePrivacy
     * does not re-run init.
     */
    public boolean agreePrivacy = false;

    public static Advertiser sInstance;

    /**
     * Double-checked lock on the class, so concurrent first calls construct only one Advertiser.
     */
    public static Advertiser getInstance() {

        // This is a static call, so the receiver is null; if a patch handles it, the patch's
        // result is returned in place of the singleton.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1, new Class[0], Advertiser.class);
        if (patchProxyResult.isSupported) return (Advertiser) patchProxyResult.result;

        if (sInstance == null) {
            synchronized (Advertiser.class) {
                if (sInstance == null) {
                    sInstance = new Advertiser();
                }
            }
        }

        return sInstance;
    }

    /**
     * The constructor is public, so any extra Advertiser gets its own six managers, separate from
     * those held by sInstance.
     */
    public Advertiser() {
        mAdManagers = new ArrayList<>();
        mAdManagers.add(new ToutiaoAdManagerImpl());
        mAdManagers.add(new TencentAdManagerImpl());
        mAdManagers.add(new BaiduAdManagerImpl());
        mAdManagers.add(new KuaishouAdManagerImpl());
        mAdManagers.add(new UcAdManagerImpl());
        mAdManagers.add(new DouYinAdManager());
    }
    public boolean isInited = false;

    /**
     * Only managers that isNeedInit selects have init called; the rest stay uninitialized by this
     * call.
     */
    public void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 2, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            if (isNeedInit(manager)) {
                manager.init(application);
            }
        }
    }

    private boolean isNeedInit(AdManager adManager) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adManager}, this, changeQuickRedirect, false, 3, new Class[]{AdManager.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) return (Boolean) patchProxyResult.result;

        // Status 0 selects every manager only after privacy is agreed, and status 1 only before
        // it. Any other status splits by platform: Baidu and Uc start before agreement, Toutiao,
        // Tencent and Kuaishou after it, and DouYin either way.
        int delayAdStatus = Q1MetaUtils.getDelayAdStatus();
        if (delayAdStatus == 0) {
            // 默认
            return agreePrivacy;
        } else if (delayAdStatus == 1) {
            // 延迟
            return !agreePrivacy;
        } else {
            // Example: status 2 with agreePrivacy true excludes only Uc and Baidu, so Toutiao,
            // Tencent, Kuaishou and DouYin are initialized.
            if (agreePrivacy) {
                // 同意
                return !((adManager instanceof UcAdManagerImpl)
                        || (adManager instanceof BaiduAdManagerImpl));
            } else {
                // Without agreement these three are skipped, leaving Baidu, Uc and DouYin to
                // initialize.
                return !((adManager instanceof ToutiaoAdManagerImpl)
                        || (adManager instanceof TencentAdManagerImpl)
                        || (adManager instanceof KuaishouAdManagerImpl));
            }
        }
    }

    /**
     * 初始化渠道
     *
     * @param application 顶级上下文
     */
    public void initChannel(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 4, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike init, this reaches all six managers with no privacy or delay-status filtering.
        for (AdManager manager : mAdManagers) {
            manager.initChannel(application);
        }
    }

    /**
     * The primitive is boxed as a Double for the proxy's argument array.
     */
    public void purchase(double payNum) {
        if (PatchProxy.proxy(new Object[]{new Double(payNum)}, this, changeQuickRedirect, false, 6, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only payNum is set; every other AdParams field keeps its default before the object
        // reaches each manager.
        AdParams adParams = new AdParams();
        adParams.payNum = payNum;
        purchase(adParams);
    }

    public void purchase(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 5, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.purchase(adParams);
        }
    }

    public void login(boolean loginResult) {
        // The boolean goes into the proxy arguments as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(loginResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AdParams adParams = new AdParams();
        adParams.loginResult = loginResult;
        // The user id comes from the UserData singleton, so every manager gets it together with
        // the login result.
        adParams.userId = UserData.getInstance().getUserIdOrEmpty();
        login(adParams);
    }

    public void login(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 7, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.login(adParams);
        }
    }

    /**
     * Mirrors login(boolean): wraps the result and the UserData user id in a new AdParams, then
     * forwards it.
     */
    public void register(boolean registerResult) {
        if (PatchProxy.proxy(new Object[]{new Byte(registerResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AdParams adParams = new AdParams();
        adParams.registerResult = registerResult;
        adParams.userId = UserData.getInstance().getUserIdOrEmpty();
        register(adParams);
    }

    public void register(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 10, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.register(adParams);
        }
    }

    public void createRole(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 11, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.createRole(adParams);
        }
    }

    public void roleLogin(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 12, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.roleLogin(adParams);
        }
    }

    public void levelUp(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 13, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.levelUp(adParams);
        }
    }

    /**
     * These lifecycle callbacks reach every manager, including any that init skipped.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.onResume();
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.onPause();
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.onDestroy();
        }
    }

    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.onCreate();
        }
    }

    /**
     * The same arrays are passed unchanged to each manager, so all of them see the same instances.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 19, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setUserUniqueId(String uniqueId) {
        if (PatchProxy.proxy(new Object[]{uniqueId}, this, changeQuickRedirect, false, 20, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.setUserUniqueId(uniqueId);
        }
    }

    /**
     * Forwards the status to the managers only; agreePrivacy is untouched, and only
     * setAgreePrivacy changes it.
     */
    public void setPrivacyStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 14, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (AdManager manager : mAdManagers) {
            manager.setPrivacyStatus(status);
        }
    }

    /**
     * Unlike the other methods, this one is not routed through PatchProxy; it sets the flag that
     * isNeedInit reads, so call it before init.
     */
    public void setAgreePrivacy(boolean agreePrivacy) {
        this.agreePrivacy = agreePrivacy;
    }
}
