/*
 * Base for MVP dialogs that share one small, non-cancelable look: it builds the window and content
 * view, creates the subclass presenter, then keeps a LifecycleRegistry in step with the dialog so
 * observers can be tied to it. The constructor fixes the order initDialog, initInject, initBase,
 * so getLayoutResId runs before subclass fields are set, and getLifecycle still returns null while
 * initInject runs. Attaching to a window calls initView then initData. show, onCreate, onStart,
 * focus changes and dismiss move the lifecycle state, and the back key asks UIManager to release
 * the top UI.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.help.TitleViewHelp;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;

/**
 * MVP的登录流程中的样式相同弹窗的基类
 *
 * @param <T> Presenter
 */
public abstract class BaseMvpSmallDialog<T extends BasePresenter> extends BaseReportDialog implements LifecycleOwner {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LifecycleRegistry mLifecycleRegistry;

    public TitleViewHelp mTitleViewHelp;

    public T mPresenter;

    public BaseMvpSmallDialog() {
        // Uses the activity held by ContextRepository, so that repository must already hold one
        // when this no-argument form runs.
        this(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
    }

    public BaseMvpSmallDialog(Activity activity) {
        super(activity, R.style.DialogTheme);

        // 初始化弹窗窗口配置
        initDialog();

        // 初始化presenter
        mPresenter = initInject();

        // 初始化基类
        initBase();
    }

    /**
     * Until this runs mLifecycleRegistry is null, which is why dismiss checks it before use.
     */
    private void initBase() {
        // A supported PatchProxy result means another implementation handled the call, so the body
        // below is skipped; the same check opens most methods in these classes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1219, new Class[0], void.class).isSupported) {
            return;
        }
        // 初始化生命周期控制者
        mLifecycleRegistry = new LifecycleRegistry(this);

        // 初始化标题栏帮助类
        mTitleViewHelp = new TitleViewHelp(this);
    }

    private void initDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1220, new Class[0], void.class).isSupported) {
            return;
        }
        // The no-title feature has to be requested before setContentView installs the layout,
        // otherwise the window rejects the request.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );
        setContentView(getLayoutResId());
        // Back presses and outside touches do not cancel the dialog; back is routed to UIManager
        // in dispatchKeyEvent instead.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1221, new Class[0], void.class).isSupported) {
            return;
        }
        // Views are set up on attach, after the window exists, so initView and initData can rely
        // on the content view from initDialog.
        super.onAttachedToWindow();
        // 设置背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // 模板方法，子类实现
        initView();
        // 模板方法，子类实现
        initData();
    }


    // 子类需要重写的方法
    //==============================================================================================

    /**
     * 获取弹窗布局id，模板方法
     *
     * @return 弹窗布局id
     */
    public abstract int getLayoutResId();

    /**
     * 初始化presenter，模板方法
     *
     * @return 返回presenter
     */
    public abstract T initInject();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    // 创建生命周期相应的方法
    //==============================================================================================

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1224, new Class[0], void.class).isSupported) {
            return;
        }
        super.dismiss();
        // 销毁生命周期事件
        if (mLifecycleRegistry != null) {
            // Moving to DESTROYED after the window closes sends observers registered on
            // getLifecycle their destroy events.
            mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1225,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs inside the first show, after the constructor, so the registry
        // already exists here.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1226, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStart();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1223, new Class[0], void.class).isSupported) {
            return;
        }
        super.show();
        // RESUMED is set after super.show returns, so during one show the state moves CREATED,
        // STARTED, then RESUMED.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1222, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Losing focus drives the state down to CREATED through ON_STOP and regaining it brings it
        // back to RESUMED, so lifecycle-aware observers pause while another window covers the
        // dialog.
        if (hasFocus) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        } else {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1227,
                new Class[]{KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the key-down half of the back press releases the top UI, so one press releases
        // once; the event still goes on to the default dispatch afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            UIManager.getInstance().releaseTopUI();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }
}
