/*
 * Shows the player's total balance and a list of balance entries in a bottom popup during payment,
 * reading the cached balance response from the pay repository. initView looks up the views and
 * click handlers, and initData fills them, so initData must run after initView. Tapping the
 * instructions cancels this popup and opens an explanation dialog, whose cancel listener shows
 * this popup again. When payment completes, the adapter's selection is cleared.
 */
package com.q1.sdk.pay.coupon.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePopupBottomDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.adapter.BalanceAdater;
import com.q1.sdk.pay.callback2.PayCompleteListener;
import com.q1.sdk.pay.callback2.PayResultListener;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.presenter.StubPayPresenter;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.utils.Q1Utils;

import java.util.List;

/**
 * 功能说明：
 * 1、支付时展示余额明细
 */
public class BalancePayDialog extends BasePopupBottomDialog implements View.OnClickListener, PayCompleteListener {
    public TextView totalBalance;
    public RecyclerView recyclerView;
    /**
     * Built once in the constructor and attached to the list in initData, so onPayComplete can
     * clear it even if initData returned early.
     */
    public final BalanceAdater adapter;
    public CouponExplainDialog explainDialog;
    public View emptyView;

    public BalancePayDialog(Context context, PayResultListener listener) {
        super(context);
        // The result listener is handed to the adapter rather than kept by the dialog.
        adapter=new BalanceAdater(getContext(),listener);
    }

    @Override
    public void onPayComplete() {
        adapter.clearSelection();
    }

    public StubPayPresenter createPresenter() {
        return new StubPayPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_coupon_balance_pay;
    }

    @Override
    public void initData() {
        PayRepository repository= CacheFactory.obtainRepository(PayRepository.class);
        BalanceResponse balanceResponse = repository.getBalanceResponse();
        // A null response leaves the list without an adapter, the total unset and explainDialog
        // null, which is why onClick checks explainDialog before opening it.
        if (balanceResponse==null) {
            Q1LogUtils.e(Q1Tag.Q1_PAY, "balanceResponse 为空");
            return;
        }
        List<BalanceResponse.BalanceData> data = balanceResponse.getData();
        // Only a non-null empty list shows the empty view; a null list leaves the view as the
        // layout defines it.
        if (data!=null&&data.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }
        String balance=String.format(ResUtils.getString(R.string.q1_total_balance), Q1Utils.formatDecimal(balanceResponse.getRebateDouble()));
        totalBalance.setText(balance);
        recyclerView.setAdapter(adapter);
        // The explanation text comes from the server's rule message, while the title comes from a
        // fixed resource.
        explainDialog = new CouponExplainDialog(getContext(), ResUtils.getString(R.string.q1_balance_explain), balanceResponse.getRuleMsg());
        // Re-shows this popup when the explanation is cancelled, pairing with cancel() in onClick
        // so the explanation temporarily replaces it.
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
        View iv_close = findViewById(R.id.iv_close_bc_cb03);
        TextView tv_instructions = (TextView) findViewById(R.id.tv_instructions_bc_cb02);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_coupon);
        totalBalance = (TextView) findViewById(R.id.tv_total_balance);
        Button btn_confirm_pay = (Button) findViewById(R.id.btn_confirm_pay_bc_cb05);
        emptyView=findViewById(R.id.tv_not_data);
        recyclerView.setNestedScrollingEnabled(false);
        iv_close.setOnClickListener(this);
        tv_instructions.setOnClickListener(this);
        btn_confirm_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close and confirm both only dismiss; confirm starts no payment here.
        if (id == R.id.iv_close_bc_cb03){
            dismiss();
        }else if (id ==R.id.tv_instructions_bc_cb02 && explainDialog != null){
            // Uses cancel rather than dismiss so this popup can be shown again from the
            // explanation's cancel listener.
            cancel();
            explainDialog.show();
        }else if (id == R.id.btn_confirm_pay_bc_cb05){
            dismiss();
        }
    }

    @Override
    public String getPageId() {
        // The view ids in this layout carry the same cb suffix.
        return "CB";
    }
}
