/*
 * VIP customer-service screen that loads the user's VIP data and then shows either a recharge
 * prompt, a contact text to copy, or a QR code image to save. init binds the views and, when VIP
 * is enabled in ConfigUseCase, requests VIP info for the current user id. A non-null result is
 * stored back into ConfigUseCase and refreshVipInfo redraws from it. showVipCode chooses between
 * copy mode and QR mode. In QR mode imageDownloader fetches the image bytes on a background
 * thread, imageHandler decodes them on its looper into qrBitmap, and the save button works only
 * after that bitmap exists. All screen decisions read ConfigUseCase values at the moment they run,
 * so the order is request, store, then refresh.
 */
package com.q1.sdk.user.community;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.helper.BitmapSaver;
import com.q1.sdk.user.repository.UserRepository;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description:VIP客服界面
 */

public class VipCustomerFragment extends BaseFragment {

    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = VipCustomerFragment.class.getSimpleName();

    /**
     * Bound in init; every other method assumes init has run.
     */
    public TextView describeView, contentView, clickView;
    public ImageView qrImageView;
    /**
     * Filled from vipContactInfo only in QR mode; in copy mode that same config value is shown as
     * HTML text instead.
     */
    public String qrImageUrl;
    /**
     * Written by imageDownloader on its worker thread and read by imageHandler after the what == 1
     * message.
     */
    public byte[] imageBytes;

    /**
     * Stays null until a download and decode succeed; the save click does nothing while it is
     * null.
     */
    public Bitmap qrBitmap;

    private void showVipCode() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1529, new Class[]{}, void.class).isSupported) {
            return;
        }

        // vipIsCode selects QR mode (image plus save button); otherwise copy mode (HTML text plus
        // copy button).
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).vipIsCode()) {
            clickView.setText(R.string.q1_vip_code);
            qrImageView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);

            qrImageUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).vipContactInfo();
            if (!TextUtils.isEmpty(qrImageUrl)) {
                // Each call starts a new download thread, so repeated refreshes in QR mode fetch
                // the image again.
                new Thread(imageDownloader).start();
            }
            clickView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1534, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }

                    Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "save image 1" + qrBitmap);
                    if (qrBitmap != null) {
                        // Up to API level P the file is written to public DCIM storage and needs
                        // the storage permission; above P it goes through saveBitmapToGallery
                        // without that check.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            boolean havePermission = CacheFactory.obtainUseCase(PermissionUseCase.class).hasSdcardPermission();
                            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "save image 2" + havePermission);

                            if (havePermission) {
                                // Always the same name, so every save on these API levels targets
                                // the same vip-code.jpg.
                                File imageFile = new File(Environment.getExternalStoragePublicDirectory
                                        (Environment.DIRECTORY_DCIM), "vip-code.jpg");

                                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "xsave image 3" + imageFile.exists());

                                try {
                                    // createNewFile returns false without throwing when the file
                                    // already exists, so the save still goes ahead; any exception
                                    // from it or the save is only printed.
                                    imageFile.createNewFile();
                                    if (BitmapSaver.saveBitmapToFile(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), qrBitmap, imageFile,
                                            Bitmap.CompressFormat.JPEG, false)) {
                                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "图片保存成功");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Without permission nothing is written; the permission window is
                                // shown instead.
                                UIManager.getInstance().show(WindowRegistry.userCenterVipSettingPermissionWindow);
                            }
                        } else {
                            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "save image ,greater than android11");
                            if (BitmapSaver.saveBitmapToGallery(getContext(), qrBitmap)) {
                                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "图片保存成功");
                            }
                        }
                    }
                }
            });
        } else {
            qrImageView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            clickView.setText(R.string.q1_vip_copy);

            // An empty contact text leaves the layout's default text in place.
            if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).vipContactInfo())) {
                contentView.setText(Html.fromHtml(CacheFactory.obtainUseCase(ConfigUseCase.class).vipContactInfo()));
            }

            clickView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1535, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }

                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the text as rendered from HTML, not the raw markup, because it reads
                    // contentView rather than the config value.
                    ClipData clipData = ClipData.newPlainText("Label", contentView.getText());
                    cm.setPrimaryClip(clipData);

                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "复制成功");
                }
            });
        }
    }

    public void refreshVipInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1528, new Class[]{}, void.class).isSupported) {
            return;
        }

        // The configured text carries the two characters backslash and n, which become HTML
        // breaks: "A\nB" turns into "A<br />B" and renders as two lines.
        if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).vipSDKShowText())) {
            String showText = CacheFactory.obtainUseCase(ConfigUseCase.class).vipSDKShowText().replace("\\n", "<br />");
            describeView.setText(Html.fromHtml(showText));
        }

        // With pre-show on, users who have not reached the VIP level see the remaining amount and
        // a recharge button; with it off, they see nothing new and only reached users get
        // showVipCode.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).vipIsPreShow()) {
            if (CacheFactory.obtainUseCase(ConfigUseCase.class).vipReached()) {
                showVipCode();
            } else {
                // q1_vip_difference is a format string whose placeholder receives vipDiffAmount.
                contentView.setText(String.format(ResUtils.getString(R.string.q1_vip_difference), CacheFactory.obtainUseCase(ConfigUseCase.class).vipDiffAmount()));
                clickView.setText(R.string.q1_vip_go_recharge);
                qrImageView.setVisibility(View.GONE);
                clickView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1533, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }

                        OtherCallbackManager.getInstance().onClickRechargeCallback();
                    }
                });
            }
        } else {
            if (CacheFactory.obtainUseCase(ConfigUseCase.class).vipReached()) {
                showVipCode();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_customer_service;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 1527, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        setTitle(ResUtils.getString(R.string.q1_vip_customer));
        shouldShowBack(true);
        shouldShowClose(true);

        // An empty listener makes the root clickable, so taps on blank areas are consumed here.
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        describeView = (TextView) findViewById(R.id.tv_describe);
        contentView = (TextView) findViewById(R.id.tv_content);
        clickView = (TextView) findViewById(R.id.tv_click);
        qrImageView = (ImageView) findViewById(R.id.iv_core);

        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "vipIsOpen：" + CacheFactory.obtainUseCase(ConfigUseCase.class).vipIsOpen());
        // Nothing is requested when VIP is off, so refreshVipInfo never runs and the views keep
        // their layout defaults.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).vipIsOpen()) {
            UserApi.getInstance().getVipInfo(CacheFactory.obtainRepository(UserRepository.class).getUserId2(), new InnerCallback<VipEntity.ResultBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                private void handleVipResult(VipEntity.ResultBean resultBean, String message) {
                    if (PatchProxy.proxy(new Object[]{resultBean, message}, this, changeQuickRedirect, false, 1530, new Class[]{VipEntity.ResultBean.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "getVipConfig Success:" + resultBean);
                    // A null result is only logged and no refresh happens; failures are logged in
                    // onFailure with no retry.
                    if (resultBean != null) {
                        CacheFactory.obtainUseCase(ConfigUseCase.class).setVipResultBean(resultBean);
                        refreshVipInfo();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 1531, new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }

                    Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "get vip info onFailure:errorCode:" + errorCode + errorMsg);
                }

                @Override
                public void onSuccess(VipEntity.ResultBean data, String message) {
                    if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 1532, new Class[]{Object.class, String.class}, void.class).isSupported) {
                        return;
                    }

                    handleVipResult(data, message);
                }
            });
        }
    }

    //显示二维码
    public Handler imageHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1536, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }

            super.handleMessage(msg);
            // Only message code 1, sent by imageDownloader after a complete read, triggers
            // decoding.
            if (msg.what == 1) {
                if (imageBytes != null) {
                    // decodeByteArray returns null for bytes it cannot decode, which leaves
                    // qrBitmap null and the save click inactive.
                    qrBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    qrImageView.setImageBitmap(qrBitmap);
                }
            }
        }
    };

    /**
     * Runs on the thread started in showVipCode, never on the main thread, because it performs
     * blocking network I/O.
     */
    public Runnable imageDownloader = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1537, new Class[]{}, void.class).isSupported) {
                return;
            }

            HttpURLConnection conn = null;
            try {
                URL url = new URL(qrImageUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Read timeout of 10000 ms; a stalled read throws an IOException, which the catch
                // below handles.
                conn.setReadTimeout(10000);

                // Any status other than 200 ends the run silently: no bytes are stored and no
                // message is sent.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    //请求成功,返回输入流数据
                    InputStream inputStream = conn.getInputStream();
                    try {
                        //创建一个存储内存的字节输出流
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        //按直接读取字节流，便于写入
                        byte[] bytes = new byte[1024];
                        //记录读取的长度
                        int len = 0;
                        // Copies the body in 1024-byte chunks until read returns -1 at end of
                        // stream, so images of any size end up whole in bs.
                        while ((len = inputStream.read(bytes)) != -1) {
                            bs.write(bytes, 0, len);
                        }

                        // imageBytes is set before the message below is sent, so the handler finds
                        // the complete array.
                        imageBytes = bs.toByteArray();

                        bs.close();
                    } finally {
                        inputStream.close();
                    }

                    Message message = new Message();
                    message.what = 1;
                    imageHandler.sendMessage(message);
                }
            } catch (IOException e) {
                // On an I/O error the stack trace is printed and no message is sent, so the QR
                // image stays empty.
                e.printStackTrace();
            } finally {
                // The finally block disconnects on success, non-200 and error paths alike; conn
                // stays null only if openConnection was never reached.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

}
