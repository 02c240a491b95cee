/*
 * Lists the withdrawal records of a red packet wallet in a pull-to-refresh list. `init` binds the
 * views, reads the red packet id from stored preferences and wires an adapter to the shared
 * `records` list. When the id is not negative, it triggers a first load and registers a
 * pull-to-refresh listener. `requestWithdrawalRecords` checks the network, then asks `UserApi` for
 * the records. Success refills `records` in place and notifies the adapter, and failure reports
 * the error and shows a tip. Every path ends by stopping the refresh spinner.
 */
package com.q1.sdk.user.ui.fragment.red;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.q1.sdk.user.adapter.WalletRecordAdapter;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.entity.WithdrawalRecordEntity;
import com.q1.sdk.user.ui.weight.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 红包提现记录
 */
public class RedPacketWalletRecordFragment extends BaseFragment {
    public static final String TAG = RedPacketWalletRecordFragment.class.getSimpleName();

    public EmptyRecyclerView recyclerView;
    /**
     * Created in the constructor, so it exists before init builds the adapter around this same
     * instance. Loads refill it rather than reassign it.
     */
    public List<WithdrawalRecordEntity> records;
    public WalletRecordAdapter adapter;
    public TextView emptyView;
    public SwipeRefreshLayout refreshLayout;
    public long redPacketId;
    public TextView titleView;

    /**
     * Creating the list here keeps it alive across view recreation for as long as the fragment
     * instance lives.
     */
    public RedPacketWalletRecordFragment() {
        records = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_wallet_record;
    }

    @Override
    public void init(Bundle savedInstance) {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.q1_withdrawal_record);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        Q1Logger.report(ReportConstants.SHOW_WITHDRAWAL_RECORD_UI, null, getReportTag());
        // Uses the same preference key as the wallet details screen, so both screens act on the
        // same stored red packet id.
        redPacketId = SpUtils.getLong("q1_redpacket_id");
        recyclerView = (EmptyRecyclerView) findViewById(R.id.record_recycler);

        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止点击穿透到背景
            }
        });
        emptyView = (TextView) findViewById(R.id.tv_null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Runs before the id check, so the empty view is bound even if no request follows.
        setupRecyclerView();
        // A negative id leaves the list empty, with no first load and no refresh listener.
        if (redPacketId < 0) {
            return;
        }

        // Set the scheme colors for the progress bar.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.color_ed4));

        // Posting waits until the view's queued work runs, then shows the spinner and starts the
        // first load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                requestWithdrawalRecords();
            }
        });
        // The swipe itself shows the spinner, so this listener only issues the request.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestWithdrawalRecords();
            }
        });
    }

    /**
     * The empty view is set before the adapter here, and the adapter is built over the records
     * list that later loads update.
     */
    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WalletRecordAdapter(records, getContext());
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    private Q1Tag getReportTag() {
        return Q1Object.Q1RedPacketObject.getTag();
    }

    private void requestWithdrawalRecords() {
        // The network is checked before the role id is read. When offline, the spinner stops and
        // nothing is requested.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        String roleId = GameDataManager.getInstance().getRoleId();
        // A missing role id is sent as "0".
        roleId = TextUtils.isEmpty(roleId) ? "0" : roleId;
        UserApi.getInstance().getWithdrawalRecords(roleId, redPacketId, new InnerCallback<List<WithdrawalRecordEntity>>() {
            @Override
            public void onSuccess(List<WithdrawalRecordEntity> data, String requestId) {
                handleRecords(data, requestId);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code and message are reported, the shown records stay as they were,
                // and the message is shown as a tip.
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_RECORD_FAILED, ReportUtils.getPropertiesMap(msg, code), getReportTag());
                refreshLayout.setRefreshing(false);
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
            }

            private void handleRecords(List<WithdrawalRecordEntity> redList, String requestId) {
                Q1LogUtils.d(getReportTag(), "redList:" + records.toString());
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_RECORD_SUC, ReportUtils.getPropertiesMap(requestId, 0), getReportTag());
                // Clearing and then adding the response replaces the whole list, with no paging or
                // merging of earlier results.
                records.clear();
                refreshLayout.setRefreshing(false);
                records.addAll(redList);

                // The adapter receives the same list instance it was created with, now holding the
                // new records.
                if (adapter != null) {
                    adapter.updateRecords(records);
                }
            }
        });
    }
}
