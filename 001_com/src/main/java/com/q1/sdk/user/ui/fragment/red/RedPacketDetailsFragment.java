/*
 * Shows the transaction records of one red packet wallet in a pull-to-refresh list. `init` binds
 * the views, reads the red packet id from stored preferences and attaches an adapter that holds
 * the fragment's own `records` list. When the id is not negative, it starts a first load and
 * registers a pull-to-refresh listener. Both call `requestRedPacketDetails`, which checks the
 * network and then asks `UserApi` for the wallet records. The callback then refills `records` in
 * place and tells the adapter, or reports the failure and shows a tip. On each of these paths the
 * refresh spinner is switched off.
 */
package com.q1.sdk.user.ui.fragment.red;

import android.content.res.Configuration;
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
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.ItemLineDecoration;
import com.q1.sdk.user.adapter.WalletDetailsAdapter;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.entity.WalletRecordEntity;
import com.q1.sdk.user.ui.weight.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 红包流水记录详情
 */
public class RedPacketDetailsFragment extends BaseFragment {
    public static final String TAG = RedPacketDetailsFragment.class.getSimpleName();

    public EmptyRecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter in setupRecyclerView. Loads clear and refill
     * it rather than replace it, so it must exist before setupRecyclerView runs.
     */
    public List<WalletRecordEntity> records;
    public WalletDetailsAdapter adapter;
    public TextView emptyView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * A negative value makes init return before any loading is set up.
     */
    public long redPacketId;
    public TextView titleView;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_wallet_details;
    }

    @Override
    public void init(Bundle savedInstance) {
        Q1Logger.report(ReportConstants.SHOW_REDPACKET_DETAILS_UI, null, getReportTag());
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.q1_wallet_details);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        redPacketId = SpUtils.getLong("q1_redpacket_id");
        records = new ArrayList<>();

        recyclerView = (EmptyRecyclerView) findViewById(R.id.wallet_recycler);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        emptyView = (TextView) findViewById(R.id.tv_null);

        ItemLineDecoration decoration = new ItemLineDecoration(getActivity(), RecyclerView.VERTICAL);
        // Orientation is read from the activity held by ContextRepository, not from getActivity().
        // Portrait draws dividers with wallet_item_line, and any other orientation uses
        // land_wallet_item_line.
        if (CacheFactory.obtainRepository(ContextRepository.class).getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.wallet_item_line));
        } else {
            decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.land_wallet_item_line));
        }
        recyclerView.addItemDecoration(decoration);

        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止点击穿透到背景
            }
        });
        // This runs before the id check, so the empty view is attached even when no request will
        // ever be made.
        setupRecyclerView();
        // Returning here skips the spinner colours, the first load and the refresh listener. The
        // list then stays empty and a pull starts no request.
        if (redPacketId < 0) {
            return;
        }

        // Set the scheme colors for the progress bar.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_ed4));

        // Posting defers the work until the layout has processed its pending messages, then shows
        // the spinner before the first request.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                requestRedPacketDetails();
            }
        });

        // The pull gesture shows the spinner itself, so the listener only starts the request.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRedPacketDetails();
            }
        });
    }

    /**
     * The adapter keeps the records list, and later loads push changes to it through
     * updateRecords.
     */
    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WalletDetailsAdapter(getActivity(), records);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
    }

    private Q1Tag getReportTag() {
        return Q1Object.Q1RedPacketObject.getTag();
    }

    private void requestRedPacketDetails() {
        // An empty or null role id is sent as "0".
        String roleId = GameDataManager.getInstance().getRoleId();
        if (TextUtils.isEmpty(roleId)) {
            roleId = "0";
        }

        // When no network is reported, the spinner stops and no API call is made, so the records
        // already shown stay unchanged.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            refreshLayout.setRefreshing(false);
            return;
        }

        UserApi.getInstance().getWalletRecords(roleId, redPacketId, new InnerCallback<List<WalletRecordEntity>>() {
            @Override
            public void onSuccess(List<WalletRecordEntity> data, String requestId) {
                handleRecords(data, requestId);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code and message are reported, the list keeps its previous contents,
                // and the message is shown as a tip on the repository's activity.
                Q1Logger.report(ReportConstants.REQUEST_REDPACKET_DETAILS_FAILED, ReportUtils.getPropertiesMap(msg, code), getReportTag());
                refreshLayout.setRefreshing(false);
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
            }

            // The request id is reported with code 0. The whole list is then replaced by the
            // response, with no merging of earlier records.
            private void handleRecords(List<WalletRecordEntity> data, String requestId) {
                Q1Logger.report(ReportConstants.REQUEST_REDPACKET_DETAILS_SUC, ReportUtils.getPropertiesMap(requestId, 0),getReportTag());
                refreshLayout.setRefreshing(false);
                records.clear();
                records.addAll(data);

                // updateRecords receives the same list the adapter was built with, now holding the
                // new contents.
                if (adapter != null) {
                    adapter.updateRecords(records);
                }
            }
        });
    }
}
