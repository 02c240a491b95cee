/*
 * Runs the checkout screen for one order. It reads the order from the launching intent and shows
 * both the original and the payable price. It lists payment channels with the last-used one moved
 * to the top, and lets the user apply either a coupon or a balance deduction. initData uses the
 * views and money that initView sets, so initView has to run first. Discount state reaches the
 * screen two ways: LiveDataBus events observed in initData carry the best coupon or balance, and
 * PayResultListener callbacks set payType, discountType and selectedDiscountInfo, which the
 * confirm button passes to the presenter.
 */
package com.q1.sdk.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.ui.base.BaseMvpActivity;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.adapter.PayShowAdapter;
import com.q1.sdk.pay.track.PayApiRequest;
import com.q1.sdk.pay.callback.FreeResultDispatcher;
import com.q1.sdk.pay.callback2.PayResultListener;
import com.q1.sdk.pay.ui.type.PayChoice;
import com.q1.sdk.pay.ui2.PayUiEvents.PayUiEvent;
import com.q1.sdk.pay.coupon.dialog.BalancePayDialog;
import com.q1.sdk.pay.coupon.dialog.CouponPayDialog;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.flow2.CouponFlags;
import com.q1.sdk.pay.presenter.PaymentPresenter;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.utils.Q1Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支付总界面（优惠券等）
 */
public class CouponPayActivity extends BaseMvpActivity implements PayResultListener {

    public static final String TAG = "CouponPayFragment";
    /**
     * Set in onCreate, so finishPayActivity can close the latest instance from outside without
     * keeping it alive after it is gone.
     */
    public static WeakReference<Activity> activityRef;
    public static final String EXTRA_PAY_PARAMS = "payParams";
    /**
     * Prefixed to every price this screen shows.
     */
    public static final String CURRENCY_SYMBOL = "￥"; // 货币
    /**
     * Returned by getPageId and also handed to PayApiRequest in onCreate before the base setup
     * runs.
     */
    public static final String PAGE_ID = "PY"; // 埋点viewId
    /**
     * Parsed in initView. Every displayed price is derived from it, and checkBalanceDiscount
     * converts it to fen.
     */
    public double money = 0; // 订单金额（单位元）
    /**
     * Passed unchanged to startPayment when the coupon check runs.
     */
    public String selectedCouponId = "0"; // 优惠券id，默认"0"
    /**
     * Set by the result callbacks and the best-discount events. It is sent together with
     * selectedDiscountInfo when the user confirms.
     */
    public PayChoice.PayPriority discountType = PayChoice.PayPriority.NONE; // 当前折扣类型，默认无

    public PayShowAdapter payShowAdapter; // 支付方式列表适配器

    public Button btnConfirmPay;//确认支付按钮
    public RelativeLayout rvCouponUse;//优惠券布局（点击弹出优惠券弹框）
    public TextView tvCouponUse; // 优惠券提示文字布局
    public RelativeLayout rvCouponBalance;//余额布局（点击弹出余额弹框）
    public TextView tvCouponBalance; // 余额提示文字布局
    public TextView tvPrice; // 实际支付价格
    public TextView tvTipDiscount; // 优惠类型提示

    public PayParams payParams;//订单参数数据
    public List<PayEntity> payList = new ArrayList<>(); // 支付方式列表
    /**
     * Created in the updateUseCouponSucView observer and opened by the coupon row, so the row does
     * nothing while this is still null.
     */
    public CouponPayDialog balanceDialog; // 优惠券弹框
    /**
     * Created in showBalanceLayoutFrom and opened by the balance row.
     */
    public BalancePayDialog couponDialog; // 余额弹框
    public RecyclerView rvPayModes; //支付方式列表
    /**
     * "2" for entity type 0 and "1" for type 1, set in onPayResult; it stays null until a channel
     * is reported.
     */
    public String payType; // 支付通道
    /**
     * Text color for the "no coupon" state of both rows.
     */
    public int defaultTextColor;
    public ImageView ivClose;//关闭页面按钮
    /**
     * Best discount pushed by the presenter events; updateTipVisibility keeps the tip only while
     * the chosen discount equals this object.
     */
    public Object selectedDiscount;//最优折扣
    /**
     * A CouponListEntity, a BalanceData, or null when discountType is NONE.
     */
    public Object selectedDiscountInfo;//选择折扣

    /**
     * Requests tips only when isOpen is nonzero and the device OAID is non-empty. The OAID is read
     * even when the switch is off.
     */
    private void requestOfficialCouponTips(int isOpen) {
        String oaid = CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync();

        if (isOpen == 0) {
            Q1LogUtils.d(getPayTag(), "方案未开启支付宝官方营销文案");
            return;
        }
        if (TextUtils.isEmpty(oaid)) {
            Q1LogUtils.d(getPayTag(), "获取OAID为空或者失败，不执行支付宝官方营销文案接口");
            return;
        }
        ((PaymentPresenter) mPresenter).checkCouponTips(payParams.money, "OAID", oaid);
    }

    /**
     * The order travels as a parcelable extra and is read back in initView.
     */
    public static void start(Activity activity, PayParams payParams) {
        Intent intent = new Intent(activity, CouponPayActivity.class);
        intent.putExtra(CouponPayActivity.EXTRA_PAY_PARAMS, payParams);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_coupon;
    }

    @Override
    public String getPageId() {
        return PAGE_ID;
    }

    public PaymentPresenter createPresenter() {
        return new PaymentPresenter();
    }

    @Override
    public void initData() {
        defaultTextColor = ContextCompat.getColor(this, R.color.color_b1);
        // Starts from the repository's default channel order.
        payList = CacheFactory.obtainRepository(PayRepository.class).getPayList();
        Q1LogUtils.i(getPayTag(), "支付的默认排序是：" + GsonUtils.toJson(payList));

        // Maps the stored channel code to an entity type ("2" to 0, "1" to 1, anything else to -1)
        // and swaps the first entity of that type into position 0. Example: types [1,0] with
        // stored "2" gives habitType 0 and habitIndex 1, so the list becomes [0,1]. Only those two
        // entries trade places; when nothing matches, the order is kept.
        if (!TextUtils.isEmpty(CacheFactory.obtainRepository(PayRepository.class).getPayType())) {
            // 按用户上次使用的支付通道调整排序
            int habitType = "2".equals(CacheFactory.obtainRepository(PayRepository.class).getPayType()) ? 0 :
                    ("1".equals(CacheFactory.obtainRepository(PayRepository.class).getPayType()) ? 1 : -1);
            int habitIndex = -1;
            for (int index = 0; index < payList.size(); index++) {
                if (payList.get(index).getType() == habitType) {
                    habitIndex = index;
                    break;
                }
            }
            // 未找到对应支付方式时不调整排序
            if (habitIndex >= 0) {
                Collections.swap(payList, 0, habitIndex);
            }
            Q1LogUtils.i(getPayTag(), "支付的用户习惯排序是：" + GsonUtils.toJson(payList));
        }
        payShowAdapter = new PayShowAdapter(payList, this);
        rvPayModes.setAdapter(payShowAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPayModes.setLayoutManager(layoutManager);

        payShowAdapter.notifyDataSetChanged();
        // 支付宝官方营销文案接口
        if (getDefaultPayEntity() != null) {
            requestOfficialCouponTips(getDefaultPayEntity().getUseOfficialTips());
        }

        // Empty tips are ignored. Otherwise the repository applies the tips with argument 1, and
        // its returned list is assigned to payList before the adapter is refreshed.
        LiveDataBus.get().with(PayUiEvent.showRecommendPay, String.class).observe(this, tips -> {
            if (!TextUtils.isEmpty(tips)) {
                List<PayEntity> infos = CacheFactory.obtainRepository(PayRepository.class).updateRecommendTips(1, tips);
                payList = infos;
                payShowAdapter.notifyDataSetChanged();
            }
        });

        // The coupon row is shown or hidden purely by this event.
        LiveDataBus.get().with(PayUiEvent.showUseCoupon, Boolean.class).observe(this, visible -> {
            rvCouponUse.setVisibility(visible ? View.VISIBLE : View.GONE);
        });

        LiveDataBus.get().with(PayUiEvent.updateBestCouponView, CouponListEntity.class).observe(this, bestUseCoupon -> {
            refreshCouponDiscount(bestUseCoupon);
        });

        LiveDataBus.get().with(PayUiEvent.updateBestBalanceView, BalanceResponse.BalanceData.class).observe(this, bestBalance -> {
            refreshBalanceDiscount(bestBalance);
        });

        // This is where the coupon dialog is first built. Each later success event rebuilds it
        // after refreshing the coupon count.
        LiveDataBus.get().with(PayUiEvent.updateUseCouponSucView, Boolean.class).observe(this, success -> {
            updateCouponCount();
            // 重新创建优惠券弹框
            balanceDialog = new CouponPayDialog(this, this);
        });

        // Shows the first usable balance, then makes the balance row visible and builds its
        // dialog.
        LiveDataBus.get().with(PayUiEvent.showBalanceRlView, Boolean.class).observe(this, isShow -> {
            showUsableBalance();
            showBalanceLayoutFrom();
        });
        ((PaymentPresenter) mPresenter).getConfigData(null);
        // 检查余额折扣
        checkBalanceDiscount();
        // 检查优惠券
        checkCouponDiscount();
    }

    /**
     * mPresenter comes from here and is cast to PaymentPresenter throughout the class.
     */
    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // With no intent, money stays 0 and payParams stays null.
        if (intent != null) {
            payParams = (PayParams) intent.getParcelableExtra(EXTRA_PAY_PARAMS);
            // A missing order is reported as a developer error, and setup stops before any view is
            // looked up.
            if (payParams == null) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PAY_ERROR, "支付参数mParams为空");
                return;
            }
            // payParams.money is in yuan, e.g. "6" or "6.50". An empty value makes parseDouble
            // throw NumberFormatException here.
            money = Double.parseDouble(payParams.money); // 初始化订单金额
        }

        btnConfirmPay = findViewById(R.id.btn_confirm_pay_bc_py05);
        rvCouponUse = findViewById(R.id.rv_coupon_use_bc_py02);
        tvCouponUse = findViewById(R.id.tv_coupon_use);
        rvCouponBalance = findViewById(R.id.rv_coupon_balance_bc_py06);
        tvCouponBalance = findViewById(R.id.tv_coupon_balance);
        tvPrice = findViewById(R.id.tv_price);
        ivClose = findViewById(R.id.iv_close);
        TextView orderPrice = findViewById(R.id.tv_order_price); // 原订单总金额
        // Both labels start at the undiscounted price. Only tvPrice changes later, as discounts
        // apply.
        String price = CURRENCY_SYMBOL + Q1Utils.formatDecimal(money);
        tvPrice.setText(price);
        orderPrice.setText(price);

        tvTipDiscount = findViewById(R.id.tv_tip_discount);
        rvPayModes = findViewById(R.id.rv_coupon_pay_model);

        bindClickListeners();
    }

    /**
     * Runs only when the first coupon flag is on, passing the current coupon id and the order to
     * the presenter.
     */
    private void checkCouponDiscount() {
        if (!CacheFactory.obtainUseCase(CouponFlags.class).isCouponFlagOne()) {
            Q1LogUtils.d(getPayTag(), "未开启优惠券");
            return;
        }
        ((PaymentPresenter) mPresenter).startPayment(selectedCouponId, payParams);
    }

    /**
     * Runs only under the second flag. The amount is sent in fen: 6.5 yuan becomes 650. Rounding
     * matters because 0.29 * 100 is 28.999... as a double and would truncate to 28, while
     * Math.round gives 29.
     */
    private void checkBalanceDiscount() {
        if (!CacheFactory.obtainUseCase(CouponFlags.class).isCouponFlagTwo()) {
            Q1LogUtils.d(getPayTag(), "未开启余额折扣");
            return;
        }
        ((PaymentPresenter) mPresenter).selectPayType((int) Math.round(money * 100));
    }

    private void bindClickListeners() {
        btnConfirmPay.setOnClickListener(v -> handleConfirmClick(v));
        // Closing finishes the screen, then reports code 1001 with -101 and the cancel text, the
        // same report the back key sends.
        ivClose.setOnClickListener(v -> {
            finish();
            FreeResultDispatcher.dispatchFreeResult2(1001, -101, ResUtils.getString(R.string.q1_pay_cancel));
        });
        // Both rows ignore rapid repeat taps through AntiShakeUtils.
        rvCouponUse.setOnClickListener(v -> {
            if (AntiShakeUtils.isInvalidClick(v)) return;
            if (balanceDialog != null) balanceDialog.show();
        });
        rvCouponBalance.setOnClickListener(v -> {
            if (AntiShakeUtils.isInvalidClick(v)) return;
            if (couponDialog != null) couponDialog.show();
        });
    }

    private void handleConfirmClick(View v) {
        // Sends the channel, discount kind and discount data; payType is still null if no channel
        // result has arrived.
        if (AntiShakeUtils.isInvalidClick(v)) return;
        ((PaymentPresenter) mPresenter).startPaymentWithCoupon(payType, discountType, payParams, selectedDiscountInfo);
    }

    /**
     * 获取类型为1的支付方式
     */
    private PayEntity getDefaultPayEntity() {
        // May return null, which initData checks before reading its tips flag.
        return CacheFactory.obtainRepository(PayRepository.class).findPayByType(1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel result is sent after the base class handles back.
        FreeResultDispatcher.dispatchFreeResult2(1001, -101, ResUtils.getString(R.string.q1_pay_cancel));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before content is set, so these calls come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        PayApiRequest.getInstance().setViewID(PAGE_ID);
        super.onCreate(savedInstanceState);
        // Points the static reference at this instance, replacing any earlier one.
        activityRef = new WeakReference<>(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing when no instance was created or it has already been collected.
     */
    public static void finishPayActivity() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    /**
     * Only one discount applies at a time. For a given priority, the other kind's dialog (the
     * fields are named crosswise) drops its selection, and NONE clears both.
     */
    private void closeDialogs(PayChoice.PayPriority priority) {
        switch (priority) {
            case COUPON_PAY:
                if (couponDialog != null) couponDialog.onPayComplete();
                break;
            case BALANCE_PAY:
                if (balanceDialog != null) balanceDialog.onPayComplete();
                break;
            case NONE:
            default:
                if (balanceDialog != null) balanceDialog.onPayComplete();
                if (couponDialog != null) couponDialog.onPayComplete();
                break;
        }
    }

    /**
     * A null argument always hides the tip, because equals(null) is false. An empty tip text hides
     * it even when the objects match.
     */
    private void updateTipVisibility(Object object) {
        if (selectedDiscount != null && selectedDiscount.equals(object) && !TextUtils.isEmpty(tvTipDiscount.getText())) {
            tvTipDiscount.setVisibility(View.VISIBLE);
        } else {
            tvTipDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Closing the pay flow reruns the coupon check, which again depends on the coupon flag.
     */
    @Override
    public void onPayClosed() {
        checkCouponDiscount();
    }

    @Override
    public void onPayResult(boolean success, PayEntity payEntity) {
        // Reverses the mapping used in initData; other types leave payType unchanged.
        switch (payEntity.getType()) {
            case 0:
                payType = "2";
                break;
            case 1:
                payType = "1";
                break;
            default:
                break;
        }
    }

    @Override
    public void onBalanceResult(boolean success, BalanceResponse.BalanceData balanceData) {
        // getUseRebates is subtracted from money directly, in the same unit: money 30 with rebates
        // 5 shows 25.
        if (success && balanceData != null) {
            discountType = PayChoice.PayPriority.BALANCE_PAY;
            selectedDiscountInfo = balanceData;
            String finalPrice = CURRENCY_SYMBOL + Q1Utils.formatDecimal(money - balanceData.getUseRebates());
            tvPrice.setText(finalPrice); // 显示计算后的实际支付金额
            updateTipVisibility(balanceData);
            // 显示余额抵扣金额
            showBalanceDiscount(balanceData);
            // With balance chosen, the coupon row goes back to showing the available count.
            updateCouponCount();
            closeDialogs(discountType);
        } else {
            // Failure or null data clears the discount and shows the original price.
            discountType = PayChoice.PayPriority.NONE;
            selectedDiscountInfo = null;
            updateTipVisibility(null);
            // 显示原价
            tvPrice.setText(CURRENCY_SYMBOL + Q1Utils.formatDecimal(money));
            // 重置余额显示状态
            showUsableBalance();
        }
    }

    @Override
    public void onCouponResult(boolean success, CouponListEntity couponData) {
        if (success && couponData != null) {
            discountType = PayChoice.PayPriority.COUPON_PAY;
            // The deduction is in fen: money 30 with deductionAmount 500 gives (3000 - 500) / 100
            // = 25.
            selectedDiscountInfo = couponData;
            // 计算优惠后的实际支付金额（将优惠金额从分转换为元）
            String finalDiscountPriceStr = Q1Utils.formatDecimal((money * 100 - couponData.getDeductionAmount()) / 100.00);
            tvPrice.setText(CURRENCY_SYMBOL + finalDiscountPriceStr); // 显示计算后的实际支付金额
            updateTipVisibility(couponData);
            // 显示优惠券抵扣金额
            showCouponAmount(couponData);
            // 重置余额显示状态
            showUsableBalance();
            closeDialogs(discountType);
        } else {
            discountType = PayChoice.PayPriority.NONE;
            selectedDiscountInfo = null;
            updateTipVisibility(null);
            // 显示原价
            tvPrice.setText(CURRENCY_SYMBOL + Q1Utils.formatDecimal(money));
            // 更新可用优惠券数量
            updateCouponCount();
        }
    }

    /**
     * Marks the coupon as both the chosen and the best discount, so later callbacks for the same
     * object keep the tip visible. A null coupon only logs a warning and leaves the state
     * unchanged.
     */
    private void refreshCouponDiscount(CouponListEntity bestUseCoupon) {
        if (bestUseCoupon == null) {
            Q1LogUtils.w(getPayTag(), " 更新优惠券折扣异常，bestUseCoupon为空");
        } else {
            this.discountType = PayChoice.PayPriority.COUPON_PAY;
            this.selectedDiscountInfo = bestUseCoupon; // 存储完整优惠券对象
            this.selectedDiscount = bestUseCoupon;
            showCouponAmount(bestUseCoupon);
            // 更新支付金额显示
            String finalDiscountPriceStr = Q1Utils.formatDecimal((money * 100 - bestUseCoupon.getDeductionAmount()) / 100.00);
            tvPrice.setText(CURRENCY_SYMBOL + finalDiscountPriceStr);
            // 更新优惠提示
            showTipFromPresenter();
            // 重置余额显示状态
            showUsableBalance();
        }
    }

    /**
     * Balance counterpart of refreshCouponDiscount. The rebate is subtracted in yuan, and the
     * coupon row returns to its count.
     */
    private void refreshBalanceDiscount(BalanceResponse.BalanceData bestBalance) {
        if (bestBalance == null) {
            Q1LogUtils.w(getPayTag(), " 更新余额折扣异常，bestBalance为空");
        } else {
            this.discountType = PayChoice.PayPriority.BALANCE_PAY;
            this.selectedDiscountInfo = bestBalance; // 存储余额对象
            this.selectedDiscount = bestBalance;
            showBalanceDiscount(bestBalance);
            // 更新支付金额显示
            String finalDiscountPriceStr = CURRENCY_SYMBOL + Q1Utils.formatDecimal(money - bestBalance.getUseRebates());
            tvPrice.setText(finalDiscountPriceStr);
            // 更新优惠提示
            showTipFromPresenter();
            // 更新可用优惠券数量
            updateCouponCount();
        }
    }

    /**
     * Shows the rebate in red on white, formatted through the currency string resource.
     */
    private void showBalanceDiscount(BalanceResponse.BalanceData bestBalance) {
        String discount = String.format(ResUtils.getString(R.string.q1_coupon_currency_china), Q1Utils.formatDecimal(bestBalance.getUseRebates()));
        tvCouponBalance.setText(discount);
        tvCouponBalance.setTextColor(Color.RED);
        tvCouponBalance.setBackgroundResource(R.color.white);
    }

    private void showCouponAmount(CouponListEntity couponBean) {
        // The fen deduction is divided by 100 before formatting, so 150 becomes 1.5.
        String discount = String.format(ResUtils.getString(R.string.q1_coupon_currency_china), Q1Utils.formatDecimal(couponBean.getDeductionAmount() / 100.00));
        tvCouponUse.setText(discount);
        tvCouponUse.setTextColor(Color.RED);
        tvCouponUse.setBackgroundResource(R.color.white);
    }

    /**
     * An empty tip leaves both the previous text and the previous visibility in place.
     */
    private void showTipFromPresenter() {
        String tips = ((PaymentPresenter) mPresenter).getDiscountTip();
        if (!TextUtils.isEmpty(tips)) {
            tvTipDiscount.setVisibility(View.VISIBLE);
            tvTipDiscount.setText(tips);
        }
    }

    /**
     * A null or empty list shows the no-coupon text in the default color. Otherwise the count
     * comes before the resource text, shown white on the coupon background.
     */
    private void updateCouponCount() {
        List<CouponListEntity> coupons = CacheFactory.obtainRepository(PayRepository.class).getUseCoupons();
        int count = coupons == null ? 0 : coupons.size();
        if (count == 0) {
            tvCouponUse.setText(ResUtils.getString(R.string.q1_not_coupon));
            tvCouponUse.setTextColor(defaultTextColor);
            tvCouponUse.setBackgroundResource(R.color.white);
        } else {
            String text = count + ResUtils.getString(R.string.q1_use_coupon);
            tvCouponUse.setText(text);
            tvCouponUse.setTextColor(Color.WHITE);
            tvCouponUse.setBackgroundResource(R.drawable.drawable_use_coupon_bg);
        }
    }

    private Q1Tag getPayTag() {
        return Q1Object.Q1PayObject.getTag();
    }

    /**
     * Only the first balance entry is shown; with none, the row keeps its current text.
     */
    private void showUsableBalance() {
        BalanceResponse.BalanceData data = CacheFactory.obtainRepository(PayRepository.class).getFirstBalance();
        if (data != null) {
            double balance = data.getUseRebates();
            String discount = String.format(ResUtils.getString(R.string.q1_usable_balance), Q1Utils.formatDecimal(balance));
            tvCouponBalance.setText(discount);
            tvCouponBalance.setTextColor(Color.WHITE);
            tvCouponBalance.setBackgroundResource(R.drawable.drawable_use_coupon_bg);
        }
    }

    /**
     * An empty list shows the no-coupon text, while a null list leaves the text as it was. The
     * dialog is rebuilt on every call.
     */
    private void showBalanceLayoutFrom() {
        rvCouponBalance.setVisibility(View.VISIBLE);
        List<BalanceResponse.BalanceData> balances = CacheFactory.obtainRepository(PayRepository.class).getBalanceList();

        if (balances != null && balances.size() == 0) {
            tvCouponBalance.setText(ResUtils.getString(R.string.q1_not_coupon));
            tvCouponBalance.setTextColor(defaultTextColor);
            tvCouponBalance.setBackgroundResource(R.color.white);
        }
        couponDialog = new BalancePayDialog(this, this);
    }
}
