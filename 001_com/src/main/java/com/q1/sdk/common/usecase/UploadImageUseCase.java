/*
 * Shows an image picker bottom sheet and asks the server for an uploaded image's review status.
 * showImageDialog stores all its display and watermark parameters through ReportSpUtils. It then
 * uses the main pool to replace any dialog held in imageBottomDialog with a new ImageBottomDialog
 * built without arguments, and dismissImageDialog closes whichever dialog that field last held.
 * getImageReviewStatus calls CommonApiRequest, copies the server reply into an ImageStatusResult
 * for the caller's IQ1Callback, and passes failures on as a code and a message.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.ui.ImageBottomDialog;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ImageStatusEntity;
import com.q1.sdk.entity.ImageStatusResult;

/**
 * 显示图片选择器dialog
 */
public class UploadImageUseCase implements IUseCase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Dialog from the latest showImageDialog task. It is null until the first task runs, and in
     * this class it is only replaced, never set back to null.
     */
    public ImageBottomDialog imageBottomDialog;

    public void showImageDialog(String selectTitle, String tipTitle, String confirmBtn, String cancelBtn, String type, int imageOrient, String waterMarkTitle, boolean waterMarkIsShow) {
        // The boolean goes to the proxy boxed as a Byte, 1 for true and 0 for false, while its
        // declared type stays boolean.class.
        if (PatchProxy.proxy(new Object[]{selectTitle, tipTitle, confirmBtn, cancelBtn, type, new Integer(imageOrient), waterMarkTitle, new Byte(waterMarkIsShow ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 1807,
                new Class[]{String.class, String.class, String.class, String.class, String.class, int.class,
                String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The parameters are stored on the calling thread before the dialog task is posted. The
        // ImageBottomDialog below is built without any of them.
        ReportSpUtils.saveSelectImageParameter(selectTitle, tipTitle, confirmBtn, cancelBtn, type, imageOrient,
                waterMarkTitle, waterMarkIsShow);
        // Dialog work is posted to the MAIN pool, so this method returns before the dialog
        // appears.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1810, new Class[0], void.class).isSupported) {
                    return;
                }
                // A new dialog is created on every call. An earlier one that is still showing is
                // dismissed first.
                if (imageBottomDialog != null) {
                    imageBottomDialog.dismiss();
                }
                imageBottomDialog = new ImageBottomDialog();
                imageBottomDialog.show();
            }
        });
    }

    /**
     * 图片上传审核状态
     */
    public void getImageReviewStatus(String imgId, IQ1Callback<ImageStatusResult> listener) {
        if (PatchProxy.proxy(new Object[]{imgId, listener}, this, changeQuickRedirect, false, 1809,
                new Class[]{String.class, IQ1Callback.class}, void.class).isSupported) {
            return;
        }
        CommonApiRequest.getImageReviewStatus(imgId, new DefaultResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int requestStatusCode, Throwable e) {
                // Logs the failure, then forwards the request status code and the throwable's
                // message to listener.onError unchanged.
                if (PatchProxy.proxy(new Object[]{new Integer(requestStatusCode), e}, this, changeQuickRedirect, false, 1812,
                        new Class[]{int.class, Throwable.class}, void.class).isSupported) {
                    return;
                }
                Q1LogUtils.d(Q1Tag.Q1_OTHER, "getImageReviewStatus onFailure " + e.getMessage());
                listener.onError(requestStatusCode, e.getMessage());
            }

            // This is not an override and is reached through the Object overload below. A null
            // entity ends here, and the listener is not called.
            public void onSuccess(ImageStatusEntity imageStatusEntity) {
                if (PatchProxy.proxy(new Object[]{imageStatusEntity}, this, changeQuickRedirect, false, 1811,
                        new Class[]{ImageStatusEntity.class}, void.class).isSupported) {
                    return;
                }
                // Copies code, message and result one field at a time. An entity with code 0 and
                // message "ok" reaches the listener as an ImageStatusResult with the same code 0
                // and "ok".
                ImageStatusResult statusResult = new ImageStatusResult();
                if (imageStatusEntity != null) {
                    Q1LogUtils.d(Q1Tag.Q1_OTHER, "getImageReviewStatus onSuccess " + imageStatusEntity.getMsg());
                    statusResult.setCode(imageStatusEntity.getCode());
                    statusResult.setMsg(imageStatusEntity.getMsg());
                    statusResult.setResultEntity(imageStatusEntity.getResult());
                    listener.onSuccess(statusResult);
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1813, new Class[]{Object.class},
                        void.class).isSupported) {
                    return;
                }
                // This raw callback is handed the body text, which is read as an ImageStatusEntity.
                onSuccess(o instanceof String ? GsonUtils.toBean((String) o, ImageStatusEntity.class) : (ImageStatusEntity) o);
            }
        });
    }

    public void dismissImageDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1808, new Class[0], void.class).isSupported) {
            return;
        }
        // Only closes the dialog; the field keeps its reference, and the next showImageDialog
        // dismisses it again before making a new one.
        if (imageBottomDialog != null) {
            imageBottomDialog.dismiss();
        }
    }
}
