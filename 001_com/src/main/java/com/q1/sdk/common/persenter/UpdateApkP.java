/*
 * Presenter for the APK update flow that keeps no model of its own and hands each request to the
 * cached UpdateApkUseCase from CacheFactory. Results come back through callbacks and are
 * republished on LiveDataBus channels keyed under CommonBusConstant.UpdateApk, so views observe
 * those channels instead of getting return values. The APK length goes to one channel. Download
 * progress, completion and cancellation each go to their own channel.
 */
package com.q1.sdk.common.persenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.download.OnUpdateStatusChangeListener;
import com.q1.sdk.common.interf.UpdateApkC;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.usecase.UpdateApkUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class UpdateApkP extends BasePresenter implements UpdateApkC.P {

    /**
     * Returns null because the use case does the work; code in this class never reads a model.
     */
    @Override
    public UpdateApkC.M initModel() {
        return null;
    }

    @Override
    public void getApkLength(String apkUrl) {
        CacheFactory.obtainUseCase(UpdateApkUseCase.class).getApkLength(apkUrl, new InnerCallback<Long>() {
            @Override
            public void onSuccess(Long apkLength, String msg) {
                // The length from the use case is posted as a Long, so observers of apkUrlLength
                // must subscribe with Long.class to get the same typed channel.
                LiveDataBus.get().with(CommonBusConstant.UpdateApk.apkUrlLength, Long.class).setValue(apkLength);
            }

            @Override
            public void onFailure(int failureCode, String failureMsg) {

            }
        });
    }

    @Override
    public void setOnUpdateStatusChangeListener(DownloadManager downloadManager, final String downloadUrl, final String filePath) {
        // The manager, URL and file path pass to the use case unchanged, and only the listener is
        // supplied here. Each download event is logged under Q1_OTHER, and progress, completion
        // and cancel are also pushed to the bus.
        CacheFactory.obtainUseCase(UpdateApkUseCase.class).setOnUpdateStatusChangeListener(downloadManager,
                downloadUrl, filePath, new OnUpdateStatusChangeListener() {
                    @Override
                    public void onDownloadStart() {
                        Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: 开始下载");
                    }

                    @Override
                    public void onDownloading(int progress) {
                        Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: progress = " + progress);
                        // Progress is republished as an Integer on every callback, so observers
                        // get one value for each update the use case reports.
                        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloading, Integer.class).setValue(progress);
                    }

                    @Override
                    public void onDownloadCompleted() {
                        Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: 下载完成");
                        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCompleted, Boolean.class).setValue(true);
                    }

                    @Override
                    public void onDownloadCancel() {
                        Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: 下载取消");
                        // The cancel channel is typed Object but carries Boolean true, so
                        // observers must subscribe with Object.class.
                        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCancel, Object.class).setValue(true);
                    }

                    @Override
                    public void onInstallStart() {
                    }
                });
    }

    @Override
    public void getConfigData(Object whichSdk) {
    }

}
