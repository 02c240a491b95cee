/*
 * Shows a small floating panel over the current game activity, holding an age-rating icon, a
 * privacy entry and an account-close entry, placed in one of four screen corners taken from server
 * config. Construction runs in a fixed order: it captures the activity, inflates the corner's
 * layout, binds click handlers, creates the state helper and then tries to add the panel straight
 * to the WindowManager. Each icon is shown or hidden on its own, and a counter of visible icons
 * drives teardown: once it reaches zero the view is removed and the activity reference, singleton
 * and listeners are cleared. System and auth keyboard listeners both record into a shared
 * keyboard-state helper, and keyboard changes are passed to the panel's state helper only for
 * bottom-corner panels.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ViewLayoutManager;
import com.q1.sdk.common.ui.base.IViewLayoutChangeListener;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.DisplayUtil;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.helper.KeyboardListenerHelp;
import com.q1.sdk.helper.MultKeyboardStateHelper;
import com.q1.sdk.pop.state.PopViewStateHelper;
import com.q1.sdk.utils.RegulationBizUtil;

import java.lang.ref.WeakReference;

public class GamePopWindowHelper {

    /**
     * The root view is what actually gets added to the WindowManager; mPopupWindow is only ever
     * tested for null in this class, as a sign that the helper is still live.
     */
    public View mPopupWindowRoot;
    public PopupWindow mPopupWindow;
    public ImageView mAgeIv;
    public View mPrivacyTv;
    public View mLogoffTv;

    /**
     * Singleton instance; destroyPopWindow sets it to null, so the next getInstance builds a fresh
     * helper bound to whatever activity is current then.
     */
    public static GamePopWindowHelper mGamePopWindow;

    /**
     * A weak reference, so the panel does not keep the game activity alive; it is cleared and set
     * to null on teardown, and checkActivityEmpty guards the click handlers against it being gone.
     */
    public WeakReference<Activity> mActivityRef;
    //计算图标的个数，用于控制页面整体的隐藏
    public int showingViewCount = 0;
    //PopupWindow位置  和  图标位置
    public int windowPosition;
    /**
     * The raw config value: 1 is top-left, 2 top-right, 3 bottom-right, and 4 or any other value
     * is bottom-left, as mapped in initCofig.
     */
    public int viewPosition;
    /**
     * Pixel offsets from the gravity corner; showPopWindow may replace either one with a
     * status-bar or navigation-bar height.
     */
    public static final int MARGIN_X = 50;
    public static final int MARGIN_Y = 50;

    /**
     * Non-null means a system keyboard listener is registered; it is only created for
     * bottom-corner panels.
     */
    public KeyboardListenerHelp mKeyboardListenerHelp;

    public final PopViewStateHelper popViewState;
    /**
     * Guards against adding the same root view to the WindowManager twice; hidePopWindow resets it
     * so the panel can be re-added.
     */
    public boolean isPopupWindowShowing = false;

    /**
     * The first call also constructs the panel and tries to show it, so getInstance has a visible
     * side effect and needs ContextRepository to hold a current activity.
     */
    public static GamePopWindowHelper getInstance() {
        if (mGamePopWindow == null) {
            synchronized (GamePopWindowHelper.class) {
                if (mGamePopWindow == null) {
                    mGamePopWindow = new GamePopWindowHelper();
                }
            }
        }
        return mGamePopWindow;
    }


    /**
     * The order matters: the activity reference must exist before initCofig inflates through it,
     * initView needs the inflated root, and popViewState must be assigned before showPopWindow
     * calls showPopView on it.
     */
    public GamePopWindowHelper() {
        mActivityRef = new WeakReference<>(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
       initCofig();
       initView();

       popViewState = new PopViewStateHelper();

       showPopWindow();
    }

    /**
     * 构建悬浮窗的布局参数
     */
    public static WindowManager.LayoutParams getLayoutParams(Context context, int width, int height,int window_position){
        // The flags keep the panel from taking input focus away from the game, and NOT_TOUCH_MODAL
        // lets touches outside the panel go to the windows behind it; the gravity picks the corner
        // from which x and y are measured.
        WindowManager.LayoutParams paramsPanel = new WindowManager.LayoutParams();
        paramsPanel.width = width;
        paramsPanel.height = height;
        paramsPanel.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        paramsPanel.gravity = window_position;
        paramsPanel.format = PixelFormat.TRANSPARENT;

        // An Activity context gets an application window; otherwise the type depends on API level,
        // e.g. API 23 falls into TYPE_TOAST, 25 into TYPE_PHONE and 26 or newer into
        // TYPE_APPLICATION_OVERLAY.
        if (context != null && context instanceof Activity) {
            paramsPanel.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //负责在最顶层显示
            paramsPanel.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            paramsPanel.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                paramsPanel.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                paramsPanel.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        }
        return paramsPanel;
    }

    private void initCofig(){
        LayoutInflater inflater = (LayoutInflater) mActivityRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = R.layout.pop_item_bottom_left;
        viewPosition = CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriatePosition();
        Q1LogUtils.d(getTag(), "getAgeAppropriatePosition:" + viewPosition);

        // Bottom-left is the default, so an unexpected position such as 0 or 5 behaves the same as
        // 4.
        windowPosition = Gravity.BOTTOM | Gravity.LEFT;
        if(viewPosition == 1){
            layoutId = R.layout.pop_item_top_left;
            windowPosition = Gravity.TOP | Gravity.LEFT;
        }else if(viewPosition == 2){
            layoutId = R.layout.pop_item_top_right;
            windowPosition = Gravity.TOP | Gravity.RIGHT;
        }else if(viewPosition == 3){
            layoutId = R.layout.pop_item_bottom_right;
            windowPosition = Gravity.BOTTOM | Gravity.RIGHT;
        }else if(viewPosition == 4){
            layoutId = R.layout.pop_item_bottom_left;
            windowPosition = Gravity.BOTTOM | Gravity.LEFT;
        }
        // The layout is inflated with no parent because the view becomes a top-level window, so
        // its size comes from the WindowManager params rather than a parent layout.
        mPopupWindowRoot = inflater.inflate(layoutId, null, false);
        mPopupWindow = new PopupWindow(mPopupWindowRoot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(false);
    }
    private void initView() {
        mAgeIv = mPopupWindowRoot.findViewById(R.id.iv_q1_fzp);
        mPrivacyTv = mPopupWindowRoot.findViewById(R.id.tv_privacy);
        mLogoffTv = mPopupWindowRoot.findViewById(R.id.tv_close_account);

        // Rating values 1, 2 and 3 pick the matching icon; any other value keeps the image set in
        // the layout.
        if(CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriate() == 1){
            mAgeIv.setImageResource(R.mipmap.icon_eight);
        }
        if(CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriate() == 2){
            mAgeIv.setImageResource(R.mipmap.icon_twelve);
        }
        if(CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriate() == 3){
            mAgeIv.setImageResource(R.mipmap.icon_sixteen);
        }

        //设置相关点击事件
        mAgeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAgeImageView();
            }
        });
        mPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the activity is gone, checkActivityEmpty also tries to tear down the panel
                // before the click is dropped.
                if (checkActivityEmpty()) {
                    return;
                }
                RegulationBizUtil.clickPrivacy(mActivityRef.get());
            }
        });
        mLogoffTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkActivityEmpty()) {
                    return;
                }
                RegulationBizUtil.clickCloseAccount(mActivityRef.get());
            }
        });
    }


    //点击年龄图标事件
    private void clickAgeImageView() {
        // With a configured URL the page opens in WebActivity; with an empty one the user sees a
        // tip and an error is logged instead.
        if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl())){
            if (checkActivityEmpty()) {
                return;
            }
            WebActivity.launch(mActivityRef.get(), CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl(),true, 2);
        }else{
            Q1ToastUtils.showTips(mActivityRef.get(), "适龄url配置为空");
            Q1LogUtils.e(getTag(), "GamePopWindowHelper 适龄提示地址为空，请检查后台配置");
        }
    }

    /**
     * 检查当前的Activity持有判空
     */
    private boolean checkActivityEmpty() {
        // Beyond the null check, this tries teardown, but destroyPopWindow only acts when no icons
        // are visible, so with icons still showing it just logs and the caller still gets true.
        if (mActivityRef == null || mActivityRef.get() == null) {
            Q1LogUtils.e(getTag(), "GamePopWindowHelper.checkActivityExit() activity is null");
            destroyPopWindow();
            return true;
        }
        return false;
    }

    //显示或隐藏各个图标
    public void showAge() {
        // Only the age icon depends on config here; privacy and logoff always pass true.
        showView(mAgeIv,CacheFactory.obtainUseCase(ConfigUseCase.class).showAgeAppropriate());
    }

    public void hideAge() {
        hideView(mAgeIv);
    }

    public void showPrivacy() {
        showView(mPrivacyTv,true);
    }

    public void hidePrivacy() {
        hideView(mPrivacyTv);
    }

    public void showLogoff() {
        showView(mLogoffTv,true);
    }

    public void hideLogoff() {
        hideView(mLogoffTv);
    }

    private void showView(View view,boolean show){
        Q1LogUtils.i(getTag(), "GamePopWindowHelper showView call");
        // The counter moves only on a real change to VISIBLE, so calling showPrivacy twice leaves
        // showingViewCount at 1, not 2.
        if(show && view != null && view.getVisibility() != View.VISIBLE){
            Q1LogUtils.i(getTag(), "GamePopWindowHelper showView，view没有显示");
            view.setVisibility(View.VISIBLE);
            showingViewCount++;

            //当前icon在游戏页面下方时，需要监听键盘高度，否则不监听
            addKeyboardListener();
        }
    }

    /**
     * Example: with age and privacy visible the count is 2; hideAge drops it to 1 and
     * destroyPopWindow does nothing, then hidePrivacy drops it to 0 and the panel is destroyed.
     */
    private void hideView(View view){
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            showingViewCount--;
            destroyPopWindow();
        }
    }


    /**
     * 回收popupWindow
     */
    private void destroyPopWindow() {
        // Teardown happens only when no icon is visible; a count of zero or below clears
        // everything so the next getInstance rebuilds from scratch.
        if (showingViewCount <= 0) {
            Q1LogUtils.d(getTag(),"destroyPopWindow showingViewCount is " + showingViewCount);

            this.popViewState.hidePopView();

            if (mPopupWindowRoot != null) {
                mPopupWindowRoot.setVisibility(View.GONE);
                WindowManager windowManager = (WindowManager) mPopupWindowRoot.getContext().getSystemService(Context.WINDOW_SERVICE);
                Q1LogUtils.d(getTag(),"removeView mPopupWindowRoot!!!!");
                // Removal is attempted only while the view is attached, because the WindowManager
                // rejects removing a view it does not hold, e.g. after hidePopWindow.
                if(mPopupWindowRoot.isAttachedToWindow()){
                    windowManager.removeView(mPopupWindowRoot);
                }
            }

            if (mActivityRef != null) {
                mActivityRef.clear();
                mActivityRef = null;
            }
            mPopupWindowRoot = null;
            mPopupWindow = null;
            mGamePopWindow = null;

            // Drops the dialog listener set in showPopWindow so later dialogs cannot re-add the
            // discarded root view.
            ViewLayoutManager.getInstance().setViewLayoutChangeListener(null);
            removeKeyboardListener();
        } else {
            Q1LogUtils.d(getTag(), "destroyPopWindow 不执行销毁， showingViewCount：" + showingViewCount);
        }
    }

    private void addKeyboardListener() {
        //popWindow在页面上方，不做监听
        if(windowPosition == (Gravity.TOP | Gravity.LEFT) || windowPosition == (Gravity.TOP | Gravity.RIGHT)){
            Q1LogUtils.w(getTag(), "popWindow在页面上方，不做监听");
            return ;
        }
        if (mKeyboardListenerHelp != null) {
            Q1LogUtils.w(getTag(), "已注册键盘监听");
            return;
        }
        mKeyboardListenerHelp = new KeyboardListenerHelp();
        // The system keyboard's state goes to the shared helper first, so the show/hide logic
        // below sees it alongside the auth keyboard's state.
        mKeyboardListenerHelp.addListener(mActivityRef.get(), new KeyboardListenerHelp.OnSoftKeyboardChangeListener() {
            @Override
            public void onKeyBoardShow() {
                MultKeyboardStateHelper.getInstance().setSysKeyboardState(1);
                onKeyBoardShow4pop();
            }

            @Override
            public void onKeyBoardHide() {
                MultKeyboardStateHelper.getInstance().setSysKeyboardState(0);
                onKeyBoardHide4pop();
            }

            @Override
            public void onKeyBoardHeight(int height) {

            }
        });
    }

    /**
     * 键盘显示逻辑
     */
    private void onKeyBoardShow4pop() {
        // Nothing is passed on when the shared helper reports every keyboard hidden; otherwise
        // only bottom-corner panels are told, since a keyboard rises from below.
        if (MultKeyboardStateHelper.getInstance().isKeyboardHide()) {
            Q1LogUtils.d(getTag(), "键盘均已隐藏");
            return;
        }
        if (windowPosition == (Gravity.BOTTOM | Gravity.LEFT) || windowPosition == (Gravity.BOTTOM | Gravity.RIGHT)) {
            popViewState.showKeyboard();
        }
    }

    /**
     * 键盘隐藏
     */
    private void onKeyBoardHide4pop() {

        // The hide is passed on only once every tracked keyboard is hidden; e.g. if the system
        // keyboard closes while the auth keyboard is still up, this returns early.
        if (!MultKeyboardStateHelper.getInstance().isKeyboardHide()) {
            Q1LogUtils.d(getTag(), "存在键盘未隐藏");
            return;
        }
        if (windowPosition == (Gravity.BOTTOM | Gravity.LEFT) || windowPosition == (Gravity.BOTTOM | Gravity.RIGHT)) {
            popViewState.hideKeyboard();
        }
    }

    private void removeKeyboardListener() {
        if (mKeyboardListenerHelp != null) {
            mKeyboardListenerHelp.removeListener();
            mKeyboardListenerHelp = null;
            Q1LogUtils.d(getTag(), "移除键盘监听");
        }
    }

    /**
     * A listener for an auth screen's keyboard; it records the auth keyboard state instead of the
     * system one, then shares the same show/hide handling, and a new instance is returned on each
     * call.
     */
    public KeyboardListenerHelp.OnSoftKeyboardChangeListener getAuthKeyboardChangeListener() {
        return new KeyboardListenerHelp.OnSoftKeyboardChangeListener() {
            @Override
            public void onKeyBoardShow() {
                MultKeyboardStateHelper.getInstance().setAuthKeyboardState(1);
                onKeyBoardShow4pop();
            }

            @Override
            public void onKeyBoardHide() {
                MultKeyboardStateHelper.getInstance().setAuthKeyboardState(0);
                onKeyBoardHide4pop();
            }

            @Override
            public void onKeyBoardHeight(int height) {

            }
        };
    }

    //拉起用户中心，隐藏游戏页上的icon
    public void showUserCenterState(){
        popViewState.showUserCenter();
    }

    //收起用户中心，恢复游戏页上的icon
    public void hideUserCenterState(){
        popViewState.hideUserCenter();
    }

    public void showPopWindow() {
        Q1LogUtils.d(getTag(), "showPopWindow call");

        // The panel opens only if at least one of the three config flags is on; otherwise even the
        // state helper is not told.
        if (!isOpenPopupWindow()) {
            Q1LogUtils.i(getTag(), "未开启PopupWindow");
            return;
        }
        this.popViewState.showPopView();

        if (mPopupWindow != null && !isPopupWindowShowing) {
            isPopupWindowShowing = true;

            // The window manager and the gravity both come from the stored activity, while
            // orientation and bar sizes below are read from the repository's current activity.
            WindowManager windowManager = (WindowManager) mActivityRef.get().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = getLayoutParams(mActivityRef.get(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,windowPosition);
            layoutParams.x = MARGIN_X;
            layoutParams.y = MARGIN_Y;


            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            Configuration config = activity.getResources().getConfiguration();
            // Example in landscape with viewPosition 2, a 24 px status bar and a 48 px navigation
            // bar: y becomes 24 and x becomes 48. Position 4 keeps 50, 50. A navigation bar of 10
            // px or less keeps the default margin.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏状态，设置状态栏的高度给边距
                int statusBarHeight = DisplayUtil.getStatusBarHeight(activity);
                Q1LogUtils.w(getTag(), "当前是横屏状态，获取状态栏的高度设置给边距：" + statusBarHeight);
                if(viewPosition == 1 || viewPosition == 2){
                    layoutParams.y = statusBarHeight;
                }

                //获取导航栏的高度，设置给x虚拟按键区域的高
                if(viewPosition == 2 || viewPosition == 3){
                    int navigationBarHeight= DisplayUtil.getNavigationBarHeight(activity);

                    Q1LogUtils.w(getTag(), "当前是横屏状态，设置导航栏的边距：" + navigationBarHeight);
                    if(navigationBarHeight > 10){
                        layoutParams.x = navigationBarHeight;
                    }
                }
            } else {
                //竖屏时，获取下方的虚拟按键高度
                if(windowPosition == (Gravity.BOTTOM | Gravity.LEFT) || windowPosition == (Gravity.BOTTOM | Gravity.RIGHT)){
                    //获取导航栏的高度
                    int navigationBarHeight= DisplayUtil.getNavigationBarHeight(activity);
                    Q1LogUtils.d(getTag(), "当前是竖屏状态，设置导航栏的边距：" + navigationBarHeight);

                    if(navigationBarHeight > 10){
                        layoutParams.y = navigationBarHeight;
                    }
                }
            }
            // This overrides whatever type getLayoutParams picked, so the panel is always added as
            // an application window of the activity.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

            windowManager.addView(mPopupWindowRoot, layoutParams);

            Q1LogUtils.d(getTag(), "showPopWindow mWindowManager add mPopupWindowRoot");

            // Each time a dialog shows, the attached root is removed and added again with the same
            // params, giving it a new window entry after the dialog's; the report records whether
            // that refresh ran.
            ViewLayoutManager.getInstance().setViewLayoutChangeListener(new IViewLayoutChangeListener() {
                @Override
                public void onDialogShow() {
                    if(windowManager != null && mPopupWindowRoot != null && layoutParams != null
                            && mPopupWindowRoot.isAttachedToWindow()){
                        Q1Logger.report("refreshAgeFix", null, getTag());

                        windowManager.removeView(mPopupWindowRoot);
                        windowManager.addView(mPopupWindowRoot,layoutParams);
                    }else{
                        Q1Logger.report("notRefreshAgeFix", null, getTag());
                    }
                }});
        } else {
            Q1LogUtils.w(getTag(), "不展示popWindow：mPopupWindow = " + mPopupWindow+"; isPopupWindowShowing = "+isPopupWindowShowing);
        }

    }

    /**
     * Unlike destroyPopWindow, this keeps the root view, the icon counter and the singleton, so a
     * later showPopWindow can add the same view again.
     */
    public void hidePopWindow() {
        this.popViewState.hidePopView();

        if (mPopupWindow != null && isPopupWindowShowing) {
            isPopupWindowShowing = false;
            WindowManager windowManager = (WindowManager) mActivityRef.get().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(mPopupWindowRoot);
        }
    }

    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    //根据服务端配置，判断图标是否支持展示
    private boolean isOpenPopupWindow(){
        // A panel with no enabled feature is never shown; one true flag is enough.
        boolean showAgeAppropriate = CacheFactory.obtainUseCase(ConfigUseCase.class).showAgeAppropriate();
        boolean showSdkPopLogoutBtn = CacheFactory.obtainUseCase(ConfigUseCase.class).showSdkPopLogoutBtn();
        boolean showSdkPopAgreementBtn = CacheFactory.obtainUseCase(ConfigUseCase.class).showSdkPopAgreementBtn();
        return showAgeAppropriate || showSdkPopLogoutBtn || showSdkPopAgreementBtn;
    }

}
