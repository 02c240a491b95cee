/*
 * Shows a centered red-packet popup on the current activity that cannot be cancelled, with an
 * optional title and a receive button whose image can come from a banner URL. The constructor sets
 * up the window first, then binds the views and both buttons. Showing the popup sets the game
 * red-packet flag to true through RedPacketProvider. Either button dismisses the popup and sets
 * the flag back to false, and the receive button also opens the user center.
 */
package com.q1.sdk.user.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.common.lib.glide.Glide;
import com.q1.common.lib.glide.request.RequestOptions;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.user.R;
import com.q1.sdk.user.repository.RedRepository;
import com.q1.sdk.user.account2.RedPacketProvider;
import com.q1.sdk.user.login2.LoginFlowController;

/**
 * 红包中心弹窗
 */
public class RedPacketCenterDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView closeButton;
    public ImageView receiveButton;
    public TextView titleView;

    public RedPacketCenterDialog(final String title) {
        super(CacheFactory.obtainRepository(ContextRepository.class).getActivity());

        // initWindow must run first because it sets the content view; without it, the findViewById
        // calls below find no views.
        initWindow();

        titleView = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.iv_close);
        receiveButton = findViewById(R.id.iv_receive);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(final View v) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1180, new Class[]{View.class}, Void.TYPE);
                if(patchProxyResult.isSupported){
                    return;
                }
                dismiss();

                // 待用户系统开红包窗口上报
                RedPacketProvider.getRedPacketApi().setGameRedPacketEnabled(false);
            }
        });

        // A null or empty title leaves the layout's default title text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        receiveButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(final View v) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1181, new Class[]{View.class}, Void.TYPE);
                if(patchProxyResult.isSupported){
                    return;
                }
                dismiss();
                // 跳转到用户中心页面
                CacheFactory.obtainUseCase(LoginFlowController.class).showUserCenter();

                // 待用户系统开红包窗口上报
                RedPacketProvider.getRedPacketApi().setGameRedPacketEnabled(false);
            }
        });

        // 获取红包中心 banner
        final String bannerUrl = CacheFactory.obtainRepository(RedRepository.class)
                .getIconBanner();
        // The banner is loaded only for a non-empty URL; otherwise the receive button keeps the
        // image from the layout. While the banner loads, or if the load fails or gets a null
        // model, Glide shows red_center_icon.
        if (!TextUtils.isEmpty(bannerUrl)) {
            // 显示专有图片
            final RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.red_center_icon)
                    .error(R.mipmap.red_center_icon)
                    .fallback(R.mipmap.red_center_icon);
            Glide.with(getContext())
                    .load(bannerUrl)
                    .apply(requestOptions)
                    .into(receiveButton);
        }

    }

    public int getLayoutRes() {
        return R.layout.q1_user_dialog_redpack_center;
    }

    /**
     * 初始化window
     */
    public void initWindow() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1179, new Class[0], Void.TYPE);
        if(patchProxyResult.isSupported){
            return;
        }
        // Android requires requestFeature to be called before content is added, so this must stay
        // ahead of setContentView at the end of this method.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        Window window = getWindow();

        // 取消padding影响
        window.getDecorView().setPadding(0, 0, 0, 0);
        // WRAP_CONTENT in both directions sizes the window to the layout, and the zero padding
        // above keeps the decor view from adding space around it.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        // 取消白色背景，圆角要用
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.setGravity(Gravity.CENTER);

        // 是否可交互，都是false
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.setContentView(getLayoutRes());
    }

    @Override
    public void show() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1178, new Class[0], Void.TYPE);
        if(patchProxyResult.isSupported){
            return;
        }
        // The flag is set only after super.show has run, so it turns true once the popup has been
        // shown.
        super.show();

        // 待用户系统开红包窗口上报
        RedPacketProvider.getRedPacketApi().setGameRedPacketEnabled(true);
    }
}
