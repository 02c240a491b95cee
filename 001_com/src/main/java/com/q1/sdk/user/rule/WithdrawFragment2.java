/*
 * Shows a withdrawal page with the wallet balance, a three-column grid of amount templates loaded
 * from the server, and a withdraw button whose look and clickability follow the last amount
 * chosen. init logs the page view, reads the red-packet id from SpUtils and sets up the grid. When
 * that id is not negative, it also requests the templates and gives the button its listener. The
 * first template on load and each tapped template both pass through applyValidity, which stores
 * the amount in price; the button then opens WithdrawFragment with that price. Template amounts
 * are divided by 100 before they are compared with the wallet balance.
 */
package com.q1.sdk.user.rule;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.MoneyAdapter;
import com.q1.sdk.user.adapter.SpacesItemDecoration;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.entity.WithdrawTemplateEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 列表选择了金额后,提交按钮需要更新下
 */
public class WithdrawFragment2 extends BaseFragment{
    private static final String TAG = WithdrawFragment2.class.getSimpleName();
    private TextView withdrawButton;
    /**
     * Read from SpUtils in init; a negative value stops init before templates are requested and
     * before the button gets its listener.
     */
    private long redPacketId;
    /**
     * Replaced outright, not refilled, when templates arrive, so the new list reaches the adapter
     * through setData.
     */
    private List<WithdrawTemplateEntity> templates = new ArrayList<>();
    private MoneyAdapter moneyAdapter;
    /**
     * Balance given by the caller, in the same units as the divided template amounts; it stays
     * fixed for the life of the fragment.
     */
    private final double walletAmount;
    /**
     * The amount last passed to applyValidity; it stays 0 until a template is loaded or tapped,
     * and at 0 the button does not navigate.
     */
    private double price;

    public WithdrawFragment2(double walletAmount) {
        this.walletAmount = walletAmount;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_wallet_to_wx_zfb;
    }

    private Q1Tag getRedPacketTag(){
        return Q1Object.Q1RedPacketObject.getTag();
    }
    @Override
    public void init(Bundle savedInstanceState) {
        Q1Logger.report(ReportConstants.SHOW_WITHDRAWAL_UI,null,getRedPacketTag());

        redPacketId = SpUtils.getLong("q1_redpacket_id");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);

        TextView totalPrice = (TextView) findViewById(R.id.tv_total_price);
        withdrawButton = (TextView) findViewById(R.id.tv_tx);

        //标题和返回按钮
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.q1_withdrawal);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Portrait uses a spacing of 20 and landscape 11; the orientation is read from the
        // activity held by ContextRepository.
        if (CacheFactory.obtainRepository(ContextRepository.class).getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            SpacesItemDecoration decoration = new SpacesItemDecoration(20);
            recyclerView.addItemDecoration(decoration);
        } else {
            SpacesItemDecoration decoration = new SpacesItemDecoration(11);
            recyclerView.addItemDecoration(decoration);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        moneyAdapter = new MoneyAdapter(getContext(), templates);
        recyclerView.setAdapter(moneyAdapter);

        moneyAdapter.setOnRecyclerViewListener(new MoneyAdapter.OnRecyclerViewListener() {

            @Override
            public void onItemClick(WithdrawTemplateEntity template, RecyclerView.ViewHolder holder) {
                // getAmount is divided by 100.0, so a template amount of 500 becomes 5.0 for the
                // report and for the comparison with the balance.
                double resultCash = template.getAmount() / 100.0;
                HashMap<String, String> properties = new HashMap<>();
                properties.put(ReportConstants.AMOUNT, "" + resultCash);
                Q1Logger.report(ReportConstants.WITHDRAWAL_MAIN_CLICK_WITHDRAWAL_AMOUNT,properties,getRedPacketTag());

                // applyValidity runs before the checks, so price is updated even for an amount the
                // button will not accept. A toast appears only when the balance covers the amount
                // but the template is not valid; an amount above the balance just greys the button
                // with no message.
                applyValidity(template.isIsValidity(),resultCash);
                if (walletAmount < resultCash){
                    return;
                }
                if (!template.isIsValidity()) {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),ResUtils.getString(R.string.q1_withdrawal_upper_limit));
                    return;
                }
            }
        });

        // Shows two decimals, for example 12.5 as "12.50"; String.format uses the default locale,
        // so the decimal mark can vary.
        totalPrice.setText(String.format("%.2f", walletAmount));

        //点击区域外不响应
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (redPacketId < 0) {
            return;
        }
        requestTemplates();

        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A price of 0 or less means no template has set it yet. Otherwise the next page
                // opens with the stored price, and validity is enforced only through the
                // clickability set in applyValidity.
                if (price <= 0) {
                    return;
                }
                nextFragment(new WithdrawFragment(1,null,0,price));
            }
        });
    }
    /**
     * Stores price, then greys out and disables the button when the template is invalid or the
     * balance is below price; for example, a balance of 3.0 and a price of 5.0 disables it even
     * for a valid template.
     */
    private void applyValidity(boolean validity,double price){
        this.price = price;
        Q1LogUtils.d(Q1Tag.Q1_RED_PACKET,"isValidity:"+validity+"wallet_amount:"+walletAmount+"price:"+price);
        if (!validity || walletAmount<price){
            //按钮置灰
            withdrawButton.setBackgroundResource(R.drawable.drawable_center_gary_btn);
            withdrawButton.setClickable(false);
        }else {
            //按钮恢复正常
            withdrawButton.setBackgroundResource(R.drawable.drawable_withdrawal_bg);
            withdrawButton.setClickable(true);
        }
    }

    private void requestTemplates(){
        // With no network the template request is skipped entirely.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            return;
        }
        // The wallet type id is read from SpUtils and sent to the server together with the
        // red-packet id.
        int walletTypeId = SpUtils.getInt("q1_wallet_typeid");
        UserApi.getInstance().getWithdrawTemplates(redPacketId,walletTypeId,new InnerCallback<List<WithdrawTemplateEntity>>(){

            @Override
            public void onSuccess(List<WithdrawTemplateEntity> data, String msg) {
                Q1LogUtils.i(Q1Tag.Q1_RED_PACKET,"get Template onSuccess data:"+data.toString());
                // The old list is cleared and the success reported before the new list is taken.
                // An empty result returns before applyValidity and setData, so the button keeps
                // its current state.
                templates.clear();
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_TEMPLATE_SUC, ReportUtils.getPropertiesMap(msg, 0), getRedPacketTag());
                templates = data;
                if (templates.size() <= 0) {
                    return;
                }
                // The first template is applied as if it had been tapped, so the button reflects
                // it before any tap.
                double firstPrice = templates.get(0).getAmount() / 100.0;
                boolean isFirstValidity = templates.get(0).isIsValidity();
                applyValidity(isFirstValidity,firstPrice);
                moneyAdapter.setData(templates);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_TEMPLATE_FAILED, ReportUtils.getPropertiesMap(msg, code), getRedPacketTag());
                // A failure is reported with the server's code and shown to the user as a toast
                // with its message.
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),msg);
            }
        });
    }
}
