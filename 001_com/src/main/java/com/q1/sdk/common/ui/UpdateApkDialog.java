/*
 * Shows an app-update prompt with the current and target versions, the package size and one
 * confirm button. Its label and action depend on whether the version is already downloaded or a
 * download can be resumed. The download size is fetched through the presenter and arrives on the
 * LiveDataBus, and a download starts only after a positive size is known. Progress, completion and
 * cancel events also arrive on the bus. Completion installs the package and closes the dialog,
 * while cancel swaps the progress view for a retry view that restarts the download. A mandatory
 * update hides the close icon.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.persenter.UpdateApkP;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.weight.HProgressBar;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1Utils;

public class UpdateApkDialog extends BaseMvpDialog {

    /**
     * Package URL, used both to fetch the size and to download.
     */
    public String url;
    /**
     * Target version, shown to the user and used as the key for isDownloaded.
     */
    public String versionName;
    public boolean isMandatoryUpdate;
    public LinearLayout mUPdateLoadingLayout;
    public LinearLayout mRetryLayout;
    public LinearLayout mUpdateLayout;
    public LinearLayout mDownloadProgressLayout;
    /**
     * Stays 0 until a size event arrives, and while it is 0 the confirm button will not start a
     * download.
     */
    public long mApkLength = 0;
    public TextView versionTv;
    public TextView currentVersionTv;
    public TextView updateVersionTv;
    public TextView apkVolumeTv;
    public Button confirmBtn;
    /**
     * Built when the dialog is constructed and shared by the downloaded check, the install calls
     * and the presenter's download.
     */
    public final DownloadManager downloadManager = new DownloadManager(getContext());
    public HProgressBar mProgressbar;

    public UpdateApkDialog(UpdateApkBuilder builder) {
        this.url = builder.getUrl();
        this.versionName = builder.getVersionName();
        this.isMandatoryUpdate = builder.isMandatoryUpdate();
    }

    @Override
    public void initView() {
        mProgressbar = findViewById(R.id.progressbar);
        mUpdateLayout = findViewById(R.id.update_ll);

        apkVolumeTv = findViewById(R.id.tv_apk_volume);

        versionTv = findViewById(R.id.tv_version);
        currentVersionTv = findViewById(R.id.tv_current_version);
        updateVersionTv = findViewById(R.id.tv_update_version);

        mUPdateLoadingLayout = findViewById(R.id.update_loading_ll);
        mRetryLayout = findViewById(R.id.ll_retry);

        mDownloadProgressLayout = findViewById(R.id.ll_download_progress);

        // For example, versionName "1.2.3" is shown as "v1.2.3".
        versionTv.setText("v" + versionName);
        currentVersionTv.setText(ResUtils.getString(R.string.q1_current_version) + "v" + Q1Utils.getAppVer());
        updateVersionTv.setText(ResUtils.getString(R.string.q1_update_version) + "v" + versionName);

        confirmBtn = findViewById(R.id.btn_confirm_bc_ua02);

        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        if (isMandatoryUpdate) {
            ImageView cancelButton = findViewById(R.id.iv_close_bc_ua01);
            cancelButton.setVisibility(View.INVISIBLE);
        }

        // Both flags are read once here, so the button label and the captured downloaded value do
        // not change while the dialog stays open.
        boolean downloaded = downloadManager.isDownloaded(versionName);
        final boolean recoverDownload = downloadManager.getRecoverDownload();
        if (downloaded) {
            confirmBtn.setText("开始安装");
        } else {
            confirmBtn.setText("开始更新");
            if (recoverDownload) {
                confirmBtn.setText("继续下载");
            }
        }

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already downloaded: attempt the install, show a permission tip if it fails, and
                // dismiss in either case.
                if (downloaded) {
                    if (!downloadManager.installApk()) {
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "请同意系统授权后重试安装~！");
                    }
                    dismiss();
                    return;
                }

                // Without a network connection the tap does nothing further.
                if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
                    return;
                }

                // With a known size, start the download and swap the prompt for the loading view.
                // Otherwise show a tip and request the size again, and the user must tap again
                // once it arrives.
                if (mApkLength > 0) {
                    startUpdate();
                    mUpdateLayout.setVisibility(View.GONE);
                    mUPdateLoadingLayout.setVisibility(View.VISIBLE);
                } else {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_be_figuring_size));
                    ((UpdateApkP) mPresenter).getApkLength(url);
                }

            }
        });

        ImageView closeTv = findViewById(R.id.iv_close_bc_ua01);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Shown after a cancel; restarts the download and switches back to the progress view.
        Button retryBtn = findViewById(R.id.btn_retry_bc_ua03);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
                    return;
                }
                startUpdate();
                mDownloadProgressLayout.setVisibility(View.VISIBLE);
                mRetryLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hands the shared DownloadManager, URL and version to the presenter, which drives the
     * download.
     */
    private void startUpdate() {
        ((UpdateApkP) mPresenter).setOnUpdateStatusChangeListener(downloadManager, url, versionName);
    }

    @Override
    public void initData() {
        ((UpdateApkP) mPresenter).getApkLength(url);

        // The size arrives in bytes and is shown in MB to two decimals, e.g. 52428800 gives
        // "50.00M".
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.apkUrlLength, Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long vol) {
                mApkLength = vol;
                apkVolumeTv.setText(String.format("%.2f", vol / 1024.0 / 1024.0) + "M");
            }
        });

        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloading, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // Progress events that arrive before the bar is bound are logged and ignored.
                if (mProgressbar == null) {
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: mProgressbar is null.");
                    return;
                }
                mProgressbar.setProgress(progress);
            }
        });

        // Completion follows the same install-or-tip-then-dismiss sequence as the
        // already-downloaded tap.
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCompleted, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!downloadManager.installApk()) {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "请同意系统授权后重试安装~！");
                }
                dismiss();
            }
        });

        // On cancel the progress view gives way to the retry view.
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCancel, Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                mDownloadProgressLayout.setVisibility(View.GONE);
                mRetryLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_update_apk;
    }

    @Override
    public String getPageId() {
        // Page id for this dialog.
        return "UA";
    }

    @Override
    public UpdateApkP initInject() {
        // One presenter per dialog, cast back to UpdateApkP at each call site.
        return new UpdateApkP();
    }
}
