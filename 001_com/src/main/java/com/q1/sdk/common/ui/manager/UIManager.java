/*
 * Keeps a registry of open UI windows in the order they were first shown, and drives showing,
 * hiding and releasing of their instances through the MAIN thread pool. The public show overloads
 * look up the window in uiFunLinkedList, reuse the instance whose stored argument is the very same
 * object as the new one, release the others, and create a new instance through UIWindow.instance
 * when none is left. The private show then displays the instance and records its page id for
 * analytics. "Top" means the last window key in insertion order: back, releaseTopUI and
 * getTopSecondUI work from that end, and release removes the key. Each method first hands its
 * arguments to PatchProxy.proxy, and when the result reports isSupported it returns that result
 * instead of running its own body.
 */
package com.q1.sdk.common.ui.manager;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * UI管理
 *
 */
public class UIManager implements IUIManager {

    public static final String TAG = "UIManager";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance; every caller shares this one registry.
     */
    public static UIManager sInstance;
    /**
     * Outer keys are windows in first-show order, so the last key is the top. Putting an existing
     * key again replaces its value but keeps its position. UIWindow has no equals override, so
     * keys match only the same object. Each inner map holds weak references to instances, mapped
     * to the argument each was created with, so get() can return null once an instance has been
     * collected.
     */
    public LinkedHashMap<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> uiFunLinkedList = new LinkedHashMap<>();

    /**
     * Gives the referent of the last weak reference in the window's inner map. Returns null when
     * the window is unknown, when its map is empty, or when that instance has already been
     * collected.
     */
    private BaseUIFun getBaseUIFun(UIWindow uiWindow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uiWindow}, this, changeQuickRedirect, false, 1320, new Class[]{UIWindow.class}, BaseUIFun.class);
        if (result.isSupported) {
            return (BaseUIFun) result.result;
        }
        LinkedHashMap<WeakReference<BaseUIFun>, Object> instanceLinkedHashMap = uiFunLinkedList.get(uiWindow);
        if (instanceLinkedHashMap == null) {
            return null;
        }
        Set<WeakReference<BaseUIFun>> weakReferenceSet = instanceLinkedHashMap.keySet();
        WeakReference<BaseUIFun> baseUIFunWeakReference = null;
        // The loop keeps overwriting the variable, so only the last key survives it.
        for (WeakReference<BaseUIFun> weakReference : weakReferenceSet) {
            baseUIFunWeakReference = weakReference;
        }
        if (baseUIFunWeakReference == null) {
            return null;
        }
        return baseUIFunWeakReference.get();
    }

    /**
     * The first null check avoids locking on every call. The second check, inside the class lock,
     * stops two threads that both passed the first check from each creating an instance.
     */
    public static UIManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1304, new Class[0], UIManager.class);
        if (result.isSupported) {
            return (UIManager) result.result;
        }
        if (sInstance == null) {
            synchronized (UIManager.class) {
                if (sInstance == null) {
                    sInstance = new UIManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Joins every frame of the current thread's stack into one string: the class and method names
     * run together, followed by the line number in parentheses. Only the error logs in show use
     * it.
     */
    private String getStackTrace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1333, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("getStackTrace -> ");
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : elements) {
            builder.append(element.getClassName())
                    .append(element.getMethodName())
                    .append("(")
                    .append(element.getLineNumber())
                    .append(")");
        }
        return builder.toString();
    }

    /**
     * Always posts to the MAIN pool, even on the main thread, so the hide happens after the caller
     * returns. A null instance, such as a collected weak reference, is accepted; the posted task
     * then does nothing.
     */
    private void hide(final BaseUIFun baseUIFun) {
        if (PatchProxy.proxy(new Object[]{baseUIFun}, this, changeQuickRedirect, false, 1328, new Class[]{BaseUIFun.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1335, new Class[0], Void.TYPE).isSupported) {
                    return;
                } else if (baseUIFun == null) {
                    return;
                } else {
                    baseUIFun.hide();
                }
            }
        });
    }

    private boolean isMainLooper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1332, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Thread currentThread = Thread.currentThread();
        // A thread without a Looper gets null from myLooper and so counts as not main. The log
        // text names release() because release is the caller.
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        Log.d(TAG, "release(), thread: " + currentThread + ";isMainThread = " + isMainThread);
        return isMainThread;
    }

    /**
     * Unlike hide, the release runs synchronously when the caller is already on the main looper.
     * Any other thread posts it to the MAIN pool, so there it completes only later.
     */
    private void release(final BaseUIFun baseUIFun) {
        if (PatchProxy.proxy(new Object[]{baseUIFun}, this, changeQuickRedirect, false, 1330, new Class[]{BaseUIFun.class}, Void.TYPE).isSupported) {
            return;
        }

        if (baseUIFun == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "release UI, but baseUIFun is null");
            return;
        }
        if (isMainLooper()) {
            releaseOnUiThread(baseUIFun);
            return;
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1337, new Class[0], Void.TYPE).isSupported) {
                    return;
                } else {
                    releaseOnUiThread(baseUIFun);
                }
            }
        });
    }

    /**
     * Must run on the main thread. For a BaseDialog, it removes the class's page id that the
     * private show added with addTopDialogMap, so analytics no longer treats that dialog as open.
     */
    private void releaseOnUiThread(BaseUIFun baseUIFun) {
        if (PatchProxy.proxy(new Object[]{baseUIFun}, this, changeQuickRedirect, false, 1331, new Class[]{BaseUIFun.class}, Void.TYPE).isSupported) {
            return;
        }
        baseUIFun.release();
        // 窗口销毁时，移除上报使用的Dialog对应的PageId
        Log.d(TAG, "release(), baseUIFun.getClass(): " + baseUIFun.getClass());
        if (baseUIFun instanceof BaseDialog) {
            AnalyticsReportUseCase analyticsReportUseCase = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class);
            analyticsReportUseCase.removeTopDialogMap((Class) baseUIFun.getClass());
        }

    }

    /**
     * A null instance logs the stack and returns at once.
     */
    private void show(final BaseUIFun baseUIFun, final boolean showLoadingAnim) {
        if (PatchProxy.proxy(new Object[]{baseUIFun, new Byte(showLoadingAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1329, new Class[]{BaseUIFun.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (baseUIFun == null) {
            String stackTrace = getStackTrace();
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "show -> baseUIFun 为空：" + stackTrace);
            return;
        }
        ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
        Activity activity = contextRepository.getActivity();
        // A missing, finishing or destroyed activity is only logged with the stack trace; the show
        // is still posted below.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            String stackTrace = getStackTrace();
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "UI管理器展示" + baseUIFun.getClass() + "，activity：" + activity + "已关闭，堆栈信息：" + stackTrace);
        }
        // Inside the task, an instance that is already showing is released and then shown again.
        // After that, its page id is stored in the analytics map under its class.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1336, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (baseUIFun.isShowing()) {
                    baseUIFun.release();
                }
                baseUIFun.show();
                Log.d(TAG, "show(), baseUIFun: " + baseUIFun.getClass());
                AnalyticsReportUseCase analyticsReportUseCase = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class);
                analyticsReportUseCase.addTopDialogMap((Class) baseUIFun.getClass(), baseUIFun.getPageId());
            }
        });
    }

    /**
     * 点击返回按钮
     */
    @Override
    public void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: with windows A and B open, back releases only B; with A alone, or none,
        // releaseALl empties the whole registry.
        if (canGoBack()) { // 如果可以返回上一级，则只关闭最上面的UI即可
            releaseTopUI();
        } else { // 如果不能返回上一级，则需要返回到游戏界面
            releaseALl();
        }
    }

    /**
     * 是否可以返回上一级窗口
     */
    public boolean canGoBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1324, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True exactly when at least two window keys exist, because getTopSecondUI returns null
        // for zero or one key.
        return getTopSecondUI() != null;
    }

    /**
     * 获取最上层的倒数第二个UI Window
     *
     */
    public UIWindow getTopSecondUI() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1318, new Class[0], UIWindow.class);
        if (result.isSupported) {
            return (UIWindow) result.result;
        }
        // A single pass in which previousEntry trails topEntry by one entry.
        Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topEntry = null;
        Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> previousEntry = null;
        int count = 0;
        for (Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> entry : uiFunLinkedList.entrySet()) {
            previousEntry = topEntry;
            topEntry = entry;
            ++count;
        }
        // Keys A, B, C end the loop with topEntry C and previousEntry B, so B is returned. A
        // single key A leaves previousEntry null, so null is returned. An empty map also leaves
        // previousEntry null, so the count test adds nothing.
        if (count < 1 || previousEntry == null) {
            Log.d(TAG, "getTopUI(): topEntry: null");
            return null;
        }
        return previousEntry.getKey();
    }

    /**
     * 获取最上面的ui
     *
     */
    @Override
    public BaseUIFun getTopUI() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1316, new Class[0], BaseUIFun.class);
        if (result.isSupported) {
            return (BaseUIFun) result.result;
        }
        // Takes the last window entry, then the first key of that window's inner map. At each step
        // that finds nothing, or a collected referent, the method yields null.
        Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topEntry = null;
        for (Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> entry : uiFunLinkedList.entrySet()) {
            topEntry = entry;
        }
        if (topEntry == null) {
            return null;
        }
        LinkedHashMap<WeakReference<BaseUIFun>, Object> entryLinkedHashMap = topEntry.getValue();
        if (entryLinkedHashMap == null) {
            return null;
        }
        Iterator<Map.Entry<WeakReference<BaseUIFun>, Object>> iterator = entryLinkedHashMap.entrySet().iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        Map.Entry<WeakReference<BaseUIFun>, Object> weakReferenceObjectEntry = iterator.next();
        if (weakReferenceObjectEntry == null) {
            return null;
        }
        WeakReference<BaseUIFun> baseUIFunWeakReference = weakReferenceObjectEntry.getKey();
        if (baseUIFunWeakReference == null) {
            return null;
        }
        return baseUIFunWeakReference.get();
    }

    /**
     * 获取最上面的ui包装
     *
     */
    public UIWindow getTopUIWindow() {
        // Same walk as getTopUI, but it returns the window key itself, so callers can release the
        // registry entry even if its instance was collected.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1317, new Class[0], UIWindow.class);
        if (result.isSupported) {
            return (UIWindow) result.result;
        }
        Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topEntry = null;
        for (Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> entry : uiFunLinkedList.entrySet()) {
            topEntry = entry;
        }
        if (topEntry == null) {
            return null;
        }
        return topEntry.getKey();
    }

    /**
     * 隐藏
     */
    @Override
    public boolean hide(UIWindow uiWindow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uiWindow}, this, changeQuickRedirect, false, 1312, new Class[]{UIWindow.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns true once a live instance is found and a hide is posted; the hide itself runs
        // later. The window stays registered, so showTopUI or showAll can bring it back.
        BaseUIFun baseUIFun = getBaseUIFun(uiWindow);
        if (baseUIFun != null) {
            hide(baseUIFun);
            return true;
        }
        return false;
    }

    /**
     * 隐藏
     */
    @Override
    public void hideAll() {
        // Posts a hide for every registered instance in every window. Collected references pass
        // null, which the posted task ignores. No keys are removed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Collection<LinkedHashMap<WeakReference<BaseUIFun>, Object>> valueLinkedHashMaps = uiFunLinkedList.values();
        for (LinkedHashMap<WeakReference<BaseUIFun>, Object> weakReferenceObjectLinkedHashMap : valueLinkedHashMaps) {
            if (weakReferenceObjectLinkedHashMap == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "hideAll value is null");
                continue;
            }
            for (WeakReference<BaseUIFun> weakReference : weakReferenceObjectLinkedHashMap.keySet()) {
                if (weakReference != null) {
                    hide(weakReference.get());
                }
            }
        }
    }

    /**
     * 隐藏最上层的UI
     */
    @Override
    public boolean hideTopUI() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1315, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The result only tells whether a top instance existed; the hide is still posted when it
        // is null, and that task then does nothing.
        BaseUIFun baseUIFun = getTopUI();
        hide(baseUIFun);

        return baseUIFun != null;
    }

    public void printAllUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Set<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> mapEntrySet = uiFunLinkedList.entrySet();
        for (Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> entry : mapEntrySet) {
            LinkedHashMap<WeakReference<BaseUIFun>, Object> entryLinkedHashMap = entry.getValue();
            Set<WeakReference<BaseUIFun>> weakReferenceSet = entryLinkedHashMap.keySet();
            for (WeakReference<BaseUIFun> weakReference : weakReferenceSet) {
                BaseUIFun baseUIFun = weakReference.get();
            }
        }
    }

    /**
     * 释放
     */
    @Override
    public void release(UIWindow uiWindow) {
        // The key is removed at once, even when called off the main thread while the instance
        // release is still queued on the MAIN pool.
        if (PatchProxy.proxy(new Object[]{uiWindow}, this, changeQuickRedirect, false, 1319, new Class[]{UIWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseUIFun baseUIFun = getBaseUIFun(uiWindow);
        if (baseUIFun != null) {
            release(baseUIFun);
        }
        // 无论 baseUIFun 是否还存活，都移除 map 中的 kv
        uiFunLinkedList.remove(uiWindow);

    }

    /**
     * 释放所有
     */
    @Override
    public void releaseALl() {
        // Releases every instance of every window, then clears the map after the loop. Removing
        // keys during the walk over entrySet would throw ConcurrentModificationException, but
        // release(BaseUIFun) does not touch the map. A collected reference reaches release as
        // null, which logs a warning.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Set<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> entries = uiFunLinkedList.entrySet();
        for (Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> entry : entries) {
            if (entry == null) {
                continue;
            }
            LinkedHashMap<WeakReference<BaseUIFun>, Object> entryValue = entry.getValue();
            if (entryValue == null) {
                continue;
            }
            Set<WeakReference<BaseUIFun>> entryValueKeys = entryValue.keySet();
            for (WeakReference<BaseUIFun> weakReference : entryValueKeys) {
                if (weakReference == null) {
                    continue;
                }
                BaseUIFun baseUIFun = weakReference.get();
                // Off the main thread each release is only queued, so the clear below happens
                // before those releases run.
                release(baseUIFun);
            }
        }
        uiFunLinkedList.clear();

    }

    /**
     * 释放最上层窗口的下一层（倒数第二个窗口）
     */
    public void releaseTopSecondUI() {
        // Releases the window just below the top and leaves the top registered. With fewer than
        // two windows it does nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UIWindow secondTopUI = getTopSecondUI();
        if (secondTopUI == null) {
            return;
        }
        release(secondTopUI);
    }

    /**
     * 释放最上层窗口
     */
    @Override
    public void releaseTopUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing on an empty registry. Otherwise the key leaves the map, so the window below
        // becomes the new top.
        UIWindow uiWindow = getTopUIWindow();
        if (uiWindow == null) {
            return;
        }
        release(uiWindow);
    }

    /**
     * 展示，没有参数的。
     */
    @Override
    public void show(UIWindow uiWindow) {
        if (PatchProxy.proxy(new Object[]{uiWindow}, this, changeQuickRedirect, false, 1305, new Class[]{UIWindow.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Overload resolution picks show(UIWindow, V, boolean), because the primitive true
            // matches it without boxing. The stored argument is then null, and null == null, so
            // showing the same window again reuses its live instance.
            show(uiWindow, null, true);
        }
    }

    /**
     * 展示
     */
    @Override
    public <V> void show(UIWindow uiWindow, V t) {
        if (PatchProxy.proxy(new Object[]{uiWindow, t}, this, changeQuickRedirect, false, 1310, new Class[]{UIWindow.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes to the same (UIWindow, V, boolean) overload as the no-argument show, for the same
        // reason.
        show(uiWindow, t, true);
    }

    /**
     * 展示
     */
    @Override
    public <V> void show(UIWindow uiWindow, V t, V args) {
        if (PatchProxy.proxy(new Object[]{uiWindow, t, args}, this, changeQuickRedirect, false, 1311, new Class[]{UIWindow.class, Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Goes to the four-argument overload, where only t decides reuse.
            show(uiWindow, t, args, true);
        }
    }

    /**
     * 展示
     */
    public <V> void show(UIWindow uiWindow, V t, V args, boolean showLoadingAnim) {
        // Only t decides reuse; args is passed only when a new instance is made. Example: a window
        // first shown with t=X holds {ref→X}. Showing it again with X reshows the same live
        // instance. Showing it with Y releases the old instance, and a new map {ref→Y} replaces
        // the old one, while the window keeps its original place in the outer order.
        if (PatchProxy.proxy(new Object[]{uiWindow, t, args, new Byte(showLoadingAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1307, new Class[]{UIWindow.class, Object.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        BaseUIFun baseUIFun = null;

        LinkedHashMap<WeakReference<BaseUIFun>, Object> instanceLinkedHashMap = uiFunLinkedList.get(uiWindow);
        if (instanceLinkedHashMap != null) {
            // 只保留窗口对应实例中与 t 相等的实例，其余实例全部释放
            Iterator<Map.Entry<WeakReference<BaseUIFun>, Object>> iterator = instanceLinkedHashMap.entrySet().iterator();
            Map.Entry<WeakReference<BaseUIFun>, Object> weakReferenceObjectEntry;
            while (iterator.hasNext()) {
                weakReferenceObjectEntry = iterator.next();
                Object object = weakReferenceObjectEntry.getValue();
                WeakReference<BaseUIFun> weakReference = weakReferenceObjectEntry.getKey();
                if (weakReference == null) {
                    continue;
                }
                // This is reference identity, not equals, so an equal but distinct argument counts
                // as different and its instance is released.
                if (t == object) {
                    baseUIFun = weakReference.get();
                } else {
                    // release does not remove the entry from the inner map. The map is replaced
                    // only when a new instance is created below.
                    release(weakReference.get());
                }
            }
        }

        // Also true when the matching reference was found but its instance had been collected. In
        // that case a fresh instance replaces the map.
        boolean firstOpen = baseUIFun == null;
        if (firstOpen) {// 如果不存在baseUIFun实例，则开始创建实例，且将将实例同参数一起传入到map中。
            baseUIFun = uiWindow.instance(t, args);
            LinkedHashMap<WeakReference<BaseUIFun>, Object> map = new LinkedHashMap<>();
            map.put(new WeakReference<>(baseUIFun), t);
            uiFunLinkedList.put(uiWindow, map);
        }
        show(baseUIFun, false);
    }

    /**
     * 展示
     */
    public <V> void show(UIWindow uiWindow, V t, boolean showLoadingAnim) {
        // Same reuse and replacement steps as the four-argument overload, except that a new
        // instance is built from t alone.
        if (PatchProxy.proxy(new Object[]{uiWindow, t, new Byte(showLoadingAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1306, new Class[]{UIWindow.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseUIFun baseUIFun = null;

        LinkedHashMap<WeakReference<BaseUIFun>, Object> instanceLinkedHashMap = uiFunLinkedList.get(uiWindow);
        if (instanceLinkedHashMap != null) {
            // 只保留窗口对应实例中与 t 相等的实例，其余实例全部释放
            Iterator<Map.Entry<WeakReference<BaseUIFun>, Object>> iterator = instanceLinkedHashMap.entrySet().iterator();
            Map.Entry<WeakReference<BaseUIFun>, Object> weakReferenceObjectEntry;
            while (iterator.hasNext()) {
                weakReferenceObjectEntry = iterator.next();
                Object object = weakReferenceObjectEntry.getValue();
                WeakReference<BaseUIFun> weakReference = weakReferenceObjectEntry.getKey();
                if (weakReference == null) {
                    continue;
                }
                if (t == object) {
                    baseUIFun = weakReference.get();
                } else {
                    release(weakReference.get());
                }
            }
        }

        boolean firstOpen = baseUIFun == null;
        if (firstOpen) {// 如果不存在baseUIFun实例，则开始创建实例，且将将实例同参数一起传入到map中。
            baseUIFun = uiWindow.instance(t);
            LinkedHashMap<WeakReference<BaseUIFun>, Object> map = new LinkedHashMap<>();
            map.put(new WeakReference<>(baseUIFun), t);
            uiFunLinkedList.put(uiWindow, map);
        }
        show(baseUIFun, false);
    }

    /**
     * 展示
     */
    public <V> void show(UIWindow uiWindow, V... t) {
        // Here t is the varargs array itself. Matching therefore compares that array object by
        // reference, and the array is what gets stored as the argument.
        if (PatchProxy.proxy(new Object[]{uiWindow, t}, this, changeQuickRedirect, false, 1308, new Class[]{UIWindow.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }


        BaseUIFun baseUIFun = null;

        Map<WeakReference<BaseUIFun>, Object> instanceLinkedHashMap = uiFunLinkedList.get(uiWindow);
        if (instanceLinkedHashMap != null) {
            // 只保留窗口对应实例中与 t 相等的实例，其余实例全部释放
            Iterator<Map.Entry<WeakReference<BaseUIFun>, Object>> iterator = instanceLinkedHashMap.entrySet().iterator();
            Map.Entry<WeakReference<BaseUIFun>, Object> weakReferenceObjectEntry;
            while (iterator.hasNext()) {
                weakReferenceObjectEntry = iterator.next();
                Object object = weakReferenceObjectEntry.getValue();
                WeakReference<BaseUIFun> weakReference = weakReferenceObjectEntry.getKey();
                if (weakReference == null) {
                    continue;
                }
                if (t == object) {
                    baseUIFun = weakReference.get();
                } else {
                    release(weakReference.get());
                }
            }
        }

        boolean firstOpen = baseUIFun == null;
        if (firstOpen) {// 如果不存在baseUIFun实例，则开始创建实例，且将将实例同参数一起传入到map中。
            baseUIFun = uiWindow.instance(t);
            LinkedHashMap<WeakReference<BaseUIFun>, Object> map = new LinkedHashMap<>();
            map.put(new WeakReference<>(baseUIFun), t);
            uiFunLinkedList.put(uiWindow, map);
        }
        show(baseUIFun, false);
    }

    /**
     * 全部展示
     */
    @Override
    public void showAll() {
        // Posts a show for each registered instance, so any instance already on screen is released
        // and shown again. Collected references reach show as null, which logs an error and
        // returns.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Collection<LinkedHashMap<WeakReference<BaseUIFun>, Object>> valueLinkedHashMaps = uiFunLinkedList.values();
        for (LinkedHashMap<WeakReference<BaseUIFun>, Object> weakReferenceObjectLinkedHashMap : valueLinkedHashMaps) {
            if (weakReferenceObjectLinkedHashMap == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "hideAll value is null");
                continue;
            }
            Set<WeakReference<BaseUIFun>> weakReferenceSet = weakReferenceObjectLinkedHashMap.keySet();
            for (WeakReference<BaseUIFun> weakReference : weakReferenceSet) {
                if (weakReference != null) {
                    show(weakReference.get(), true);
                }
            }
        }
    }

    public void showTopUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reshows whatever getTopUI finds and does nothing when it is null. The registry is left
        // unchanged.
        BaseUIFun topUIFun = getTopUI();
        if (topUIFun != null) {
            show(topUIFun, false);
        }
    }

    @Override
    public int size() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1327, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Counts windows, not instances; a window whose instance was collected is still counted
        // until it is released.
        return uiFunLinkedList.size();
    }
}
