/*
 * Connects the game's script layer to Q1PlatformSDK. The constructor stores the activity,
 * registers the SDK callback object on the UI thread, and registers named Java functions the game
 * can call. Login goes out through _QdopenLogin and comes back in mCallback, which stores userId,
 * sets isLogin and passes sorted key/value pairs to PlatformHelper.loginResult. Statistic events
 * from the game fill the shared role and server fields, and the logout report reuses them. Each
 * report and the payment request built here carry userId from the last successful login. Lifecycle
 * methods pass straight through to the SDK.
 */
package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.q1.sdk.Advertiser;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSdk extends IQdSDKAbstract {


    /**
     * Same tag as ObvifenMainActivity, so both classes log under one name.
     */
    private static final String TAG = "K11Sdk";
    private Activity mContext = null;
    /**
     * Stays "" until a login succeeds, so reports sent earlier carry an empty user id.
     */
    private String userId = "";
    /**
     * The server and role fields start as "" and are overwritten by Level_Change_Action and
     * Action_Select_Server events. They stay as strings and are parsed to int only when a report
     * needs them.
     */
    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    /**
     * Set true only on a successful login. It is cleared by a switch-account callback and by
     * _Qdlogout.
     */
    private boolean isLogin = false;

    private UserInfo userInfo;

    /**
     * 渠道回调对象
     */
    private Q1Callback mCallback = new DefaultCallback() {
        /**
         * 登录回调
         */
        @Override
        public void onLoginCallback(LoginResult result) {
            // Result code 0 means success and 1000 means the player cancelled, which is only
            // logged. Any other code is reported as a login error.
            int result_code = result.getResult();
            if (result_code == 0) {
                userInfo = result.getUserInfo();
                // The session goes to the game unchanged but is masked as *** in every log line
                // written by LoginCallBackLua.
                String session = userInfo.getSession();
                String userName = userInfo.getUserName();
                userId = userInfo.getUserId();
                printLog("Login successful! userId: " + userId + ", userName: " + userName);

                //传到游戏，具体参数根据游戏定 ，游戏可自由处理
                Bundle args = new Bundle();
                args.putString("session", session);
                args.putString("username", userName);
                args.putString("userid", userId);

                // upsdk 获取sdk当前环境
                String environment = getEnvironment();
                args.putString("environment", environment);
                // Set before the game is notified, so a switch-account callback arriving
                // afterwards sends a logout.
                isLogin = true;
                LoginCallBackLua(args);

                //数据上报登陆成功
                ReportUtils.trackUserLogin(userId);
                //热云用户统计接入
                Advertiser.getInstance().login(true);
                Advertiser.getInstance().setUserUniqueId(userId); //如果传入了用户ID 那么会自动辨别新老用户
            } else if (result_code == 1000) {
                printLog("Login call back: CommResultCode.RESULT_LOGIN_CANCEL");
            } else {
                //登录失败
                String errorMsg = result.getMessage();
                printLog("Login call back: Login Fail " + errorMsg);
                // userId here still holds the previous successful login's id, or "" if there has
                // been none.
                ReportUtils.trackUserLoginError(userId, errorMsg);
            }
        }

        /**
         * 认证回调
         */
        @Override
        public void onAuthCallback(AuthResult result) {
            if (result.getResult() == 0) {
                printLog("onAuthCallback call back: CommResultCode.RESULT_OK");
            } else {
                printLog("onAuthCallback call back: CommResultCode.RESULT_Fail");
            }
        }


        /**
         * 充值回调
         */
        @Override
        public void onPaymentCallback(PaymentResult result) {
            // The payment result is only logged, and the game gets no notification from this
            // callback.
            if (result.getResult() == 0) {
                printLog("onPaymentCallback call back: CommResultCode.RESULT_OK");
            } else {
                printLog("onPaymentCallback call back: CommResultCode.RESULT_Fail");
            }
        }


        /**
         * 切换账号回调
         */
        @Override
        public void onSwitchAccountCallback() {
            super.onSwitchAccountCallback();
            printLog("onSwitchAccountCallback call back");
            // The game is told about a logout only while logged in, so repeated switch callbacks
            // after a logout send nothing more.
            if (isLogin) {
                printLog("is Login call game logout!");
                // The game is notified before isLogin is cleared.
                PlatformHelper.logoutCallback();
                isLogin = false;
            }
        }

        /**
         * 自定义隐私协议页面取结果
         *
         * @param agree
         */
        @Override
        public void onAgreePriCallback(boolean agree) {
            super.onAgreePriCallback(agree);
            if (agree) {
                printLog("onAgreePriCallback call back: isAgree");
            } else {
                printLog("onAgreePriCallback call back: no isAgree");
            }
        }
    };

    //回调登录消息给游戏
    private void LoginCallBackLua(Bundle args) {
        // Builds a flat array of alternating keys and values in alphabetical key order. For
        // example, environment, session, userid, username gives ["environment", env, "session", s,
        // "userid", id, "username", name].
        List<String> keys = new ArrayList<>();
        List<String> keyValues = new ArrayList<>();
        for (String key : args.keySet()) {
            keys.add(key);
        }
        // Sorting gives the game a fixed order no matter how Bundle.keySet iterates.
        Collections.sort(keys);
        String valueStr = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // The cast holds because every value in the bundle was added with putString.
            String value = (String) args.get(key);
            printLog(key + " : " + ("session".equals(key) ? "***" : value));
            valueStr += value;
            keyValues.add(key);
            keyValues.add(value);
        }
        String[] keyValueArray = keyValues.toArray(new String[keyValues.size()]);
        // Steps by two through key/value pairs; the array length is always even because each key
        // adds exactly one value.
        for(int idx = 0; idx < keyValueArray.length; idx += 2) {
            printLog(keyValueArray[idx] +  " :  " + ("session".equals(keyValueArray[idx]) ? "***" : keyValueArray[idx + 1]));
        }
        printLog("Login Result keys: " +  Arrays.toString(keys.toArray()));
        // The sorted pairs are the last argument; the other arguments are passed as fixed values.
        PlatformHelper.loginResult(1, "", "", "",  keyValueArray);
    }

    public PlatformSdk(Activity activity) {
        // _Qdinit sets mContext first, which initChannelSdk, sdkLogin and getEnvironment all
        // depend on.
        _Qdinit(activity);
    }

    //获取sdk当前环境
    private String getEnvironment() {
        try {
            // Bundle.getInt returns 0 when Q1_ENVIRONMENT is absent. Together with the two
            // fallbacks, that means a missing setting always yields "0".
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return String.valueOf(appInfo.metaData.getInt("Q1_ENVIRONMENT"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "0";
    }

    /**
     * 初始化渠道SDK
     */
    private void initChannelSdk() {
        // runOnUiThread runs the block at once when already on the UI thread and queues it
        // otherwise. The callback may therefore be set only after the constructor returns.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                printLog("Game call sdk init!");
                //游戏设置游戏Activity
                Q1PlatformSDK.setActivity(mContext);

                //设置渠道回调对象
                Q1PlatformSDK.getConfig().setCallback(mCallback);

                //upsdk 获取sdk当前环境
                String environment = getEnvironment();
                printLog("Sdk environment: " + environment);
            }
        });

    }

    //登录
    private void sdkLogin() {
        // Login is started on the UI thread, and its outcome arrives later in
        // mCallback.onLoginCallback.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                printLog("SDK login...");
                Q1PlatformSDK.login();
            }
        });

    }


    private void printLog(String log) {
        Log.d(TAG, log);
    }

    //Json结构 ：{"role_id":"111","role_name":"贝尔","server_id":"1111","server_name":"暗夜骑士","cp_order_id":"0001","goods_id":"1","goods_name":"金币","extend_params":"0"}
    private void showAdRewareVideo(String msg) {
        // getString throws JSONException for any missing key. That exception, like a malformed
        // message, is caught here and logged.
        printLog("showAdRewareVideo params: " + msg);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(msg);
            String roleId = jsonObject.getString("role_id");
            String roleName = jsonObject.getString("role_name");
            String serverId = jsonObject.getString("server_id");
            String serverName = jsonObject.getString("server_name");
            String cpOrderId = jsonObject.getString("cp_order_id");
            String goodsId = jsonObject.getString("goods_id");
            String goodsName = jsonObject.getString("goods_name");//商品名称
            String extendParams = jsonObject.getString("extend_params");// 扩展参数，多个以逗号分隔
        } catch (Exception e) {
            printLog("showAdRewareVideo Json Parse Error!");
            e.printStackTrace();

        }
    }

    //注册游戏调用Java函数
    public void registerJavaInterface() {
        //切换账号
        PlatformInterfaceManager.Instance().RegistPlatformFunc("switchAccount", new PlatformInterface() {
            @Override
            public String PlatformFunc(String params, LuaCallback callback) {
                // Returns "" right away; any result arrives later through the SDK callbacks.
                printLog("registerJavaInterface switchAccount");
                Q1PlatformSDK.switchAccount();
                return "";
            }
        });

        //显示隐私协议页面
        PlatformInterfaceManager.Instance().RegistPlatformFunc("showPrivacyPolicyView", new PlatformInterface() {
            @Override
            public String PlatformFunc(String params, LuaCallback callback) {
                printLog("registerJavaInterface showPrivacyPolicyView");
                // params must be decimal integer text. Otherwise Integer.parseInt throws out of
                // this handler, because nothing catches it here.
                Q1PlatformSDK.showPrivacyPolicyView(Integer.parseInt(params));
                return "";
            }
        });

        //获取SDK环境类型
        PlatformInterfaceManager.Instance().RegistPlatformFunc("getSdkEnvironment", new PlatformInterface() {
            @Override
            public String PlatformFunc(String params, LuaCallback callback) {
                printLog("registerJavaInterface getSdkEnvironment");
                // Runs on the caller's thread and returns the same string as getEnvironment, for
                // example "0" when the metadata is missing.
                return getEnvironment();
            }
        });


    }


    public void _QdCallSdkFuncFromLua(int index, String data, int callbackId) {

    }

    public void _QdOpenWebus(Map<String, Object> weburl) {

    }

    //我们这里主动调用
    public void _QdSendStatistic(String action, String params) {
        //Level_Change_Action 等级改变事件
        switch (action) {
            // Fields are assigned one by one before any parsing. If role_level is missing, the ids
            // read before it have already replaced the old values.
            case "Level_Change_Action": {
                printLog("Level_Change_Action!");
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(params);

                    //游戏设置数据统计统计key
                    roleId = jsonObject.getString("role_id");
                    roleName = jsonObject.getString("role_name");
                    serverId = jsonObject.getString("server_id");
                    serverName = jsonObject.getString("server_name");
                    roleLevel = jsonObject.getString("role_level");

                    // Parsed before the branch, so a non-numeric role_level skips both reports.
                    int level = Integer.parseInt(roleLevel);
                    // Matches the exact text "1". For example, role_level "1" reports role
                    // creation, while "01" parses to 1 but is reported as a level up.
                    if (roleLevel.equals("1")) {
                        printLog("Game Call Create Role");
                        ReportUtils.trackCreateRole(Integer.parseInt(serverId), serverName, userId, roleId, roleName, level);

                    } else {
                        printLog("Game Call Level Up");
                        ReportUtils.trackLevelUp(Integer.parseInt(serverId), serverName, userId, roleId, roleName, level);
                    }
                } catch (Exception e) {
                    printLog("Level_Change_Action Json Parse Error!");
                    e.printStackTrace();
                }
                break;
            }

            // Stores the same shared fields as Level_Change_Action, so a later logout report uses
            // whichever event came last.
            case "Action_Select_Server": {
                printLog("Action_Select_Server!");
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(params);

                    //游戏设置数据统计统计key
                    roleId = jsonObject.getString("role_id");
                    roleName = jsonObject.getString("role_name");
                    serverId = jsonObject.getString("server_id");
                    serverName = jsonObject.getString("server_name");
                    roleLevel = jsonObject.getString("role_level");
                    // If role_level or server_id is not an integer, parsing throws before
                    // trackRoleLogin runs, so neither report is sent.
                    int level = Integer.parseInt(roleLevel);

                    //玩家角色登录
                    ReportUtils.trackRoleLogin(Integer.parseInt(serverId), serverName, userId, roleId, roleName, level);
                    //游戏选服
                    ReportUtils.trackSelectServer(Integer.parseInt(serverId), serverName, userId);
                } catch (Exception e) {
                    printLog("Action_Select_Server Json Parse Error!");
                    e.printStackTrace();
                }
                break;
            }

            // The raw params string is passed on without parsing here.
            case "show_Ad_Reward_Video":
                printLog("show_Ad_Reward_Video! params: " + params);
                showAdRewareVideo(params);
                break;

            // Unknown actions are ignored without logging.
            default:
                break;
        }
    }

    public void _QddoSdkQuit(Runnable runner) {

    }

    public void _Qdexit() {
    }

    /**
     * Returns null, so no channel id is supplied from this class.
     */
    public String _QdgetChannelId() {
        return null;
    }

    //获取第三方渠道的错误对应的是解释
    public String _QdgetError(String errorCode) {
        return null;
    }

    //获取登陆的状态
    public int _QdgetLoginState(String userId) {
        // Returns 0 whatever userId is passed.
        return 0;
    }

    //应用在第三方后台注册的游戏ID
    public String _QdgetPlatformAppId() {
        return null;
    }

    //启动游戏调用
    public void _Qdinit(Activity activity) {
        // Must come first, since initChannelSdk posts to mContext and the registered
        // getSdkEnvironment handler reads metadata through it.
        mContext = activity;
        initChannelSdk();
        registerJavaInterface();
    }

    public boolean _QdisSdkQuit() {
        return false;
    }


    public void _Qdlogin(String openId, String accessToken, String platform, Object callbackId) {

    }

    public void _Qdlogout(String errorCode) {
        // Reports logout with the role fields saved by the last Level_Change_Action or
        // Action_Select_Server event. If serverId or roleLevel is not an integer string, the
        // logout statistic is skipped and the SDK logout still runs.
        // isLogin is cleared only after the SDK logout call.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, so it reads the shared role fields as they stand when the
                // block executes.
                printLog("Game Call Sdk Logout!");
                //游戏统计角色登出时，调用logout
                try {
                    ReportUtils.trackRoleLogout(Integer.parseInt(serverId), serverName, userId, roleId, roleName, Integer.parseInt(roleLevel));
                } catch (NumberFormatException e) {
                    printLog("trackRoleLogout skipped: no valid server id or role level");
                }
                Q1PlatformSDK.logout();
                isLogin = false;
            }
        });

    }

    /**
     * 接收授权页面或者支付页面的返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void _QdonActivityResult(int requestCode, int resultCode, Intent data) {
        printLog("_QdonActivityResult");
        // Forwards the result unchanged to the SDK, for example when an authorization or payment
        // page returns.
        Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    //对应于Android的生命周期 Destory
    public void _QdonDestory() {
        printLog("_QdonDestory");
        Q1PlatformSDK.onDestroy();
    }


    //对应于Android的生命周期
    public void _QdonNewIntent(Intent intent) {
        printLog("_QdonNewIntent");
        Q1PlatformSDK.onNewIntent(intent);
    }

    //对应于Android的生命周期 Pause
    public void _QdonPause() {
        printLog("_QdonPause");
        Q1PlatformSDK.onPause();
    }

    public void _QdonRestart() {
        printLog("_QdonRestart");
        Q1PlatformSDK.onRestart();

    }

    //对应于Android的生命周期 Resume
    public void _QdonResume() {
        printLog("_QdonResume");
        Q1PlatformSDK.onResume();
    }

    public void _QdonStart() {
        printLog("_QdonStart");
        Q1PlatformSDK.onStart();
    }


    public void _QdonStop() {
        printLog("_QdonStop");
        Q1PlatformSDK.onStop();
    }

    public void _QdplayAnimation() {

    }

    public void _QdpreOpenLogin() {

    }

    /**
     * 游戏调用login，第三方登陆，返回日志
     */
    public void _QdopenLogin() {
        printLog("Game Call Sdk Login!");
        // Only starts the SDK login; the result comes back later in mCallback.
        sdkLogin();
    }

    public void _QdsetUserInfo(int pid, int sid, int rid, String puserid, String puserName, String roleName,
                               String serverName, int money, String extra) {

    }

    //游戏调用进行充值接口 // 【注意】 安全起见，该方法中参数，请从Lua层传递插件，不要硬编码
    @Override
    public void _QdopenPay(int pid, int money, int price, int sid, int rid, int timestamp,
                           String puserid, String puserName, String roleName, String moneyName,
                           float exchangeRate, String pExt, String md5str, String serverId, String zoneId, String extra) {
        printLog("chargeId: " + pid + ", amount: " + money + ", price: " + price + ", pid: " + sid + ", sid: " + rid + ", rid: " + timestamp + ", platformUserId: " + puserid + ", platformUserName: " + puserName
                + ", serverName: " + roleName + ", moneyName: " + moneyName + ", exchange: " + exchangeRate + ", roleName: " + pExt + ", extra: " + md5str + ", ext1: " + serverId + ", ext2: " + zoneId + ", ext3: " + extra);
        // The order details are read from the serverId argument, which must hold a JSON object
        // string. The incoming value of extra is overwritten.
        extra = serverId;

        JSONObject jsonObj = null;
        try {
            // Invalid JSON throws JSONException, which is printed; no payment request is made in
            // that case.
            jsonObj = new JSONObject(extra);
            // optString returns "" for absent keys, so missing order fields reach the SDK as empty
            // strings.
            String orderItem = jsonObj.optString("orderItem");
            String orderNo = jsonObj.optString("orderNo");//服务器生成的订单号，对应接入文档的CP流水号
            String actorId = jsonObj.optString("actorId");//玩家游戏角色ID
            String payNum = jsonObj.optString("payNum");
            String currencyType = jsonObj.optString("currencyType");
            String developerPayload = jsonObj.optString("developerPayload");//游戏的透传信息，选填，可以再同步回调时再次传会游戏
            String orderSign = jsonObj.optString("orderSign"); //按照相关规则及密钥得到服务器生成的签名，用于判断请求参数的有效性

            printLog("orderItem: " + orderItem);
            printLog("orderNo: " + orderNo);
            printLog("actorId: " + actorId);
            printLog("payNum: " + payNum);
            printLog("currencyType: " + currencyType);
            printLog("developerPayload: " + developerPayload);
            printLog("orderSign: " + orderSign);

            //buyParams.orderNo   服务器生成的订单号，对应接入文档的CP流水号
            //buyParams.serverId  玩家游戏角色所在服务器
            //buyParams.roleId    玩家游戏角色ID
            //buyParams.developerPayload 游戏的透传信息，选填，可以再同步回调时再次传会游戏
            //buyParams.orderSign 按照相关规则及密钥得到服务器生成的签名，用于判断请求参数的有效性
            final PayParams buyParams = new PayParams();
            buyParams.orderNo = orderNo;
            // The SDK's serverId is filled from the rid argument.
            buyParams.serverId = rid;
            buyParams.money = payNum;   //payNum
            buyParams.orderItem = orderItem; //orderItem
            buyParams.roleId = actorId;
            // Uses the userId from the last successful login, or "" if there has been none.
            buyParams.userId = userId;
            buyParams.developerPayload = developerPayload;  //developerPayload
            buyParams.orderSign = orderSign;
            buyParams.currencyType = currencyType;
            // The request is captured as final so the UI-thread block can read it later.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //游戏唤起充值界面
                    printLog("Game Call Sdk Pay!");
                    // Payment is requested before the purchase statistic. Double.parseDouble needs
                    // numeric text in payNum: "6" gives 6.0, but an empty payNum throws there
                    // after pay has already been called.
                    Q1PlatformSDK.pay(buyParams);
                    //热云充值统计
                    Advertiser.getInstance().purchase(Double.parseDouble(payNum));
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //显示渠道用户中心信息
    public void _QdopenUserPanel() {

    }

    public void _QdshowDialog(String title, String message) {


    }

    public void _QdopenYYBLogin(int seq) {


    }

}
