/*
 * Shows one red-packet task category as a pull-to-refresh list and lets the user claim entries
 * from it. newInstance stores the task bean, the two wallet text views and a dispatcher. init
 * builds the RecyclerView and its adapter and posts the first load. loadTaskList fetches the task
 * details for the current role and server, refills the shared taskDetails list, recomputes
 * selectedIds and totalAmount for the claim-all path, and hands the list to the adapter and the
 * dispatcher. A claim goes to a WithdrawFragment when the bean's mode is 1, and otherwise through
 * receiveTasks, whose success refetches the wallet amount and reloads the list.
 */
package com.q1.sdk.user.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.ItemLineDecoration;
import com.q1.sdk.user.adapter.RedPacketAdapter;
import com.q1.sdk.user.entity.RedPacketEntity;
import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.RedPacketTaskDispatcher;
import com.q1.sdk.user.account2.RedPacketProvider;
import com.q1.sdk.user.rule.WithdrawFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most methods first pass their arguments and a distinct number to PatchProxy.proxy, and return
 * the proxy's result without running their own body when it reports the call as supported.
 */
public class SimpleFragment extends BaseFragment {
    /**
     * Redirect object handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public RedPacketEntity.RedPacketTasksBean taskBean;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Record ids that receiveAll claims. Each successful load rebuilds it from the entries whose
     * status is 1 and whose type is 0.
     */
    public List<Integer> selectedIds = new ArrayList<>();
    /**
     * Holds at most one id, because the item click handler clears it before adding the tapped
     * record.
     */
    public List<Integer> clickedTaskIds = new ArrayList<>();
    /**
     * Receives each loaded list through deliverTaskList. It is called without a null check, so
     * newInstance needs a non-null dispatcher.
     */
    public RedPacketTaskDispatcher taskListView;
    public RedPacketAdapter redPacketAdapter;
    /**
     * List object passed to the adapter's constructor and returned by getTaskDetailList. Loads
     * clear and refill it in place instead of replacing it.
     */
    public List<RedPacketTaskDetailEntity> taskDetails = new ArrayList<>();
    /**
     * Sum of amount / 100.0 over the entries in selectedIds, so amounts 150 and 250 give 4.0.
     * receiveAll passes it to WithdrawFragment.
     */
    public double totalAmount = 0.0;
    public TextView amountView;
    public TextView withdrawView;
    /**
     * Read from the SpUtils key q1_redpacket_id in init and sent with both the list request and
     * the claim request.
     */
    public long redPacketId;


    /**
     * The bean and views go straight into fields, not a Bundle. init calls taskBean.getMode()
     * without a guard, so bean must be non-null.
     */
    public static SimpleFragment newInstance(RedPacketEntity.RedPacketTasksBean bean, TextView withdrawView, TextView amountView, RedPacketTaskDispatcher taskListView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean, withdrawView, amountView, taskListView}, null, changeQuickRedirect, true, 1501, new Class[]{RedPacketEntity.RedPacketTasksBean.class, TextView.class, TextView.class, RedPacketTaskDispatcher.class}, SimpleFragment.class);
        if (result.isSupported) {
            return (SimpleFragment) result.result;
        }
        SimpleFragment fragment = new SimpleFragment();
        fragment.taskBean = bean;
        fragment.amountView = amountView;
        fragment.withdrawView = withdrawView;
        fragment.taskListView = taskListView;
        return fragment;
    }

    /**
     * Tag used by every log and report call in this class.
     */
    private Q1Tag getQ1Tag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1503, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1RedPacketObject.getTag();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fr_simple_card;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1502, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemLineDecoration itemDecoration = new ItemLineDecoration(getActivity(), RecyclerView.VERTICAL);
        // The divider drawable follows the orientation of the activity held by ContextRepository,
        // not this fragment's getActivity().
        if (CacheFactory.obtainRepository(ContextRepository.class).getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.wallet_item_line));
        } else {
            itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.land_wallet_item_line));
        }
        this.recyclerView.addItemDecoration(itemDecoration);
        // Must be read before the first load, because loadTaskList and receiveTasks both send it.
        redPacketId = SpUtils.getLong("q1_redpacket_id");
        this.redPacketAdapter = new RedPacketAdapter(taskDetails, taskBean.getMode());
        this.recyclerView.setAdapter(this.redPacketAdapter);
        // Item taps are the single-record claim path. They either open a web page or claim one
        // record id.
        this.redPacketAdapter.setOnRecyclerViewListener(new RedPacketAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int position, RedPacketTaskDetailEntity entity) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), entity}, this, changeQuickRedirect, false, 1516, new Class[]{Integer.TYPE, RedPacketTaskDetailEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps on a null entry, or on an entry whose status is not 1, do nothing.
                if (entity != null && entity.getStatus() == 1) {
                    // Type 1 entries are not claimed here. The entity is cached in memory under
                    // RED_RECORD and a web page for its record id is opened instead.
                    if (entity.getType() == 1) {
                        Q1CacheUtils.setMemoryData("RED_RECORD", entity);
                        openAddressH5(entity.getRecordId());
                        return;
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put(ReportConstants.REWARD_ID, Integer.valueOf(entity.getRecordId()));
                    Q1Logger.report(ReportConstants.REDPACKET_MAIN_CLICK_RECEIVE, params, getQ1Tag());

                    // Only the tapped record is claimed, so the list is reset first; the size
                    // logged next is always 1.
                    clickedTaskIds.clear();
                    clickedTaskIds.add(entity.getRecordId());

                    Q1LogUtils.d(getQ1Tag(), "click onAdapter taskId:" + clickedTaskIds.size());

                    Integer[] recordIds = clickedTaskIds.toArray(new Integer[clickedTaskIds.size()]);
                    // Mode 1 hands the single record to WithdrawFragment with amount / 100.0, so
                    // 300 becomes 3.0. Other modes claim directly with receiveType 2, which
                    // separates these reports from claim-all's 1.
                    if (SimpleFragment.this.taskBean != null && SimpleFragment.this.taskBean.getMode() == 1) {
                        nextFragment(new WithdrawFragment(0, recordIds, SimpleFragment.this.getTypeId(), entity.getAmount() / 100.0));
                        return;
                    }
                    receiveTasks(SimpleFragment.this.getTypeId(), recordIds, 2);
                }
            }
        });

        //刷新操作
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_ed4));
        // A pull-to-refresh reloads for the current role id. loadTaskList stops the spinner when
        // the load ends.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1517, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loadTaskList(GameDataManager.getInstance().getRoleId());
            }
        });
        // Runs last, after the adapter exists, so the first result has an adapter to fill.
        startInitialLoad();
    }

    /**
     * Shows the refresh spinner and starts the first load. It does nothing when the
     * SwipeRefreshLayout was not found.
     */
    private void startInitialLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(getQ1Tag(), "getRedPacketMainTask  initData" + this.swipeRefreshLayout);

        if (null != this.swipeRefreshLayout) {
            Q1LogUtils.d(getQ1Tag(), "getRedPacketMainTask  initData1");
            // View.post queues the spinner and the load on the UI thread, so they run after init
            // returns and not inside it.
            this.swipeRefreshLayout.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1518, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    swipeRefreshLayout.setRefreshing(true);
                    Q1LogUtils.d(getQ1Tag(), "getRedPacketMainTask  initData2");
                    loadTaskList(GameDataManager.getInstance().getRoleId());
                }
            });
        }
    }

    /**
     * Called from the initial post, from pull-to-refresh, when the fragment becomes visible, and
     * after each successful claim. The no-network, success and failure paths each turn the spinner
     * off.
     */
    public void loadTaskList(String roleId) {
        if (PatchProxy.proxy(new Object[]{roleId}, this, changeQuickRedirect, false, 1511, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without a request when there is no network connection, stopping the spinner.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        Q1LogUtils.d(getQ1Tag(), "xxxxxx getRedPacketMainTask redPacketId" + redPacketId + ",type:" + this.taskBean.getTypeId() + "," + SpUtils.getLong("q1_deadLine_time"));
        // The request is scoped by role, server, redPacketId, the bean's type id and the deadline
        // stored under q1_deadLine_time. The callback then receives either onSuccess or onFailure.
        UserApi.getInstance().getRedPacketTaskDetails(roleId, GameDataManager.getInstance().getServerId(), redPacketId, taskBean.getTypeId(), SpUtils.getLong("q1_deadLine_time"), new InnerCallback<List<RedPacketTaskDetailEntity>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Replaces the shown list with the response and recomputes the claim-all state from
            // it.
            public void handleTaskList(List<RedPacketTaskDetailEntity> taskDetails, String message) {
                if (PatchProxy.proxy(new Object[]{taskDetails, message}, this, changeQuickRedirect, false, 1519, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.i(getQ1Tag(), "xxxx getRedPacketMainTask onSuccess" + taskDetails.toString());
                // Both claim-all accumulators are reset before the loop, so repeated loads never
                // add to the totals of an earlier load.
                totalAmount = 0.0;
                selectedIds.clear();

                // Clears and refills the same list object, so the adapter's constructor list and
                // getTaskDetailList see the new entries.
                SimpleFragment.this.taskDetails.clear();
                swipeRefreshLayout.setRefreshing(false);
                SimpleFragment.this.taskDetails.addAll(taskDetails);
                for (RedPacketTaskDetailEntity entity : SimpleFragment.this.taskDetails) {
                    // Only status 1 with type 0 counts toward claim-all. Type 1 entries, which
                    // open a web page when tapped, are left out. Two such type 0 entries with
                    // amounts 100 and 50 give two ids and a totalAmount of 1.5.
                    if (entity.getStatus() == 1 && entity.getType() == 0) {
                        selectedIds.add(entity.getRecordId());
                        Q1LogUtils.d(getQ1Tag(), "all money:" + ((entity.getAmount() / 100.0)));
                        Q1LogUtils.d(getQ1Tag(), "all money:" + selectedIds.toString());
                        totalAmount += (entity.getAmount() / 100.0);
                    }
                }
                Q1LogUtils.d(getQ1Tag(), "all taskId size:" + selectedIds.size() + ",money:" + totalAmount + ",mRedPacketAdapter：" + redPacketAdapter);
                if (redPacketAdapter != null) {
                    redPacketAdapter.setItems(SimpleFragment.this.taskDetails);
                }
                // The dispatcher gets the same list object the adapter was given.
                taskListView.deliverTaskList(SimpleFragment.this.taskDetails);
            }

            @Override
            public void onSuccess(List<RedPacketTaskDetailEntity> data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 1521, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The response data is parsed as a list of task details.
                handleTaskList(data, message);
            }

            @Override
            public void onFailure(int errCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errCode), errorMsg}, this, changeQuickRedirect, false, 1520, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the previous list stays shown. The spinner stops, the error code and
                // message are reported, and the message is shown as a tip.
                swipeRefreshLayout.setRefreshing(false);
                Q1Logger.report(ReportConstants.REQUEST_REDPACKET_MAIN_FAILED, ReportUtils.getPropertiesMap(errorMsg, errCode), getQ1Tag());
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), errorMsg);
            }
        });
    }

    /**
     * Returns the live list, not a copy, so later loads change what the caller holds.
     */
    public List<RedPacketTaskDetailEntity> getTaskDetailList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1513, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Q1LogUtils.i(getQ1Tag(), "xxxx getRedPacketMainTask onSuccess==" + taskDetails.toString());
        return taskDetails;
    }

    /**
     * Returns 0 when no bean is set. getMode below does the same.
     */
    public int getTypeId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1510, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (taskBean == null) {
            return 0;
        }
        return taskBean.getTypeId();
    }

    public int getMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1509, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (taskBean == null) {
            return 0;
        }
        return taskBean.getMode();
    }

    /**
     * Claims every record collected in selectedIds by the last load, and does nothing when that
     * list is empty.
     */
    public void receiveAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (selectedIds.size() > 0) {
            Integer[] recordIds = selectedIds.toArray(new Integer[selectedIds.size()]);
            // In mode 1 the claim goes to WithdrawFragment with the precomputed totalAmount
            // instead of a direct request.
            if (taskBean != null && taskBean.getMode() == 1) {
                Q1LogUtils.d(getQ1Tag(), "click one key  bean:" + taskBean.getMode() + "money," + totalAmount);
                nextFragment(new WithdrawFragment(0, recordIds, taskBean.getTypeId(), totalAmount));
                return;
            }
            Q1Logger.report(ReportConstants.REDPACKET_MAIN_CLICK_ONEKEY_RECEIVE, null, getQ1Tag());
            Q1LogUtils.i(getQ1Tag(), "integers:" + recordIds.toString());
            // receiveType 1 marks this as a claim-all for the success and failure reports.
            receiveTasks(taskBean.getTypeId(), recordIds, 1);
        }
    }

    /**
     * receiveType picks the report event: 1 for claim-all, any other value for a single claim.
     * With no network it returns at once, with no request and no spinner.
     */
    public void receiveTasks(int typeId, Integer[] recordIds, int receiveType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(typeId), recordIds, Integer.valueOf(receiveType)}, this, changeQuickRedirect, false, 1512, new Class[]{Integer.TYPE, Integer[].class, Integer.TYPE}, Void.TYPE).isSupported || !NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            return;
        }
        UserApi.getInstance().receiveWalletReward(redPacketId, typeId, recordIds, new InnerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleReceiveSuccess(String data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 1522, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The success event depends on receiveType. The server message is reported with
                // code 0 and then shown as a tip.
                if (receiveType == 1) {
                    Q1Logger.report(ReportConstants.REQUEST_ONEKEY_RECEIVE_SUC, ReportUtils.getPropertiesMap(message, 0), getQ1Tag());
                } else {
                    Q1Logger.report(ReportConstants.REQUEST_RECEIVE_SUC, ReportUtils.getPropertiesMap(message, 0), getQ1Tag());
                }
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
                // The wallet amount is refetched only when an amount view was supplied. The list
                // reload below happens either way.
                if (amountView != null) {
                    RedPacketProvider.getRedPacketApi().fetchRedPacket(new InnerCallback<RedPacketEntity>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void handleDetailSuccess(RedPacketEntity entity, String message) {
                            if (PatchProxy.proxy(new Object[]{entity, message}, this, changeQuickRedirect, false, 1525, new Class[]{RedPacketEntity.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The wallet amount is divided by 100f and stays 0 for zero or
                            // negative values, so 1250 shows 12.5. When the result is 0 the
                            // withdraw view becomes unclickable and gets the expired background.
                            float amountResult = 0;
                            if (entity.getVirtualWalletAmount() > 0) {
                                amountResult = entity.getVirtualWalletAmount() / 100f;
                            }
                            if (amountView != null) {
                                amountView.setText(amountResult + ResUtils.getString(R.string.q1_element) + " 明细>>");
                            }
                            if (withdrawView != null) {
                                if (amountResult <= 0) {
                                    withdrawView.setClickable(false);
                                    withdrawView.setBackgroundResource(R.drawable.drawable_expire_bg);
                                } else {
                                    withdrawView.setClickable(true);
                                    withdrawView.setBackgroundResource(R.drawable.drawable_withdrawal_bg);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(RedPacketEntity data, String message) {
                            if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 1526, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleDetailSuccess(data, message);
                        }

                        // A failed refetch leaves both wallet views showing their previous values.
                        @Override
                        public void onFailure(int errCode, String message) {
                        }
                    }, false);
                }
                // Reloads so the claimed entries and selectedIds reflect the new server state.
                loadTaskList(GameDataManager.getInstance().getRoleId());
            }

            @Override
            public void onSuccess(Object data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 1524, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The claim response data is cast to String before it reaches the success handler.
                handleReceiveSuccess((String) data, message);
            }

            @Override
            public void onFailure(int errCode, String message) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errCode), message}, this, changeQuickRedirect, false, 1523, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The failure event is chosen the same way as on success, and this time the
                // server's error code is reported with it.
                if (receiveType == 1) {
                    Q1Logger.report(ReportConstants.REQUEST_ONEKEY_RECEIVE_FAILED, ReportUtils.getPropertiesMap(message, errCode), getQ1Tag());
                } else {
                    Q1Logger.report(ReportConstants.REQUEST_RECEIVE_FAILED, ReportUtils.getPropertiesMap(message, errCode), getQ1Tag());
                }
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1505, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The boolean goes into the proxy's argument array as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1507, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        Q1LogUtils.d(getQ1Tag(), "getRedPacketMainTask setUserVisibleHint:" + isVisibleToUser);
        // Reloads each time the page becomes visible, but only after init has created the adapter.
        // Visibility hints that arrive before init are only logged.
        if (isVisibleToUser && redPacketAdapter != null) {
            loadTaskList(GameDataManager.getInstance().getRoleId());
        }
    }

    /**
     * Builds the page URL from the current user's session and the record id, then opens it through
     * WebHelper with the given fixed arguments.
     */
    private void openAddressH5(int recordId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(recordId)}, this, changeQuickRedirect, false, 1504, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String url = UserApi.getInstance().getRedPacketH5Url(UserData.getInstance().getUserInfo().getSession(), recordId);
        Q1LogUtils.i(getQ1Tag(), "收货地址的url:" + url);
        WebHelper.openH5Url(url, true, 2, 0);
    }
}
