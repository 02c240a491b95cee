/*
 * Manages a loading indicator, a permission prompt and an image bottom sheet for the current
 * screen. showLoading and dismissLoading post their work to the MAIN pool. showLoading builds a
 * new LoadingDialog only when the Activity cached in ContextRepository exists and is not
 * finishing; otherwise it reports the closed Activity to the exception listener. The permission
 * methods run directly on the calling thread and use a PermissionDialog built from the given
 * Activity and UI description. mLoadingDialog and mPermissionDialog hold the last dialog of their
 * kind, so the dismiss methods can close it.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ImageBottomDialog;
import com.q1.sdk.common.ui.LoadingDialog;
import com.q1.sdk.common.ui.PermissionDialog;
import com.q1.sdk.common.usecase.interf.IUseCase;

/**
 * UI交互 Loading和弹窗
 */
public class ViewUseCase implements IUseCase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last dialog built by showPermissionDialog; the field stays set after the dialog is
     * dismissed.
     */
    public PermissionDialog mPermissionDialog;
    /**
     * Only the latest loading dialog is kept. Repeated showLoading calls dismiss the previous one
     * before replacing this reference.
     */
    public LoadingDialog mLoadingDialog;
    public ImageBottomDialog imageBottomDialog;

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1815, new Class[0], void.class).isSupported) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1819, new Class[0], void.class).isSupported) {
                    return;
                }
                // A new dialog is only created for a live Activity. A null or finishing one skips
                // the dialog, and its value, for example "null", goes into the report text.
                Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                if (activity != null && !activity.isFinishing()) {
                    // Only a dialog that is still showing is dismissed; a hidden one is dropped
                    // when the reference is replaced.
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    mLoadingDialog = new LoadingDialog();
                    mLoadingDialog.show();
                } else {
                    // No dialog is created on this path, so mLoadingDialog keeps its earlier
                    // value.
                    Q1ExceptionManager.getInstance().getExceptionListener()
                            .onSdkInvokeTimeException("showLoading，" + activity + " 已关闭");
                }
            }
        });
    }

    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1816, new Class[0], void.class).isSupported) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1820, new Class[0], void.class).isSupported) {
                    return;
                }
                // Posted to MAIN like showLoading. When nothing is showing, the task does nothing.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    public void showPermissionDialog(Activity context, PermissionEntity.PermissionUi ui) {
        if (PatchProxy.proxy(new Object[]{context, ui}, this, changeQuickRedirect, false, 1817,
                new Class[]{Activity.class, PermissionEntity.PermissionUi.class}, void.class).isSupported) {
            return;
        }
        // Runs on the caller's thread, unlike the loading methods that post to MAIN. The previous
        // permission dialog is dismissed before its reference is replaced.
        if (mPermissionDialog != null) {
            mPermissionDialog.dismissPermissionDialog();
        }
        mPermissionDialog = new PermissionDialog(context, ui);
        mPermissionDialog.showPermissionDialog();
    }

    public void dismissPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1818, new Class[0], void.class).isSupported) {
            return;
        }
        // Does nothing before the first showPermissionDialog; after that, the reference is kept.
        if (mPermissionDialog != null) {
            mPermissionDialog.dismissPermissionDialog();
        }
    }

    public void dismissImageDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1814, new Class[0], void.class).isSupported) {
            return;
        }
        // When the field is null, this method does nothing.
        if (imageBottomDialog != null) {
            imageBottomDialog.dismiss();
        }
    }
}
