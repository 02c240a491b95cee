/*
 * Shows a pay order's url as a QR image and keeps checking the order while the page is open.
 * initData reads the order number, has CodePayPresenter turn the code url into an image url, and
 * loads that image on a background thread. It then starts a PollingHandler, and each tick calls
 * onTick2, which hands the order number to the presenter. A countdown event with status 1 closes
 * the page. finish stops polling and, guarded by resultSent, has the presenter report the order at
 * most once.
 */
package com.q1.sdk.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpActivity;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.poll.PollingHandler;
import com.q1.sdk.pay.presenter.CodePayPresenter;
import com.q1.sdk.pay.ui2.PayUiEvents;

import java.io.InputStream;
import java.net.URL;

/**
 * QR pay page, used when the pay app is not installed: shows the order url as a QR image, polls
 * the order status every second, and on payment or on close sends the final result through
 * CodePayPresenter.
 */
public class CodePayActivity extends BaseMvpActivity<CodePayPresenter> implements PollingHandler.PollListener {

    public static final String PAGE_ID = "QPY";
    public static final long POLL_TICK = 1000L;

    public ImageView qrImage;
    public PollingHandler pollingHandler;
    public String orderNo;
    /**
     * Set on the first call to finish, so later calls do not report the order again.
     */
    public boolean resultSent;

    public static void start(Activity activity, String url, String payType, String orderNo) {
        Intent intent = new Intent(activity, CodePayActivity.class);
        intent.putExtra("q1_code_url", url);
        intent.putExtra("payType", payType);
        intent.putExtra("orderNo", orderNo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_code_pay;
    }

    @Override
    public String getPageId() {
        return PAGE_ID;
    }

    @Override
    public CodePayPresenter initInject() {
        return new CodePayPresenter();
    }

    @Override
    public void initView() {
        qrImage = findViewById(R.id.iv_qr_code);
        TextView title = findViewById(R.id.tv_title);
        // A payType of "2" picks the WeChat title; any other value, null included, shows the
        // Alipay title.
        title.setText(ResUtils.getString("2".equals(getIntent().getStringExtra("payType")) ? R.string.q1_pay_wechat : R.string.q1_pay_alipay));
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        loadQrImage(mPresenter.buildExchangeUrl(getIntent().getStringExtra("q1_code_url")));
        // The observer is bound to this page's lifecycle. Only status 1 closes the page; null and
        // other values are ignored.
        LiveDataBus.get().with(PayUiEvents.CountdownEvent.refreshForCountTimer, Integer.class).observe(this, status -> {
            if (status != null && status == 1) {
                finish();
            }
        });
        // Polling starts only after orderNo is set, because each tick passes orderNo to the
        // presenter.
        pollingHandler = new PollingHandler(this);
        pollingHandler.startPolling(POLL_TICK);
    }

    @Override
    public void onTick2() {
        mPresenter.onExchangeStarted(orderNo);
    }

    /**
     * Closing the page, by the user or once the order is paid, checks the status one last time
     * and sends the result: 0 when paid, 1002 otherwise.
     */
    @Override
    public void finish() {
        // Polling stops first, so no further tick reaches the presenter while the page is closing.
        pollingHandler.stopPolling();
        // finish can run more than once, for example from the close button and then the countdown
        // event; the flag keeps the final report to one.
        if (!resultSent) {
            resultSent = true;
            mPresenter.onExchangeFinished(orderNo);
        }
        super.finish();
    }

    private void loadQrImage(final String qrUrl) {
        new Thread(() -> {
            Bitmap bitmap = null;
            // The stream is read off the main thread, since Android refuses network access there;
            // try-with-resources closes the stream.
            try (InputStream in = new URL(qrUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Q1LogUtils.w(Q1Tag.Q1_PAY, "QR image not loaded: " + e);
            }
            final Bitmap qrBitmap = bitmap;
            // The view may only be touched on the UI thread. After a failed load qrBitmap is null,
            // which leaves the image empty.
            runOnUiThread(() -> qrImage.setImageBitmap(qrBitmap));
        }).start();
    }
}
