/*
 * UI helpers for the user module: pay-related signals on LiveDataBus, GridView width fitting, a
 * delete-account confirmation dialog and saving a dialog screenshot. The screenshot path branches
 * on SDK level. Up to Android P it checks the storage permission and writes a JPEG under DCIM
 * through BitmapSaver.saveBitmapToFile. On newer versions it inserts a PNG through MediaStore with
 * saveBitmapToGallery and does no permission check.
 */
package com.q1.sdk.user.helper;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmAndCancelDialog;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;

import java.io.File;

public class UiHelper {
    public static void postDoPayOrCancelPay() {
        // setValue sends null as a signal with no payload. LiveData requires setValue to run on
        // the main thread.
        LiveDataBus.get().with(BusForeverConstant.Pay.doPayOrCancelPay).setValue(null);
    }


    /**
     * 调整GridView的宽度
     *
     * @param maxNum 一行显示的个数
     */
    public static void fitGridViewWidth(int maxNum, GridView view) {
        ListAdapter adapter = view.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalWidth = 0;
        // Each item view is built without a recycled view and measured unconstrained. totalWidth
        // is overwritten on every pass, so after the loop it holds the last item's width.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, view);
            listItem.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalWidth = listItem.getMeasuredWidth();
        }

        // With fewer items than maxNum, the column count shrinks to the item count.
        if (adapter.getCount() < maxNum) {
            view.setNumColumns(adapter.getCount());
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();

        // One item gives one item width. Otherwise the width is min(count, maxNum) item widths
        // plus one more. For example, 5 items of 100px with maxNum 4 give 100*4+100 = 500px. No
        // items gives width 0.
        if (adapter.getCount() == 1) {
            params.width = totalWidth * adapter.getCount();
        } else {
            params.width = totalWidth * Math.min(adapter.getCount(), maxNum) + totalWidth;
        }

        view.setLayoutParams(params);
    }

    /**
     * 展示删除账号提示框
     */
    public static void showDeleteAccountDialog(String accountMask, ConfirmAndCancelDialog.OnConfirmAndCancelClickListener listener){
        // The masked account text fills the placeholder in the tip string.
        String tipTxt = String.format(ResUtils.getString(R.string.q1_delete_account_tip),accountMask);
        String confirmDeleteTxt = ResUtils.getString(R.string.q1_confirm_delete);
        String cancelTxt = ResUtils.getString(R.string.q1_cancel);
        // Confirm and cancel clicks are passed to the caller's listener.
        ConfirmAndCancelDialog confirmAndCancelDialog = new ConfirmAndCancelDialog(tipTxt,confirmDeleteTxt,cancelTxt,true,listener);
        confirmAndCancelDialog.show();
    }

    /**
     * 保存弹框截图
     */
    public static boolean saveDialogScreenshot(Dialog dialog) {
        // Up to API 28 the image is written straight to public storage, which needs the storage
        // permission.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            Bitmap bitmap = BitmapSaver.captureView(dialog.getWindow().getDecorView());
            boolean permission = CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "xxxx是否同意存储权限" + permission);
            // Without the permission, control falls through to the final return false.
            if (permission) {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + "reg.jpg");
                // The name carries the current millis, so it rarely exists yet; if it does, true
                // is returned without writing.
                if (!file.exists()) {
                    try {
                        if (!file.getParentFile().exists()) {
                            // DCIM is created first if missing, because createNewFile fails when
                            // the parent directory does not exist.
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                        // The media-scan broadcast uses the activity from ContextRepository, not
                        // the dialog's context.
                        return BitmapSaver.saveBitmapToFile(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), bitmap, file, Bitmap.CompressFormat.JPEG, false);
                    } catch (Exception e) {
                        // The failure is reported to the exception listener and the method returns
                        // false.
                        Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.Image, "saveScreenshot() : " + e.toString());
                    }
                } else {
                    return true;
                }
            }
        } else {//Android Q 以上调用系统相册
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "save image ,greater than android11");
            Bitmap bitmap = BitmapSaver.captureView(dialog.getWindow().getDecorView());
            // API 29 and above write through MediaStore, which needs no storage permission for the
            // app's own images.
            return BitmapSaver.saveBitmapToGallery(dialog.getContext(),bitmap);
        }
        return false;
    }

    /**
     * 发送需要在开启优惠券 支付时的通知
     */
    public static void postShowCouponPay() {
        LiveDataBus.get().with(BusForeverConstant.Pay.showCouponPay).setValue(null);
    }
}
