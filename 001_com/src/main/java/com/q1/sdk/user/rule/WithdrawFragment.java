/*
 * Shows a red-packet wallet withdrawal screen: it displays an amount, loads the user's WeChat and
 * Alipay binding state from the server, and lets the user bind an account or pay out to it. init
 * wires the views and click handlers and then calls loadWalletInfo, whose result drives
 * updateWechatView and updateAlipayView. Those two methods set the bind-state fields that the
 * click handlers read to choose between authorizing (authWechat, authAlipay) and paying out
 * (withdraw, or receiveRedPacket followed by withdraw). A successful bind reloads the wallet info
 * so the buttons switch to the bound layout. Every withdrawal result, success or failure, pops the
 * back stack to the "RedFragment" entry. All server calls use redPacketId, which is read once from
 * shared preferences in init.
 */
package com.q1.sdk.user.rule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.contract.BaseLoginCallback;
import com.q1.sdk.user.entity.WalletWayEntity;
import com.q1.sdk.user.login2.AlipayAuthManager;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.WeChatAuthManager;
import com.q1.sdk.user.ui.fragment.red.RedPacketWalletRecordFragment;
import com.q1.sdk.utils.Q1Utils;

import java.util.HashMap;

public class WithdrawFragment extends BaseFragment {
    public static final String TAG = WithdrawFragment.class.getSimpleName();


    /**
     * Starts at 1, so until loadWalletInfo reports an unbound WeChat account, a click on the
     * WeChat button takes the withdraw path rather than binding. Only updateWechatView changes it.
     */
    public int wxBindState = 1;//1 绑定 2 未绑定
    /**
     * Alipay counterpart of wxBindState, with the same values (1 bound, 2 unbound) and the same
     * default. Only updateAlipayView changes it.
     */
    public int zfbBindState = 1;
    public TextView totalPriceText;
    public TextView wxWithdrawButton;
    public TextView wxReplaceView;
    public TextView wxAccountText;
    public TextView zfbWithdrawButton;
    public TextView zfbReplaceView;
    public TextView zfbAccountText;
    public TextView titleText;
    public TextView closeView;
    public TextView zfbTipNameText;
    public TextView wxTipNameText;
    public LinearLayout topLayout;
    /**
     * Last result of loadWalletInfo, stored even when the server returns null; the Alipay bind
     * report reads the bound account from it.
     */
    public WalletWayEntity walletWay;
    /**
     * Activity id read from preferences in init; a negative value skips the initial wallet load,
     * and withdraw returns early without a request.
     */
    public long redPacketId;
    /**
     * Chooses what a bound Alipay button does: 1 withdraws straight away, any other value first
     * claims the records in integers.
     */
    public int type = 0;
    /**
     * Record ids sent to receiveRedPacket; when null and type is not 1, a bound Alipay button
     * reports the click and does nothing else.
     */
    public Integer[] integers = null;
    public int count = 0;
    /**
     * Amount in yuan; init shows it with two decimals and withdraw sends it in cents.
     */
    public double amount = 0;



    /**
     * Only stores the mode and payload; views do not exist yet and are looked up in init.
     */
    public WithdrawFragment(int type,Integer[] integers, int count,double amount) {
        this.type = type;
        this.integers = integers;
        this.count = count;
        this.amount = amount;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_wallet;
    }


    /**
     * Reports the screen view, reads the activity id, looks up the views, attaches the handlers,
     * and only then starts the wallet load, so the handlers exist before the callback can update
     * the views.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        Q1Logger.report(ReportConstants.SHOW_WITHDRAWAL_MAIN_UI, null, getLogTag());
        redPacketId = SpUtils.getLong("q1_redpacket_id");


        topLayout = findViewById(R.id.ly_top);
        topLayout.setVisibility(View.VISIBLE);
        totalPriceText = findViewById(R.id.tv_total_price);

        wxWithdrawButton = findViewById(R.id.tv_wx_withdrawal);
        wxReplaceView = findViewById(R.id.tv_wx_replace);
        wxAccountText = findViewById(R.id.tv_wx_account);

        zfbWithdrawButton = findViewById(R.id.tv_zfb_withdrawal);
        zfbReplaceView = findViewById(R.id.tv_zfb_replace);
        zfbAccountText = findViewById(R.id.tv_zfb_account);

        zfbTipNameText = findViewById(R.id.tv_zfb_tip_name);
        wxTipNameText = findViewById(R.id.tv_wx_tip_name);

        titleText = findViewById(R.id.tv_title);
        closeView = findViewById(R.id.iv_close);

        titleText.setText(R.string.q1_withdrawal);
        // The view with id iv_close gets the record label here and opens the withdrawal record
        // screen when clicked.
        closeView.setText(R.string.q1_withdrawal_record);
        // Formats with two decimals, for example 1.5 shows as "1.50".
        totalPriceText.setText(String.format("%.2f", amount));

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.WITHDRAWAL_MAIN_CLICK_WITHDRAWAL_RECORD, null, getLogTag());
                nextFragment(new RedPacketWalletRecordFragment());
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Unlike the Alipay button, the WeChat button withdraws directly when bound, whatever type
        // is, and never claims records first.
        wxWithdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(wxBindState == 2){//点击绑定
                    authWechat();
                }else {

                    withdraw(1);//微信
                }



            }
        });

        // When unbound, starts Alipay authorization. When bound, either withdraws (type 1) or
        // claims the records, and receiveRedPacket then goes on to withdraw on success.
        zfbWithdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zfbBindState == 2){
                    Q1Logger.report(ReportConstants.WITHDRAWAL_MAIN_CLICK_ALIPAY_BIND, null, getLogTag());
                    authAlipay();
                }else {

                    Q1Logger.report(ReportConstants.WITHDRAWAL_MAIN_CLICK_ALIPAY_WITHDRAWAL, null, getLogTag());
                    if (type == 1){//提现
                        withdraw(2);
                    }else if (integers != null){//领取
                        // The count field is passed as the typeId argument of receiveRedPacket.
                        receiveRedPacket(count,integers);
                    }
                }

            }
        });

        // The replace link is only visible while an Alipay account is bound; it runs authorization
        // again to bind a different account.
        zfbReplaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.WITHDRAWAL_MAIN_CLICK_ALIPAY_MODIFY, null, getLogTag());
                authAlipay();
            }
        });

        wxReplaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authWechat();
            }
        });

        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallow clicks on the background
            }
        });

        // With no activity the buttons keep the layout's text and the default bound state, because
        // no wallet data is loaded.
        if (redPacketId < 0) {
            Q1LogUtils.i(getLogTag(), "未获取红包活动");
        } else {
            loadWalletInfo(0);
        }
    }

    /**
     * 领取红包
     */
    public void receiveRedPacket(int typeId, Integer[] recordIds) {
        // On a false network status the claim is dropped and no callback runs.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            return;
        }

        Q1LogUtils.d(getLogTag(), "领取红包" + typeId + ",integers：" + recordIds.toString());
        // Sends the activity id, the typeId and the record ids in one request, so several records
        // are claimed together.
        UserApi.getInstance().receiveWalletReward(redPacketId, typeId, recordIds, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // More than one record id counts as a one-key claim in the reports; one id counts
                // as a single claim.
                if (recordIds.length > 1) {
                    Q1Logger.report(ReportConstants.REQUEST_ONEKEY_RECEIVE_SUC, ReportUtils.getPropertiesMap(msg, 0), getLogTag());
                } else {
                    Q1Logger.report(ReportConstants.REQUEST_RECEIVE_SUC, ReportUtils.getPropertiesMap(msg, 0), getLogTag());
                }
                // A successful claim always goes straight on to an Alipay withdrawal (2), whatever
                // the typeId argument was.
                withdraw(2);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (recordIds.length > 1) {
                    Q1Logger.report(ReportConstants.REQUEST_ONEKEY_RECEIVE_FAILED, ReportUtils.getPropertiesMap(msg, code), getLogTag());
                } else {
                    Q1Logger.report(ReportConstants.REQUEST_RECEIVE_FAILED, ReportUtils.getPropertiesMap(msg, code), getLogTag());
                }
                // After the server message is shown, all SDK UI is released and the user center is
                // opened, so this screen does not stay open for a retry.
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                UIManager.getInstance().releaseALl();
                CacheFactory.obtainUseCase(LoginFlowController.class).showUserCenter();
            }
        });
    }

    private void withdraw(int accountType) {//1 微信 2 支付宝
        // The click is reported before the guards below, so it is logged even when no request is
        // sent.
        HashMap<String, Object> propertiesMap = new HashMap<>();
        propertiesMap.put(ReportConstants.WITHDRAWAL_TYPE, accountType);
        propertiesMap.put(ReportConstants.AMOUNT, amount + "");
        Q1Logger.report(ReportConstants.WITHDRAWAL_MAIN_CLICK_WITHDRAWAL, propertiesMap, getLogTag());

        if (redPacketId < 0 ) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            return;
        }

        String roleId = GameDataManager.getInstance().getRoleId();

        // An empty role id is sent as "0". Unlike loadWalletInfo, this method does not check that
        // the id is numeric, because it passes the id as a string.
        if (TextUtils.isEmpty(roleId)) {
            roleId = "0";
        }
        // Wallet type id read from preferences under "q1_wallet_typeid"; this fragment never
        // writes it.
        int typeid = SpUtils.getInt("q1_wallet_typeid");
        // Converts yuan to cents by rounding to the nearest cent, then cutting the text at the
        // decimal point. For example, 1.5 becomes "150.0" and then 150.
        String price = String.valueOf((double) Math.round(amount * 100));
        String subPrice = price.substring(0, price.indexOf("."));
        Q1LogUtils.d(getLogTag(), "getWithdraw typeid:" + typeid);

        // Sends the role, type, server, activity id, amount in cents and account type (1 WeChat, 2
        // Alipay) in one request.
        UserApi.getInstance().withdrawRedPacket(roleId,typeid, GameDataManager.getInstance().getServerId(),redPacketId, Integer.parseInt(subPrice), accountType, new InnerCallback<Integer>() {
            @Override
            public void onSuccess(Integer data, String msg) {
                // Success and failure both show the server message and return to the red packet
                // screen; they differ only in the event reported.
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_ALIPAY_SUC, ReportUtils.getPropertiesMap(msg, 0), getLogTag());
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                popToRedFragment();
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_ALIPAY_FAILED, ReportUtils.getPropertiesMap(msg, code), getLogTag());
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                popToRedFragment();

            }
        });

    }


    /**
     * The type parameter hides the type field, so the checks below read the caller's value: 0 for
     * the initial load, 1 after a WeChat bind, 2 after an Alipay bind.
     */
    private void loadWalletInfo(int type) {//0 刷新 ，1，2 绑定后刷新
        String roleId = GameDataManager.getInstance().getRoleId();

        if (TextUtils.isEmpty(roleId)) {
            roleId = "0";
        }
        // A role id that is not numeric stops the load here, before Long.parseLong could throw on
        // it.
        if (!Q1Utils.isNumeric(roleId)) {
            Q1LogUtils.w(getLogTag(), "roleId 非纯数字类型，不符合原设定");
            return;
        }
        long roleid = Long.parseLong(roleId);
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            return;
        }
        UserApi.getInstance().getWithdrawMain(redPacketId,roleid, new InnerCallback<WalletWayEntity>() {
            @Override
            public void onSuccess(WalletWayEntity data, String msg) {
                Q1LogUtils.i(getLogTag(), "data:'" + data);
                walletWay = data;
                if (data == null) {
                    return;
                }
                // Both views are rebuilt from the same response, so each bind state matches the
                // latest server data.
                updateWechatView(data);
                updateAlipayView(data);
                // Only the initial load reports main-screen success; a reload after a WeChat bind
                // (1) reports nothing.
                if (type == 0) {
                    HashMap<String, Object> propertiesMap = new HashMap<>();
                    propertiesMap.put(ReportConstants.RESULT, data.toString());
                    propertiesMap.put(ReportConstants.MSG, msg);
                    propertiesMap.put("result_code", 0);

                    Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_MAIN_SUC, propertiesMap, getLogTag());
                }
                // After an Alipay bind, the newly bound account is reported, read from the
                // walletWay just stored.
                if (type == 2) {
                    HashMap<String, Object> propertiesMap = new HashMap<>();
                    propertiesMap.put(ReportConstants.MSG, msg);
                    propertiesMap.put("result_code", 0);
                    propertiesMap.put(ReportConstants.AILPAY_ACCOUNT, walletWay.getWithdrawAlipay().getAccount());
                    Q1Logger.report(ReportConstants.REQUEST_ALIPAY_BIND_SUC, propertiesMap, getLogTag());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the views and bind states keep their previous values; only a report
                // and a toast are produced.
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_MAIN_FAILED, ReportUtils.getPropertiesMap(msg, code), getLogTag());
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);

            }
        });
    }

    /**
     * A missing Alipay entry and an empty account both count as unbound: the state becomes 2, the
     * replace link is hidden and the button becomes a bind button.
     */
    private void updateAlipayView(WalletWayEntity data) {
        if (data.getWithdrawAlipay() == null || TextUtils.isEmpty(data.getWithdrawAlipay().getAccount())) {//未绑定
            zfbBindState = 2;
            zfbAccountText.setText("");
            zfbTipNameText.setText(ResUtils.getString(R.string.q1_not_bind));
            zfbReplaceView.setVisibility(View.GONE);
            zfbWithdrawButton.setText(R.string.q1_go_bind);
            zfbWithdrawButton.setBackgroundResource(R.drawable.drawable_bind_bg);
        } else {
            zfbBindState = 1;
            zfbTipNameText.setText(ResUtils.getString(R.string.q1_binding_account));
            zfbAccountText.setText(data.getWithdrawAlipay().getAccount() + "");
            zfbReplaceView.setVisibility(View.VISIBLE);
            zfbWithdrawButton.setText(R.string.q1_withdrawal);
            zfbWithdrawButton.setBackgroundResource(R.drawable.drawable_withdrawal_bg);
        }
    }

    /**
     * Mirrors updateAlipayView for WeChat, using the same rule for unbound (no entry or an empty
     * account) and the same two button layouts.
     */
    private void updateWechatView(WalletWayEntity data) {
        if (data.getWithdrawWeChat() == null || TextUtils.isEmpty(data.getWithdrawWeChat().getAccount())) {//未绑定
            wxBindState = 2;
            wxTipNameText.setText(ResUtils.getString(R.string.q1_not_bind));
            wxAccountText.setText("");
            wxReplaceView.setVisibility(View.GONE);
            wxWithdrawButton.setText(R.string.q1_go_bind);
            wxWithdrawButton.setBackgroundResource(R.drawable.drawable_bind_bg);
        } else {
            wxBindState = 1;

            wxTipNameText.setText(ResUtils.getString(R.string.q1_binding_account));
            wxAccountText.setText(data.getWithdrawWeChat().getAccount() + "");
            wxReplaceView.setVisibility(View.VISIBLE);
            wxWithdrawButton.setText(R.string.q1_withdrawal);
            wxWithdrawButton.setBackgroundResource(R.drawable.drawable_withdrawal_bg);
        }
    }


    /**
     * Checks that WeChat is installed and that the network is up, gets an auth code from
     * WeChatAuthManager, and binds it to the current activity id on the server.
     */
    private void authWechat() {
        if (!CacheFactory.obtainUseCase(WeChatAuthManager.class).isAppInstalled()) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_not_install_wechat));
            return;
        }


       if(!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)){
            return;
       }

        CacheFactory.obtainUseCase(WeChatAuthManager.class).startLogin(new BaseLoginCallback() {
            @Override
            public void onSuccess(String code, String msg) {
                UserApi.getInstance().bindWechat(code, redPacketId, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        Q1LogUtils.i(getLogTag(), "postBindAlipay：" + data);

                        // Reloads with type 1 so the WeChat row switches to the bound layout; the
                        // reload runs asynchronously while the toast shows at once.
                        loadWalletInfo(1);

                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //授权失败
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                    }
                });
            }

            // A failed WeChat login shows only the message and leaves the bind state unchanged.
            @Override
            public void onLoginFailed(String code, String msg, int appErrorCode, String errorMsg) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
            }
        });

    }

    /**
     * Same flow as authWechat, but checks that the Alipay app is installed and gets the auth code
     * from AlipayAuthManager.
     */
    private void authAlipay() {

        if (!AppUtils.isAlipayInstalled()) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_not_install_alipay));
            return;
        }


       if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            return;
       }

        CacheFactory.obtainUseCase(AlipayAuthManager.class).auth(new InnerCallback<String>() {
            @Override
            public void onSuccess(String authcode, String msg) {
                Q1LogUtils.i(getLogTag(), "onSuccess authcode:" + authcode);
                UserApi.getInstance().bindAlipay(authcode, redPacketId, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        Q1LogUtils.i(getLogTag(), "postBindAlipay：" + data);

                        // Reloads with type 2, which also makes loadWalletInfo report the newly
                        // bound Alipay account.
                        loadWalletInfo(2);

                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //授权失败
                        Q1Logger.report(ReportConstants.REQUEST_ALIPAY_BIND_FAILED, ReportUtils.getPropertiesMap(msg, code), getLogTag());
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                    }
                });
            }

            // A failed Alipay authorization shows nothing and leaves the bind state unchanged.
            @Override
            public void onFailure(int code, String msg) {
                //授权失败
            }
        });
    }

    private Q1Tag getLogTag() {
        // All reports and log lines in this fragment share the red packet object's tag.
        return Q1Object.Q1RedPacketObject.getTag();
    }

    private void popToRedFragment() {
        // Without a fragment manager nothing is popped and the screen stays as it is.
        if (getFragmentManager() == null) {
            return;
        }
        // Flag 0 pops every entry above the one named "RedFragment" but keeps that entry, so this
        // fragment is removed and the red packet screen is shown.
        getFragmentManager().popBackStack("RedFragment",0);
    }
}
