/*
 * Dialog base for MVP screens. The constructor sets up a title-less window with the subclass
 * layout, builds the presenter, and then creates the lifecycle registry and the title and keyboard
 * helpers. initView and initData run when the window is attached. The registry follows create,
 * start, window focus, show and dismiss. With no context argument, the dialog uses the current
 * activity from ContextRepository.
 */
package com.q1.sdk.common.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.q1.common.util.StatusBarUtil;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.help.KeyboardHelp;
import com.q1.sdk.common.ui.help.TitleViewHelp;
import com.q1.sdk.core.R;

public abstract class BaseMvpDialog<T extends BasePresenter> extends BaseReportDialog implements LifecycleOwner {
    
    public T mPresenter;
    public final Context mContext;
    
    public LifecycleRegistry mLifecycleRegistry;
    public TitleViewHelp mTitleViewHelp;
    public KeyboardHelp mKeyboardHelp;
    
    public BaseMvpDialog() {
        // The no-argument form uses the activity held by ContextRepository, so that activity must
        // be set before any such dialog is built.
        this(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
    }
    
    public BaseMvpDialog(Context context) {
        this(context, R.style.DialogTheme);
    }
    
    public BaseMvpDialog(Context context, int themeResId) {
        // getLayoutResId and initInject are called from this constructor, before the subclass's
        // own field initializers run, so they must not read subclass fields.
        super(context, themeResId);
        // initDialog has to come before setContentView's window features are fixed, because
        // requestFeature only works before content is added.
        initDialog();
        this.mContext = context;
        this.mPresenter = initInject();
        initBase();
    }

    private void initBase() {
        mLifecycleRegistry = new LifecycleRegistry(this);
        mTitleViewHelp = new TitleViewHelp(this);
        mKeyboardHelp = new KeyboardHelp(this);
    }

    public void initDialog() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(getLayoutResId());
        // Back-press cancel and outside-touch cancel are both off, so the dialog closes only
        // through an explicit dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The views are filled in only once the dialog is attached to a window, not in the
        // constructor where the layout is set.
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A focus gain sends ON_RESUME and a focus loss sends ON_STOP, so observers pause while
        // another window, such as a second dialog, has focus.
        if (hasFocus){
            observeToast();
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }else {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void show() {
        super.show();
        // After show, the state goes straight to RESUMED without waiting for a focus change.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }
    
    private void observeToast() {
    }

    public abstract int getLayoutResId();

    public abstract T initInject();

    public abstract void initView();

    public abstract void initData();

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }
    
    // Touching the dialog hides the soft keyboard if it is showing
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The keyboard check uses the ContextRepository activity rather than mContext. Returning
        // false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN && StatusBarUtil.isSoftShowing(CacheFactory.obtainRepository(ContextRepository.class).getActivity())) {
            mKeyboardHelp.hideInput(true);
        }
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mLifecycleRegistry != null) {
            // The registry is moved to DESTROYED after every dismiss, so observers stop receiving
            // updates once the dialog closes.
            mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }
    }
}
