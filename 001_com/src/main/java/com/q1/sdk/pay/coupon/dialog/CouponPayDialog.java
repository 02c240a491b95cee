/*
 * Lists usable and unusable coupons in a bottom popup during payment. The constructor gets both
 * adapters from the CouponPresenter. initData then attaches them to the lists, shows the counts
 * held by the pay repository and builds the explanation dialog. Tapping the instructions swaps
 * this popup for the explanation, which shows it again when cancelled. The exchange link opens an
 * ExchangeDialog with the same pay callback. After payment completes, the usable adapter's
 * selection is cleared.
 */
package com.q1.sdk.pay.coupon.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePopupBottomDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.adapter.CouponAdater;
import com.q1.sdk.pay.callback2.PayCompleteListener;
import com.q1.sdk.pay.callback2.PayResultListener;
import com.q1.sdk.pay.presenter.CouponPresenter;
import com.q1.sdk.pay.repository.PayRepository;

import java.util.List;

/**
 * 功能说明：
 * 1、支付时展示可使用与不可使用的优惠券
 */
public class CouponPayDialog extends BasePopupBottomDialog implements View.OnClickListener, PayCompleteListener {
    /**
     * Not final because showUsableCoupons reassigns it and attaches the pay callback; it may be
     * null.
     */
    public CouponAdater usableAdapter;
    public final CouponAdater unusableAdapter;
    public RecyclerView usableList;
    public RecyclerView unusableList;
    public TextView usableCountText;
    public TextView unusableCountText;
    public TextView emptyView;
    public final Context context;
    public final PayResultListener payCallback;
    public CouponExplainDialog explainDialog;

    public CouponPayDialog(Context context, PayResultListener payCallback) {
        super(context);
        this.payCallback=payCallback;
        this.context = context;
        // Works only if mPresenter has been set to a CouponPresenter by the time super(context)
        // returns, since it is read straight after.
        usableAdapter = ((CouponPresenter) mPresenter).getSelectedCouponAdapter(context);
        unusableAdapter = ((CouponPresenter) mPresenter).getCouponAdapter(context);
    }

    /**
     * 显示不可使用的优惠券
     */
    private void showUnusableCoupons(CouponAdater unusableAdapter) {
        // A null adapter hides both the unusable list and its header. Otherwise the header shows
        // the label and the repository's count in full-width brackets, e.g. three coupons give
        // "label（3）".
        if (unusableAdapter!=null){
            unusableList.setAdapter(unusableAdapter);
            PayRepository repository= CacheFactory.obtainRepository(PayRepository.class);
            List notUseCoupons = repository.getNotUseCoupons();
            // The count comes from the repository list, not from the adapter.
            unusableCountText.setText(ResUtils.getString(R.string.q1_disabled_coupon)+"（"+notUseCoupons.size()+"）");
        }else {
            unusableList.setVisibility(View.GONE);
            unusableCountText.setVisibility(View.GONE);
        }
    }

    /**
     * 展示可使用的优惠券
     */
    private void showUsableCoupons(CouponAdater usableAdapter) {
        PayRepository repository= CacheFactory.obtainRepository(PayRepository.class);
        List useCoupons = repository.getUseCoupons();
        // The header count is set whether or not an adapter exists, so with no usable coupons it
        // reads "label（0）".
        usableCountText.setText(ResUtils.getString(R.string.q1_usable_coupon)+"（"+useCoupons.size()+"）");

        if (usableAdapter!=null){
            this.usableAdapter=usableAdapter;
            // The pay callback is wired here rather than in the constructor, so it takes effect
            // only once initData runs.
            this.usableAdapter.setListener(payCallback);
            usableList.setAdapter(this.usableAdapter);
            emptyView.setVisibility(View.GONE);
        }else {
            // Without an adapter the list is hidden and the empty text shown instead.
            usableList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPayComplete() {
        // Null check needed because the presenter may return no usable adapter.
        if (usableAdapter!=null) {
            usableAdapter.clearSelection();
        }
    }

    public CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_coupon_pay;
    }

    @Override
    public void initData() {
        showUsableCoupons(usableAdapter);
        showUnusableCoupons(unusableAdapter);
        // Unlike the balance popup, both title and body come from fixed resources.
        explainDialog = new CouponExplainDialog(getContext(), ResUtils.getString(R.string.q1_mcoupon_explain), ResUtils.getString(R.string.q1_mcoupon_explain_content));
        explainDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                show();
            }
        });
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public void initView() {
        TextView tv_now_exchange = (TextView) findViewById(R.id.tv_now_exchange_bc_cp06);
        View iv_close = findViewById(R.id.iv_close_bc_cp03);
        TextView tv_instructions = (TextView) findViewById(R.id.tv_instructions_bc_cp02);
        usableList = (RecyclerView) findViewById(R.id.recycler_coupon);
        unusableList = (RecyclerView) findViewById(R.id.recycler_not_use);
        usableCountText = (TextView) findViewById(R.id.tv_coupon_number);
        unusableCountText = (TextView) findViewById(R.id.tv_unusable_coupon_number);
        emptyView = (TextView) findViewById(R.id.tv_not_data);
        Button btn_confirm_pay = (Button) findViewById(R.id.btn_confirm_pay_bc_cp05);
        usableList.setNestedScrollingEnabled(false);
        unusableList.setNestedScrollingEnabled(false);
        iv_close.setOnClickListener(this);
        tv_instructions.setOnClickListener(this);
        btn_confirm_pay.setOnClickListener(this);
        tv_now_exchange.setOnClickListener(this);
        // Underlines the exchange link text.
        tv_now_exchange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id == R.id.iv_close_bc_cp03){
            dismiss();
        }else if (id == R.id.tv_instructions_bc_cp02){
            // Cancel rather than dismiss, so the explanation's cancel listener can show this popup
            // again.
            cancel();
            explainDialog.show();
        }else if (id == R.id.btn_confirm_pay_bc_cp05){
            // Confirm only dismisses; no payment starts here.
            dismiss();
        }else if (id == R.id.tv_now_exchange_bc_cp06){
            // A new exchange dialog opens on each tap, over this popup, which stays open.
            new ExchangeDialog(context,payCallback).show();
        }
    }

    @Override
    public String getPageId() {
        return "CP";
    }
}
