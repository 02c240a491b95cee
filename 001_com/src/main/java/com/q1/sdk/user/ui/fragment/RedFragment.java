/*
 * Shows the red packet main screen for the current game role. It fetches the red packet data,
 * fills the header (prize pool, wallet balance, countdown, rule and exchange links) and builds one
 * SimpleFragment page per task type in a ViewPager with sliding tabs. Receive requests start from
 * an item in the horizontal recommend list or from the one-click button, which hands off to the
 * selected page. The fragments list is shared by reference with the pager adapter, redPacketTasks
 * runs parallel to it for tab titles, and redPacketEntity holds the latest response whose id every
 * receive request uses. For items that need an address, the item is stashed in the memory cache,
 * an H5 page opens, and a LiveDataBus receive event later finishes the claim; a successful claim
 * triggers a quiet reload.
 */
package com.q1.sdk.user.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.helper.TimeHelper;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account2.RedPacketProvider;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.RedPacketTaskDispatcher;
import com.q1.sdk.user.callback.RedPacketTaskListener;
import com.q1.sdk.user.entity.RedPacketEntity;
import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;
import com.q1.sdk.user.rule.RuleDescriptionFragment;
import com.q1.sdk.user.rule.WithdrawFragment;
import com.q1.sdk.user.ui.fragment.red.RedPacketDetailsFragment;
import com.q1.sdk.user.ui.fragment.red.RedPacketWalletTypeFragment;
import com.q1.sdk.user.ui.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements RedPacketTaskListener so that, once registered with the presenter at the end of init,
 * each page's finished task load calls onTaskListLoaded and refreshes the one-click button.
 */
public class RedFragment extends BaseFragment implements RedPacketTaskListener {
    public static final String TAG = "RedFragment";
    /**
     * Memory-cache key for the task item whose shipping address is being filled in; a null value
     * means the address page was opened from the general address link.
     */
    public static final String RED_RECORD_KEY = "RED_RECORD";
    private ViewPager viewPager;
    private Activity hostActivity;
    private SlidingTabLayout tabLayout;
    private MyPagerAdapter pagerAdapter;
    private RedPacketTaskListener listener;
    /**
     * This presenter is handed to every SimpleFragment page, and its listener is set to this
     * fragment.
     */
    public RedPacketTaskDispatcher presenter = new RedPacketTaskDispatcher();
    /**
     * Index of the selected page, updated in onPageSelected and read by the one-click button and
     * onTaskListLoaded.
     */
    public int currentPosition = 0;
    /**
     * Holds the task types in the same order as fragments; getPageTitle reads titles by page
     * index, so both lists must be cleared and filled together.
     */
    private List<RedPacketEntity.RedPacketTasksBean> redPacketTasks = new ArrayList<>();
    /**
     * The same list instance is given to MyPagerAdapter, so clearing and adding here changes the
     * adapter's pages directly.
     */
    private ArrayList<SimpleFragment> fragments = new ArrayList<>();
    private float walletAmount = 0;
    private TextView poolAmountText;
    private TextView ruleText;
    private TextView myMoneyText;
    private TextView addressText;
    private TextView withdrawalText;
    private TextView exchangeText;
    private TextView countDownText;
    private TextView receiveButton;
    private ViewManager viewManager;
    private String content;
    private String describeUrl;
    /**
     * Starts empty; showRedPacketMain hides the exchange link whenever this URL is empty.
     */
    private String exchangeH5Url = "";
    private TimeHelper countDownHelper;
    /**
     * Latest non-null fetch result; its red packet id is sent with every receive request.
     */
    private RedPacketEntity redPacketEntity;
    private TextView titleText;
    private RecyclerView recommendList;
    private RecommendAdapter recommendAdapter;
    /**
     * Reused buffer for the record ids of one claim; it is cleared before each use so a request
     * carries exactly one id.
     */
    private List<Integer> recordIds = new ArrayList<>();

    private Q1Tag getLogTag() {
        return Q1Object.Q1RedPacketObject.getTag();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_red;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        //加载一次
        shouldShowBack(false);
        Q1LogUtils.d(getLogTag(), "RedFragment init");
        // The host activity is kept to post the pager update onto the UI thread once a fetch
        // returns.
        hostActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        ruleText = (TextView) findViewById(R.id.tv_rule);
        addressText = (TextView) findViewById(R.id.tv_address);
        poolAmountText = (TextView) findViewById(R.id.tv_pool_amount);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        myMoneyText = (TextView) findViewById(R.id.tv_my_money);
        receiveButton = (TextView) findViewById(R.id.tv_onekey_receive);
        withdrawalText = (TextView) findViewById(R.id.tv_withdrawal);
        // The tab layout is looked up by resource name through ResUtils instead of a generated R
        // id.
        tabLayout = (SlidingTabLayout) findViewById(ResUtils.getId("tl_sliding"));
        exchangeText = (TextView) findViewById(R.id.tv_exchange);
        titleText = (TextView) findViewById(R.id.tv_tile);
        recommendList = (RecyclerView) findViewById(R.id.rv_recommend);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        poolAmountText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ruleText.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG );
        addressText.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG );
        // Title is the role name followed by the role id in parentheses, for example "Hero(1001)".
        titleText.setText(GameDataManager.getInstance().getRoleName() + "(" + GameDataManager.getInstance().getRoleId() + ")");
        Q1Logger.report(ReportConstants.SHOW_REDPACKET_MAIN_UI, null, getLogTag());
        recommendAdapter = new RecommendAdapter();
        recommendList.setAdapter(recommendAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendList.setLayoutManager(linearLayoutManager);
        recommendAdapter.setOnRecyclerViewListener(new RecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RedPacketTaskDetailEntity item) {
                // A type 1 item needs a shipping address, so it is cached under RED_RECORD_KEY for
                // receiveObserver to pick up after the H5 page confirms; any other type is claimed
                // at once.
                if (item.getType() == 1) {//前往填写收货地址
                    Q1CacheUtils.setMemoryData(RED_RECORD_KEY, item);
                    openAddressPage(item.getRecordId());
                } else {//直接领取
                    recordIds.clear();
                    recordIds.add(item.getRecordId());
                    // requestReceive takes an array, so the one-id list is copied into an Integer
                    // array of its size.
                    Integer[] ids = recordIds.toArray(new Integer[recordIds.size()]);
                    requestReceive(redPacketEntity.getRedpacketid(), item.getTypeId(), ids, 0);
                }
            }
        });
        addressText.setOnClickListener(v -> {
            // The cached item is cleared so that a confirmation event coming from this general
            // address page claims nothing; -1 is passed as the record id.
            Q1CacheUtils.setMemoryData(RED_RECORD_KEY, null);
            openAddressPage(-1);
        });
        exchangeText.setOnClickListener(v -> {
            nextFragment(new RuleDescriptionFragment(exchangeH5Url, 0));
        });
        ruleText.setOnClickListener(v -> {
            Q1Logger.report(ReportConstants.REDPACKET_MAIN_CLICK_RULE, null, getLogTag());
            nextFragment(new RuleDescriptionFragment(describeUrl, 1));
        });
        myMoneyText.setOnClickListener(v -> {
            Q1Logger.report(ReportConstants.REDPACKET_MAIN_CLICK_WITHDRAWAL_AMOUNT, null, getLogTag());
            nextFragment(new RedPacketDetailsFragment());
        });
        withdrawalText.setOnClickListener(v -> {
            Q1Logger.report(ReportConstants.REDPACKET_MAIN_CLICK_WITHDRAWAL, null, getLogTag());
            nextFragment(new RedPacketWalletTypeFragment());
        });
        // An empty click listener on the root consumes taps so they don't fall through to views
        // beneath this fragment.
        mRootView.findViewById(R.id.ly_root).setOnClickListener(v -> {
            //拦截事件
        });
        // The one-click action is carried out by the page at currentPosition; the range check also
        // covers the empty list before the first fetch completes.
        receiveButton.setOnClickListener(v -> {
            if (fragments == null) {
                Q1LogUtils.w(getLogTag(), "mFragments is null");
                return;
            }
            if (currentPosition < fragments.size()  && currentPosition>-1) {
                fragments.get(currentPosition).receiveAll();
            }
        });
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position is stored before updateTabState runs so that the button state
                    // and any later one-click action follow the new page.
                    currentPosition = position;
                    updateTabState(position);
                    tabLayout.setCurrentTab(position);
                    Q1LogUtils.d(getLogTag(), "onPageSelected" + position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // The adapter wraps the shared, still empty fragments list; initPages(true) then fetches
        // the data that fills it.
        pagerAdapter = new MyPagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        initPages(true);
        // The observer is bound to this fragment's lifecycle; onAttach removes it beforehand, so a
        // reused instance starts without an earlier registration.
        LiveDataBus.get().with(CommonBusConstant.RedPacket.receive,
                Boolean.class).observe(this, receiveObserver);
        // The listener is registered last, after the views and adapter it updates exist.
        listener = this;
        presenter.setListener(listener);
    }


    /**
     * Reacts to the address confirmation event; a false value, or no cached item (address page
     * opened from the general link), does nothing.
     */
    public Observer receiveObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean value) {
            if (value) {
                Q1LogUtils.d(getLogTag(), " 收到H5的收货地址确认事件");
                RedPacketTaskDetailEntity entity = Q1CacheUtils.getMemoryData(RED_RECORD_KEY,
                        RedPacketTaskDetailEntity.class);
                if (entity != null) {
                    Q1LogUtils.d(getLogTag(), " 执行领取红包接口");
                    recordIds.clear();
                    recordIds.add(entity.getRecordId());
                    Integer[] ids = recordIds.toArray(new Integer[recordIds.size()]);
                    // mode == 1 表示可提现
                    if (entity.getMode() == 1) {
                        nextFragment(new WithdrawFragment(0, ids, entity.getTypeId(),
                                entity.getAmount() / 100.0));
                    } else {
                        requestReceive(redPacketEntity.getRedpacketid(), entity.getTypeId(), ids, 1);
                    }
                }

            }
        }
    };

    /**
     * Builds the address H5 URL from the user session and the record id, which is -1 when no
     * specific item is being claimed.
     */
    private void openAddressPage(int recordId) {
        String url = UserApi.getInstance().getRedPacketH5Url(UserData.getInstance().getUserInfo().getSession(),
                recordId);
        Q1LogUtils.i(getLogTag(), "收货地址的url:" + url);
        WebHelper.openH5Url(url,true, 2);
    }

    /**
     * The first call creates and starts the helper on countDownText and later calls restart it;
     * the target timestamp is set afterwards in both cases.
     */
    private void startCountDown(long futureTimestamp) {
        if (countDownHelper == null) {
            countDownHelper = new TimeHelper(countDownText, futureTimestamp);
            countDownHelper.start();
        } else {
            countDownHelper.restart();
        }
        countDownHelper.setFutureTimestamp(futureTimestamp);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Q1LogUtils.d(getLogTag(), "RedFragment onAttach");
        // Clears any registration of receiveObserver left on the bus before init observes it
        // again.
        LiveDataBus.get().with(CommonBusConstant.RedPacket.receive,
                Boolean.class).removeObserver(receiveObserver);
    }

    @Override
    public void onDestroyView() {
        Q1LogUtils.d(getLogTag(), "RedFragment onDestroyView");
        super.onDestroyView();
        // The helper is destroyed along with the view and nulled, so the next showRedPacketMain
        // builds a new one on the new countDownText.
        if (countDownHelper != null) {
            countDownHelper.onDestroy();
            countDownHelper = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Q1LogUtils.d(getLogTag(), "RedFragment onDetach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Q1LogUtils.d(getLogTag(), "RedFragment onHiddenChanged" + hidden);
        // When shown again the data is reloaded with a loading indicator; the countdown pauses
        // while hidden and restarts when shown.
        if (!hidden) {
            initPages(true);
        }
        setCountDownPaused(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Q1LogUtils.d(getLogTag(), "RedFragment setUserVisibleHint" + isVisibleToUser);
    }

    /**
     * On success the pages reload quietly through initPages(false); on failure the server message
     * is shown as a toast and reported with its code.
     */
    private void requestReceive(long redpacketid, int redPacketTasksTypeid, Integer[] redPacketTasksRecordIds, int mode) {
        Q1LogUtils.i(getLogTag(), "postRedPacketWalletReceive");
        RedPacketProvider.getRedPacketApi().requestRedPacket(redpacketid, redPacketTasksTypeid,
                redPacketTasksRecordIds, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        Q1LogUtils.i(getLogTag(), "postRedPacketWalletReceive: " + "onSuccess");
                        Q1Logger.report(ReportConstants.REQUEST_RECEIVE_SUC,
                                ReportUtils.getPropertiesMap(msg, 0), getLogTag());
                        //领取成功刷新
                        initPages(false);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Q1LogUtils.i(getLogTag(), "postRedPacketWalletReceive: " + "onFailure");
                        Q1Logger.report(ReportConstants.REQUEST_RECEIVE_FAILED, ReportUtils.getPropertiesMap(msg,
                                code), getLogTag());
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                                msg);
                    }
                });
    }

    /**
     * With showLoading false, as after a claim, the adapter is also rebuilt around the shared list
     * so the ViewPager drops its old pages; if no request could be started, the no-role window is
     * shown.
     */
    private void initPages(boolean showLoading) {
        if (!showLoading) {
            pagerAdapter = new MyPagerAdapter(getFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        }
        if (!requestMainData(showLoading)) {
            UIManager.getInstance().show(WindowRegistry.noRoleWindow);
        }
    }


    /**
     * Amounts arrive in cents and stay 0 when zero or negative; for example a pool of 12345 shows
     * "123.45" and a balance of 50 shows "0.50" followed by the currency string and the detail
     * label.
     */
    private void showRedPacketMain(RedPacketEntity redPacketEntity, String msg) {
        float prizePool = 0;
        float walletBalance = 0;
        if (redPacketEntity.getVirtualWalletAmount() > 0) {
            walletBalance = redPacketEntity.getVirtualWalletAmount() / 100f;
        }
        if (redPacketEntity.getPrizePool() > 0) {
            prizePool = redPacketEntity.getPrizePool() / 100f;
        }
        HashMap<String, Object> properties = new HashMap<>();
        properties.put(ReportConstants.PRIZE_POOL, "" + prizePool);
        properties.put(ReportConstants.WITHDRAWAL_AMOUNT, "" + walletBalance);
        properties.put(ReportConstants.MSG, msg);
        properties.put("result_code", 0);
        Q1Logger.report(ReportConstants.REQUEST_REDPACKET_MAIN_SUC, properties, getLogTag());
        // App ids, the deadline and the red packet id are stored through SpUtils under fixed keys.
        SpUtils.putString("q1_alipayapp_id", redPacketEntity.getAlipayAppId());
        SpUtils.putString("q1_weixinapp_id", redPacketEntity.getWeixinAppId());
        SpUtils.putLong("q1_deadLine_time", redPacketEntity.getDeadLineTime());
        startCountDown(redPacketEntity.getDeadLineTime());
        SpUtils.putLong("q1_redpacket_id", redPacketEntity.getRedpacketid());
        poolAmountText.setText(String.format("%.2f", prizePool));
        myMoneyText.setText(String.format("%.2f", walletBalance) + ResUtils.getString(R.string.q1_element) + " 明细>>");
        describeUrl = redPacketEntity.getDescribeUrl();
        exchangeH5Url = redPacketEntity.getRedPacketExchangeH5Url();
        // The exchange link is shown only when the response carries an exchange URL.
        if (TextUtils.isEmpty(exchangeH5Url)) {
            exchangeText.setVisibility(View.GONE);
        } else {
            exchangeText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns false only when the role id is empty or the network check fails; true means the
     * fetch was started, not that it succeeded, and the success callback does the rebuilding.
     */
    private boolean requestMainData(boolean showLoading) {
        if (!TextUtils.isEmpty(GameDataManager.getInstance().getRoleId())) {
            if (NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
                RedPacketProvider.getRedPacketApi().fetchRedPacket(new InnerCallback<RedPacketEntity>() {
                    @Override
                    public void onSuccess(RedPacketEntity redPacketEntity, String msg) {
                        // Both lists are cleared before the null check, so a null response leaves
                        // the pager with no pages.
                        redPacketTasks.clear();
                        fragments.clear();
                        if (redPacketEntity == null) {
                            return;
                        }
                        try {
                            RedFragment.this.redPacketEntity = redPacketEntity;
                            walletAmount = RedFragment.this.redPacketEntity.getVirtualWalletAmount();//更新红包余额
                            showRedPacketMain(redPacketEntity, msg);
                            // The recommend list is shown only when the home page flag is 1 and
                            // there are details; this code never hides it again.
                            if (redPacketEntity.getIsHomePage() == 1) {
                                if (redPacketEntity.getHomePageTaskDetail() != null && redPacketEntity.getHomePageTaskDetail().size() > 0) {
                                    recommendList.setVisibility(View.VISIBLE);
                                    recommendAdapter.setData(redPacketEntity.getHomePageTaskDetail());
                                }
                            }
                            if (redPacketEntity.getRedPacketTasks() != null) {
                                redPacketTasks.addAll(redPacketEntity.getRedPacketTasks());
                                for (RedPacketEntity.RedPacketTasksBean redPacketTasksBean : redPacketEntity.getRedPacketTasks()) {
                                    // Each page gets its task bean, the withdrawal and balance
                                    // text views, and the shared presenter.
                                    fragments.add(SimpleFragment.newInstance(redPacketTasksBean, withdrawalText,
                                            myMoneyText, presenter));
                                }
                                if (hostActivity != null) {
                                    // The pager update runs on the UI thread; setFragments passes
                                    // the same list, and notifyDataSetChanged makes the adapter
                                    // recheck every page against it before the tabs are rebound
                                    // and reset to the first tab.
                                    hostActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pagerAdapter.setFragments(fragments);
                                            tabLayout.setViewPager(viewPager);
                                            tabLayout.setCurrentTab(0);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while applying the response is only logged, which can
                            // leave the header or pages partly updated.
                            Q1LogUtils.e(getLogTag(), "getRedPacketMain Exception:" + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                }, showLoading);
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onTaskListLoaded(List<RedPacketTaskDetailEntity> tasks) {
        updateTabState(currentPosition);
    }


    /**
     * The button becomes clickable with the receive background when at least one task on the page
     * has status 1, and gets the expired background otherwise; a page with no tasks leaves both
     * unchanged. The label follows the page mode, and the type id is stored under
     * q1_wallet_typeid.
     */
    public void updateTabState(int position) {
        if (fragments != null && position > -1 && position < fragments.size()) {
            List<RedPacketTaskDetailEntity> taskDetailList = fragments.get(position).getTaskDetailList();
            if (taskDetailList.size() > 0) {
                List<Integer> receivableIds = new ArrayList<>();
                for (RedPacketTaskDetailEntity redPacketTaskDetailEntity : taskDetailList) {
                    if (redPacketTaskDetailEntity.getStatus() == 1)
                        receivableIds.add(redPacketTaskDetailEntity.getRecordId());
                }
                if (receivableIds.size() > 0) {
                    receiveButton.setClickable(true);
                    receiveButton.setBackgroundResource(R.drawable.drawable_receive_bg);
                } else {
                    receiveButton.setClickable(false);
                    receiveButton.setBackgroundResource(R.drawable.drawable_expire_bg);
                }
            }
            Q1LogUtils.i(getLogTag(), "onTabSelect" + taskDetailList);
            if (position < fragments.size()) {
                int mode = fragments.get(position).getMode();
                Q1LogUtils.i(getLogTag(), "mode is：" + mode);//当mode==1时是可提现红包
                // Mode 1 pages get the one-click withdrawal label, and all others get the
                // one-click receive label.
                if (mode == 1) {
                    receiveButton.setText(R.string.q1_one_click_withdrawal);
                } else {
                    receiveButton.setText(R.string.q1_one_click_receive);
                }
                int typeId = fragments.get(position).getTypeId();
                Q1LogUtils.i(getLogTag(), "getWithdraw typeId is：" + typeId);
                SpUtils.putInt("q1_wallet_typeid", typeId);
            }

        }
    }

    /**
     * Stops the countdown while hidden and restarts it when shown; this does nothing before the
     * first countdown exists.
     */
    private void setCountDownPaused(boolean hidden) {
        if (countDownHelper != null) {
            if (hidden) {
                countDownHelper.stop();
            } else {
                countDownHelper.restart();
            }
        }
    }

    /**
     * Pager adapter over the shared page list; item ids and positions follow page instances, so
     * pages created by a reload replace the old ones.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Shares the list given by the outer fragment, so changes made there show up here without
         * a copy.
         */
        private List<SimpleFragment> fragments; //每个页面列表

        public MyPagerAdapter(FragmentManager fm, List<SimpleFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void setFragments(List<SimpleFragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        /**
         * Each page instance gets its own tag, so the pages of a reload are added rather than the
         * old pages found again under their position's tag.
         */
        @Override
        public long getItemId(int position) {
            return fragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // A page instance no longer in the list gets POSITION_NONE so the ViewPager destroys
            // it; after a reload this applies to every old page.
            return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // A page that a reload replaced is removed, not kept detached.
            if (!fragments.contains(object)) {
                currentTransaction.remove((Fragment) object);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from redPacketTasks at the same index, which relies on it staying
            // parallel to the page list.
            return redPacketTasks.get(position).getTypeName();
        }

        @Override
        public int getCount() {
            // The page count is the current size of the shared list, so it changes as soon as the
            // list is cleared or refilled.
            return this.fragments.size();
        }
    }

}
