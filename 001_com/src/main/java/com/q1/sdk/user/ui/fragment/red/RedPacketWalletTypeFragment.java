/*
 * Shows the withdrawal methods available for the red packet whose id was saved under
 * "q1_redpacket_id", and opens the next withdrawal step for the one the user taps. init wires the
 * views, hands the shared typeList to the adapter and posts the first load; that load and every
 * swipe both run requestWalletTypes. The request callback clears and refills typeList and passes
 * it back to the adapter. Every exit path (success, failure, offline or a non-numeric role id)
 * turns the refresh spinner off. A tap stores the chosen type id in SpUtils before pushing
 * WithdrawFragment2, so later steps can read it from there.
 */
package com.q1.sdk.user.ui.fragment.red;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.RedPacketWallerTypeAdapter;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.entity.WalletWayEntity;
import com.q1.sdk.user.rule.WithdrawFragment2;
import com.q1.sdk.utils.Q1Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPacketWalletTypeFragment extends BaseFragment {
    public static final String TAG = RedPacketWalletTypeFragment.class.getSimpleName();
    public TextView titleView;
    public RecyclerView typeListView;
    public SwipeRefreshLayout refreshLayout;
    public long redPacketId;
    /**
     * The adapter is constructed with this same list instance; the request callback refills it in
     * place and then passes it to setTypeList again.
     */
    public List<WalletWayEntity.TypeListBean> typeList = new ArrayList<>();
    public RedPacketWallerTypeAdapter adapter;


    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_wallet_type;
    }

    @Override
    public void init(Bundle arguments) {
        Q1Logger.report(ReportConstants.SHOW_WITHDRAWAL_MAIN_UI, null, getRedPacketTag());
        // Read once here, so swipe refreshes reuse this value and a changed id is only picked up
        // when the fragment is initialised again.
        redPacketId = SpUtils.getLong("q1_redpacket_id");
        titleView = (TextView) findViewById(R.id.tv_title);
        typeListView = (RecyclerView) findViewById(R.id.list_type);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        titleView.setText(R.string.q1_withdrawal);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        typeListView.setLayoutManager(manager);
        adapter = new RedPacketWallerTypeAdapter(getActivity(), typeList);
        typeListView.setAdapter(adapter);
        // Posting defers the first load until after init returns. The spinner is set by hand for
        // this load, whereas a manual swipe shows it on its own.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                requestWalletTypes();
            }
        });
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_ed4));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestWalletTypes();
            }
        });
        adapter.setListener(new RedPacketWallerTypeAdapter.OnWalletTypeClickListener() {
            @Override
            public void onItemClick(int position, View view, WalletWayEntity.TypeListBean item) {
                SpUtils.putInt("q1_wallet_typeid", item.getTypeId());
                // The amount is divided by 100 as a double, so an item amount of 1250 is passed on
                // as 12.5.
                nextFragment(new WithdrawFragment2(item.getAmount() / 100d));
            }
        });
    }

    private void requestWalletTypes() {
        // An empty role id becomes "0", so before any role is known the request still goes out
        // with roleId 0.
        String rolesId = GameDataManager.getInstance().getRoleId();
        if (TextUtils.isEmpty(rolesId)) {
            rolesId = "0";
        }
        // Returns before Long.parseLong, which would throw on a non-numeric id. Both this
        // return and the offline return below clear the spinner.
        if (!Q1Utils.isNumeric(rolesId)) {
            Q1LogUtils.w(Q1Tag.Q1_RED_PACKET,"roleId 非纯数字类型，不符合原设定");
            refreshLayout.setRefreshing(false);
            return;
        }
        long roleId = Long.parseLong(rolesId);
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        UserApi.getInstance().getWithdrawMain(redPacketId, roleId, new InnerCallback<WalletWayEntity>() {
            // Not an override; onSuccess forwards here, and its msg argument becomes the trace id
            // used in the success report.
            public void onWalletSuccess(WalletWayEntity walletBean, String traceId) {
                refreshLayout.setRefreshing(false);
                Q1LogUtils.i(Q1Tag.Q1_RED_PACKET, "getRedPacketWithdrawMain onSuccess:'" + walletBean);
                // Clearing comes before the null check, so a null response empties typeList and
                // returns without reporting the success event.
                typeList.clear();
                if (walletBean == null) {
                    return;
                }
                HashMap<String, Object> map = ReportUtils.getPropertiesMap(traceId, 0);
                map.put(ReportConstants.RESULT, walletBean.toString());
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_MAIN_SUC, map, getRedPacketTag());
                typeList.addAll(walletBean.getTypeList());
                Q1LogUtils.i(Q1Tag.Q1_RED_PACKET,"getRedPacketWithdrawMain list:'" + typeList.size());
                if (adapter != null) {
                    adapter.setTypeList(typeList);
                }
            }

            @Override
            public void onSuccess(WalletWayEntity walletWayEntity, String msg) {
                onWalletSuccess(walletWayEntity, msg);
            }

            @Override
            public void onFailure(int code, String error) {
                refreshLayout.setRefreshing(false);
                // The failure report reuses the success helper, putting the error text where the
                // trace id goes and the server code where 0 goes. The raw error text is also shown
                // as a toast on the activity held by ContextRepository.
                HashMap<String, Object> map = ReportUtils.getPropertiesMap(error, code);
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_MAIN_FAILED, map, getRedPacketTag());
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), error);
            }
        });
    }

    /**
     * All three withdrawal reports in this fragment are tagged with this red-packet tag.
     */
    private Q1Tag getRedPacketTag() {
        return Q1Object.Q1RedPacketObject.getTag();
    }
}
