/*
 * Bottom sheet that lets the user pick an image from the album or take a photo, reporting the
 * outcome through CallbackManager.onUpLoadImageResult. The constructor runs initConfig before
 * initView because the window feature and the layout are set in initConfig, and the view lookups
 * in initView need that layout. Cancel reports code 5 and dismisses. Each source row first asks
 * PermissionUseCase for storage or camera permission, opens the picker on grant, and reports code
 * 6 or 7 on any denial. The activity is fetched again from ContextRepository at each step rather
 * than kept in a field.
 */
package com.q1.sdk.common.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.ImageUtil;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.callback.CallbackManager;

import java.util.List;

/**
 * Description:选择图片的弹出框。
 */
public class ImageBottomDialog extends Dialog {

    public String TAG = "ImageDialog";

    public TextView mCancelTv;
    public TextView mAlbumTv;
    public TextView mCameraTv;

    public ImageBottomDialog() {
        // The dialog binds to whatever activity ContextRepository returns at construction, so that
        // activity must already be set.
        super(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        this.initConfig();
        this.initView();
    }

    private void initView() {
        // Ids are resolved by name through ResUtils, so they must exist in the image_dialog
        // layout. A missing id leaves the field null and the listener setup below throws.
        this.mCancelTv = (TextView) this.findViewById(ResUtils.getId("tv_cancel"));
        this.mAlbumTv = (TextView) this.findViewById(ResUtils.getId("tv_album"));
        this.mCameraTv = (TextView) this.findViewById(ResUtils.getId("tv_camera"));

        // Only logged; the row's visibility depends on hasCamera below, not on this check.
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "isCameraCanUse：" + ImageUtil.isCameraCanUse());
        // Without a camera the row is hidden, so its permission flow can never start.
        if (!ImageUtil.hasCamera()) {
            this.mCameraTv.setVisibility(View.GONE);
        }

        this.mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                CallbackManager.getInstance().onUpLoadImageResult(
                        5,
                        "取消上传",
                        null);
                // The result is sent before dismissing. Cancels from the listener below reach this
                // same handler, so a back-key cancel also reports code 5 exactly once.
                dismiss();
            }
        });

        // The back key or an outside tap cancels the dialog, which goes through Cancel's own handler.
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mCancelTv.callOnClick();
            }
        });

        this.mAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相册
                CacheFactory.obtainUseCase(PermissionUseCase.class)
                        .requestSdcardPermission(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                                new InnerPermissionCallback() {
                                    @Override
                                    public void onPermissionGranted(List<String> permissions) {
                                        // The album opens only after the grant, and this dialog is
                                        // left showing.
                                        ImageUtil.openAlbum(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
                                    }

                                    @Override
                                    public void onPermissionDenied(List<String> permissions) {
                                        noSDPer();
                                    }

                                    // A permanent denial gives the same result as an ordinary one,
                                    // so the caller cannot tell them apart.
                                    @Override
                                    public void onPermissionDeniedPermanently(List<String> permissions) {
                                        noSDPer();
                                    }
                                });
            }
        });

        this.mCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照
                CacheFactory.obtainUseCase(PermissionUseCase.class)
                        .requestCameraPermission(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                                new InnerPermissionCallback() {
                                    @Override
                                    public void onPermissionGranted(List<String> permissions) {
                                        // Capture goes through the ImageUtil instance, unlike the
                                        // album's static call.
                                        ImageUtil.getIntance().openCamera(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
                                    }

                                    @Override
                                    public void onPermissionDenied(List<String> permissions) {
                                        noCameraPer();
                                    }

                                    @Override
                                    public void onPermissionDeniedPermanently(List<String> permissions) {
                                        noCameraPer();
                                    }
                                });
            }
        });
    }

    /**
     * Reports code 7 with a null payload and does not dismiss, so the user can still choose the
     * album or cancel.
     */
    private void noCameraPer() {
        CallbackManager.getInstance().onUpLoadImageResult(
                7,
                "没有相机权限",
                null);
    }

    /**
     * Like noCameraPer but sends code 6 for missing storage permission.
     */
    private void noSDPer() {
        CallbackManager.getInstance().onUpLoadImageResult(
                6,
                "没有存储权限",
                null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * requestFeature must run before setContentView, which is why the layout is set last. The
     * window is stretched to full width with no decor padding and a transparent background, and it
     * is pinned to the bottom edge.
     */
    public void initConfig() {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        this.setContentView(ResUtils.getLayout("image_dialog"));
    }

    @Override
    public void show() {
        super.show();
    }
}
