/*
 * Routes a game's SDK calls to one channel implementation that is picked at startup from
 * configuration properties. initApplication reads the channel name, type, class path and JSON
 * data, builds the ZSChannel by reflection and registers five internal relay listeners on it.
 * Those relays pass the channel's results to the listeners the game set, post them to the main
 * thread and close the dye id for that action. Every operation except isStartFromGameCenter first
 * checks mInitSuccess, so initApplication must succeed before anything else works. doLogin reads a
 * login type from a Bundle and sends each type either to the channel or to a ZSController method
 * that reports back through the login relay.
 */
package com.solratec.zschannel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solratec.constants.ZSCodeConstants;
import com.solratec.constants.ZSLoginConstants;
import com.solratec.listener.IZSAntiAddictionListener;
import com.solratec.listener.IZSListener;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.opencore.ZSPayInfo;
import com.solratec.plugin.ZSPlugin;
import com.solratec.util.DyeUtil;
import com.solratec.util.ZSInvokeHelper;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zscommon.ZSProperties;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;
import com.solratec.zsopensdk.ZSController;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, reached through getInstance, holds the game's listeners, the parsed
 * configuration and the created channel.
 */
public class ChannelUtil {

	/**
	 * OFFICIAL and CHANNEL are the only channelType values initApplication accepts. OFFICIAL also
	 * makes doLogin reject a null bundle.
	 */
	public static final int OFFICIAL = 1;
	public static final int CHANNEL = 2;
	private String TAG = "ChannelUtil";

	/**
	 * The game supplies these listeners through the setters. Any of them may be null, in which
	 * case the relays log an error instead of calling it.
	 */
	private IZSListener m_exitLister;
	private IZSListener m_logoutLister;
	private IZSListener m_payListener;
	private IZSOpenListenter m_switchListener;
	private IZSOpenListenter m_loginListener;
	private IZSAntiAddictionListener m_antiaddictionListener;
	/**
	 * initActivity sets this field. The login and switch relays use it to show the float view, and
	 * it stays null until initActivity runs.
	 */
	private Activity m_activity;
	/**
	 * The default of 0 means the type is unset, and initApplication rejects it.
	 */
	private int mChannelType = 0;
	private String mChannelName = "";
	private String mChannelPath = "";
	private String mChannelData = "";
	/**
	 * This stays null when channelData is missing or is not valid JSON, and initApplication then
	 * fails.
	 */
	private JSONObject mChannelDataJson;
	/**
	 * This stays null until the reflective creation in initApplication succeeds. It can be
	 * non-null while mInitSuccess is false if the channel's own initApplication returned false.
	 */
	private ZSChannel mChannel;

	private static ChannelUtil sChannelUtil;
	/*初始化成功标志*/
	private boolean mInitSuccess = false;

	/**
	 * The instance is created lazily. The re-check inside the synchronized block stops two threads
	 * that both saw null from each creating an instance.
	 */
	public static ChannelUtil getInstance() {
		if (sChannelUtil == null) {
			synchronized (ChannelUtil.class) {
				if (sChannelUtil == null) {
					sChannelUtil = new ChannelUtil();
				}
			}
		}
		return sChannelUtil;
	}

	/**
	 * Every relay posts through this main-looper handler, so game listeners run on the UI thread
	 * whatever thread the channel calls back on.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * On success the relay parses msg as JSON. When "token" is non-empty it loads three ad
	 * placements and asks the channel for verified user info before posting to the game. If msg is
	 * not JSON, the stack trace is printed and success is still posted.
	 */
	private IZSOpenListenter m_loginCallBackListener = new IZSOpenListenter() {
		@Override
		public void onSuccess(String msg) {
			try {
				JSONObject cj = new JSONObject(msg);
				cj.optString("openId");
				String accessToken = cj.optString("token");
				if(!TextUtils.isEmpty(accessToken)){
					ZSPlugin.getInstance().loadAd("BannerExpressAd");
					ZSPlugin.getInstance().loadAd("InteractionExpressAd");
					ZSPlugin.getInstance().loadAd("TTRewardVideoAd");
					ChannelUtil.this.getThirdVerifiedInfo();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
					if (m_loginListener != null) {
						m_loginListener.onSuccess(msg);
					} else {
						ZSLog.error(TAG, ZSActionType.doLogin, "login listenter is null");
					}
					// The float view is shown only after the game listener has run, on the
					// activity stored by initActivity.
					showFloatView(m_activity);
					DyeUtil.deleteDyeId(ZSActionType.doLogin);
                }
            });
		}

		@Override
		public void onFailed(int code) {
			// The failure is posted to the main thread, but the platform report below runs at once
			// on the calling thread. The report can therefore happen before the game sees the
			// failure.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (m_loginListener != null) {
						m_loginListener.onFailed(code);
					} else {
						ZSLog.error(TAG, ZSActionType.doLogin, "login listenter is null");
					}
					DyeUtil.deleteDyeId(ZSActionType.doLogin);
				}
			});
			// The guard matters because doLogin calls this relay when init failed, and mChannel
			// may then be null. The code is sent as a string, so 5 becomes "5".
			if (mChannel != null) {
				mChannel.reportPlatformLogin(code + "");
			}

		}
	};

	/**
	 * The exit relay ignores msg and calls the game listener's no-argument onSuccess.
	 */
	private IZSOpenListenter m_exitCallBackLister = new IZSOpenListenter() {
		@Override
		public void onSuccess(String msg) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
					if (m_exitLister != null) {
						m_exitLister.onSuccess();
					} else {
						ZSLog.error(TAG, ZSActionType.doExit, "exit listenter is null");
					}
					DyeUtil.deleteDyeId(ZSActionType.doExit);
                }
            });
		}

		@Override
		public void onFailed(int code) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
					if (m_exitLister != null) {
						m_exitLister.onFailed(code);
					} else {
						ZSLog.error(TAG, ZSActionType.doExit, "exit listenter is null");
					}
					DyeUtil.deleteDyeId(ZSActionType.doExit);
                }
            });
		}
	};

	/**
	 * The logout relay works like the exit relay: it ignores msg and closes the doLogout dye id
	 * after notifying the game.
	 */
	private IZSOpenListenter m_logoutCallBackLister = new IZSOpenListenter() {
		@Override
		public void onSuccess(String msg) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
					if (m_logoutLister != null) {
						m_logoutLister.onSuccess();
					} else {
						ZSLog.error(TAG, ZSActionType.doLogout, "loginout listenter is null");
					}
					DyeUtil.deleteDyeId(ZSActionType.doLogout);
                }
            });
		}

		@Override
		public void onFailed(int code) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
					if (m_logoutLister != null) {
						m_logoutLister.onFailed(code);
					} else {
						ZSLog.error(TAG, ZSActionType.doLogout, "loginout listenter is null");
					}
					DyeUtil.deleteDyeId(ZSActionType.doLogout);
                }
            });
		}
	};

	/**
	 * The pay relay also reports failure codes to the channel with reportPlatformPay, in the same
	 * way as the login relay.
	 */
	private IZSOpenListenter m_payCallBackListener = new IZSOpenListenter() {

		@Override
		public void onSuccess(String msg) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
					if (m_payListener != null) {
						m_payListener.onSuccess();
					} else {
						ZSLog.error(TAG, ZSActionType.doPay, "pay listenter is null");
					}
					DyeUtil.deleteDyeId(ZSActionType.doPay);
                }
            });

		}

		@Override
		public void onFailed(int code) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (m_payListener != null) {
						m_payListener.onFailed(code);
					} else {
						ZSLog.error(TAG, ZSActionType.doPay, "pay listenter is null");
					}
					DyeUtil.deleteDyeId(ZSActionType.doPay);
				}
			});
			if (mChannel != null) {
				mChannel.reportPlatformPay(code + "");
			}
		}
	};

	/**
	 * This relay mirrors the login relay, including the ad loading and the verified-info request
	 * on a non-empty token. It notifies m_switchListener instead and logs under doSwitchAccount.
	 */
	private IZSOpenListenter m_switchCallBackListener = new IZSOpenListenter() {
		@Override
		public void onSuccess(String msg) {
			try {
				JSONObject cj = new JSONObject(msg);
				cj.optString("openId");
				String accessToken = cj.optString("token");
				if(!TextUtils.isEmpty(accessToken)){
					ZSPlugin.getInstance().loadAd("BannerExpressAd");
					ZSPlugin.getInstance().loadAd("InteractionExpressAd");
					ZSPlugin.getInstance().loadAd("TTRewardVideoAd");
					ChannelUtil.this.getThirdVerifiedInfo();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
					if (m_switchListener != null) {
						m_switchListener.onSuccess(msg);
					} else {
						ZSLog.error(TAG, ZSActionType.doSwitchAccount, "switch listenter is null");
					}

					showFloatView(m_activity);
					DyeUtil.deleteDyeId(ZSActionType.doSwitchAccount);
                }
            });
		}

		@Override
		public void onFailed(int code) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (m_switchListener != null) {
						m_switchListener.onFailed(code);
					} else {
						ZSLog.error(TAG, ZSActionType.doSwitchAccount, "switch listenter is null");
					}
					DyeUtil.deleteDyeId(ZSActionType.doSwitchAccount);
				}
			});		}
	};

	/**
	 * 初始化
	 * @param application
	 */
	public boolean initApplication(Application application) {
		// parseData stops at the first empty key, so the checks below report the first missing
		// setting. A channelType of "3" parses but fails the range check.
		parseData(application);
		if (TextUtils.isEmpty(mChannelName)) {
			ZSLog.error(TAG, ZSActionType.initApplication, "config error channelName");
			return false;
		}
		if ((mChannelType != OFFICIAL && mChannelType != CHANNEL)) {
			ZSLog.error(TAG, ZSActionType.initApplication, "config error channelType");
			return false;
		}
		ZSLog.info(TAG, ZSActionType.initApplication,"config  channelType: " + mChannelType);
		if (TextUtils.isEmpty(mChannelPath)) {
			ZSLog.error(TAG, ZSActionType.initApplication, "config error channelPath");

			return false;
		}

		// An empty mChannelDataJson with non-empty data means the channelData string was not valid
		// JSON.
		if (TextUtils.isEmpty(mChannelData) || mChannelDataJson == null) {
			ZSLog.error(TAG, ZSActionType.initApplication, "config error ChannelData");
			return false;
		}
		try {
			Object[] args = { mChannelName };
			// ZSInvokeHelper builds the class named by channelPath and passes the channel name as
			// the single constructor argument. Any exception here or in the channel's init is
			// caught below and returns false.
			mChannel = (ZSChannel) ZSInvokeHelper.newInstance(mChannelPath, args);
			if (mChannel == null) {
				ZSLog.error(TAG, ZSActionType.initApplication, "create channel fail");
				return false;
			}
			boolean status = mChannel.initApplication(application, mChannelDataJson);
			if (!status) {
				ZSLog.error(TAG, ZSActionType.initApplication, "mChannel initApplication fail ,please check config channelData");
				return false;
			}
			ZSLog.info(TAG, ZSActionType.initApplication,"set Listenr");
			// The relays are registered only after the channel initialized. mInitSuccess is set
			// last, so every guarded method sees a fully wired channel.
			mChannel.setExitCallBack( m_exitCallBackLister);
			mChannel.setLoginCallBack( m_loginCallBackListener);
			mChannel.setSwitchCallBack( m_switchCallBackListener);
			mChannel.setLogoutCallBack( m_logoutCallBackLister);
			mChannel.setPayCallBack( m_payCallBackListener);
			mInitSuccess = true;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			ZSLog.error(TAG, ZSActionType.initApplication, "create channel fail" + e.getMessage());
			return false;
		}
	}

	/**
	 * init活动页
	 * @param activity
	 * @param initCallbackListener    (initCallBackListener 成功后进行登录调用doLogin)
	 */
	public void initActivity(@NotNull Activity activity, IZSListener initCallbackListener) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.initActivity, " initActivity channel init fail...");
			return;
		}
		m_activity = activity;
		// The game's init listener goes straight to the channel with null as the second argument.
		// It is not wrapped in a relay, so its thread depends on the channel.
		mChannel.init(activity, null, initCallbackListener);
	}

	public String getChannelName() {
		return mChannelName;
	}
	public int getChannelType() {
		return mChannelType;
	}

	/**
	 * 广告码
	 */
	public String getAdvertCode() {
		// The dye id is opened here. It is closed here only on the not-initialized path, and the
		// initialized path returns the channel's value without deleting it.
		DyeUtil.createDyeId(ZSActionType.getAdvertCode);
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.getAdvertCode, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.getAdvertCode);
			return "";
		}
		return mChannel.getAdvertCode();
	}


	/**
	 * 用户来源
	 */
	public String getUserOrigin() {
		DyeUtil.createDyeId(ZSActionType.getUserOrigin);
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.getUserOrigin, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.getUserOrigin);
			return "";
		}
		return mChannel.getUserOrigin();
	}

	/**
	 * 是否显示退出弹框
	 */
	public boolean isShowExitDialog() {
		DyeUtil.createDyeId(ZSActionType.isShowExitDialog);
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.isShowExitDialog, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.isShowExitDialog);
			return false;
		}
		return mChannel.isShowExitDialog();
	}

	/**
	 * 进入平台中心
	 */
	public void enterPlatform(final Activity context, final IZSListener enterPlatformCallBackLister) {
		DyeUtil.createDyeId(ZSActionType.enterPlatform);
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.enterPlatform, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.enterPlatform);
			return;
		}

		// This adapter drops the channel's msg and posts the result to the main thread. Its
		// methods do not delete the enterPlatform dye id.
		IZSOpenListenter cals = new IZSOpenListenter() {

			@Override
			public void onSuccess(String msg) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						enterPlatformCallBackLister.onSuccess();
					}
				});

			}

			@Override
			public void onFailed(int code) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						enterPlatformCallBackLister.onFailed(code);
					}
				});

			}
		};
		mChannel.enterPlatform(context, cals);
	}

	/**
	 * 通知渠道获取用户Token等信息
	 */
	public void getThirdVerifiedInfo() {
		// The login and switch relays also call this after a successful login with a token.
		DyeUtil.createDyeId(ZSActionType.getThirdVerifiedInfo);
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.getThirdVerifiedInfo, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.getThirdVerifiedInfo);
			return;
		}

		mChannel.getThirdVerifiedInfo(ZSActionType.getThirdVerifiedInfo);
	}

	/**
	 * 实名制-渠道接入
	 */
	public void doRealNameVerify(final IZSListener cals) {
		DyeUtil.createDyeId(ZSActionType.doRealNameVerify);
		ZSLog.info("thirdReName", ZSActionType.doRealNameVerify, "暂不支持");
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.doRealNameVerify, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.doRealNameVerify);
			return;
		}
		// The dye id is deleted on the callback thread right after posting, so it is gone before
		// the game listener runs on the main thread.
		IZSOpenListenter listenter = new IZSOpenListenter() {

			@Override
			public void onSuccess(String msg) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						cals.onSuccess();
					}
				});
				DyeUtil.deleteDyeId(ZSActionType.doRealNameVerify);
			}

			@Override
			public void onFailed(int code) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						cals.onFailed(code);
					}
				});
				DyeUtil.deleteDyeId(ZSActionType.doRealNameVerify);
			}
		};
		mChannel.doRealNameVerify(listenter);
	}

	/**
	 * 显示浮标
	 *
	 */
	public void showFloatView(Activity context) {
		// The login and switch relays call this with m_activity, so it also runs after every
		// successful login.
		DyeUtil.createDyeId(ZSActionType.showFloatView);
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.showFloatView, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.showFloatView);
			return;
		}
		mChannel.showFloatView(context);
	}

	/**
	 * 隐藏浮标
	 */
	public void dismissFloatView(Activity context) {
		DyeUtil.createDyeId(ZSActionType.dismissFloatView);
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.dismissFloatView, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.dismissFloatView);
			return;
		}
		mChannel.dismissFloatView(context);
	}

	/**
	 * 上报数据
	 */
	public void reportData(Activity context, HashMap<String, Object> dataMap) {
		DyeUtil.createDyeId(ZSActionType.reportData);
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.reportData, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.reportData);
			return;
		}
		// Unlike the other forwarding methods, this one closes its own dye id after the channel
		// call returns.
		mChannel.reportData(context, dataMap);
		DyeUtil.deleteDyeId(ZSActionType.reportData);
	}

	/**
	 * 进入游戏
	 */
	public void setAntiAddictGameStart() {
		DyeUtil.createDyeId(ZSActionType.setAntiAddictGameStart);
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.setAntiAddictGameStart, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.setAntiAddictGameStart);
			return;
		}
		mChannel.setAntiAddictGameStart();
	}

	/**
	 * 退出游戏
	 */
	public void setAntiAddictGameEnd() {
		DyeUtil.createDyeId(ZSActionType.setAntiAddictGameEnd);
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.setAntiAddictGameEnd, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.setAntiAddictGameEnd);
			return;
		}
		mChannel.setAntiAddictGameEnd();
	}

	/**
	 * 查询已购商品信息
	 */
	public void doQueryPurchasesThird() {
		DyeUtil.createDyeId(ZSActionType.doQueryPurchasesThird);
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.doQueryPurchasesThird, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.doQueryPurchasesThird);
			return;
		}
		mChannel.doQueryPurchasesThird();
	}

	/**
	 * Both anti-addiction notifications check this listener and silently drop the notification
	 * when it is null.
	 */
	public void setAntiAddictionCallBack(IZSAntiAddictionListener listenter) {
		this.m_antiaddictionListener = listenter;
	}

	/**
	 * 游戏时长提示
	 */
	public void onTimeLimitNotify(final String ret) {
		if (m_antiaddictionListener != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					m_antiaddictionListener.onTimeLimitNotify(ret);
				}
			});
		}
	}

	/**
	 * 游戏登录时长
	 */
	public void onLoginLimitNotify(final String ret) {
		// The notice is posted to the main thread, so the game receives it on the UI thread even
		// if the channel calls from a worker thread.
		if (m_antiaddictionListener != null) {

			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					m_antiaddictionListener.onLoginLimitNotify(ret);
				}
			});

		}
	}

	/**
	 * 登录回调
	 */
	public void setLoginCallBack(IZSOpenListenter listenter) {
		// The setters only store the listener. The relays read the field when the posted runnable
		// runs, so the latest listener set gets the result.
		this.m_loginListener = listenter;
	}

	/**
	 * 登出回调
	 */
	public void setLogoutCallBack(IZSListener listenter) {
		this.m_logoutLister = listenter;
	}

	/**
	 * 退出弹框回调
	 */
	public void setExitCallBack(IZSListener listenter) {
		this.m_exitLister = listenter;
	}

	/**
	 * 支付回调
	 */
	public void setPayCallBack(IZSListener listenter) {
		this.m_payListener = listenter;
	}

	/**
	 * 切换账号回调
	 */
	public void setSwitchCallBack(IZSOpenListenter listenter) {
		this.m_switchListener = listenter;
	}

	/**
	 * 登录入口
	 * @param obj 如需要传入不同登录方式 bundle
	 * 1. obj = null 则我们使用默认的登陆方式
	 * 2.obj = bundle  key type 为需要使用的登陆方式，默认 -1,渠道默认登录
	 * 如果不支持则回调失败码 2050017
	 * 当type = 9 Facebook 登陆时bundle 内包含 key permissions  默认 public_profile
	 * 3. 当obj 中，充值的参数与登陆类型不对应时，我们默认使用type 来判断登陆方式
	 */
	public void doLogin(Bundle obj) {
		// The dye id is made current in ZSLog, so later log lines for this login carry it.
		final String  dykey = DyeUtil.createDyeId(ZSActionType.doLogin);
		ZSLog.setCurrentDyeId(dykey);
		if (!mInitSuccess) {
			// A failure before init goes through the login relay, so the game still gets it on the
			// main thread and the channel gets a report if it exists.
			m_loginCallBackListener.onFailed(ZSCodeConstants.ERR_INIT_CHANNEL_FAIL);
			DyeUtil.deleteDyeId(ZSActionType.doLogin);
			return;
		}
		// This channel name skips all bundle handling, including the null check, and hands the
		// bundle straight to the channel.
		if ("yingyongbao".equals(mChannelName)) {
			mChannel.doLogin(obj);
			return ;
		}
		// With OFFICIAL a bundle is required. With CHANNEL a null bundle falls through to the
		// channel's default login.
		if (obj == null && mChannelType == OFFICIAL) {
			m_loginCallBackListener.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
			return;
		}
		if (obj == null) {
			mChannel.doLogin(obj);
			return;
		}
		// A bundle without "type" gives -1, which selects the channel's own default login.
		int oType = obj.getInt("type", -1);
		ZSLog.info(TAG, "login type: " + oType);
		switch (oType) {
			case -1: { // 渠道默认登录
				mChannel.doLogin(obj);
				break;
			}
			// The mobile, smscode and smskey values are required, while password is optional.
			// "regist" set to true routes to registration instead of login.
			case ZSLoginConstants.LOGIN_TYPE_VALUE_MOBILE: { // 手机号
				String mobile = obj.getString("mobile", "");
				String smsCode = obj.getString("smscode", "");
				String smsKey = obj.getString("smskey", "");
				String password = obj.getString("password", "");
				boolean isRegist = obj.getBoolean("regist", false);
				if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(smsKey)) {
					m_loginCallBackListener.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
					return;
				}
				ChannelUtil.this.doLoginMobile(mobile, smsCode, smsKey, password, isRegist,ZSActionType.doLogin);
				break;
			}
			// Quick login accepts an empty openid, unlike the switch and local cases below, which
			// fail on it.
			case ZSLoginConstants.LOGIN_TYPE_VALUE_QUICK: { // 快速登录
				String openIdS = obj.getString("openid", "");
				ChannelUtil.this.doLoginQuick(openIdS,ZSActionType.doLogin);
				break;
			}
			case ZSLoginConstants.LOGIN_TYPE_VALUE_SWITCH: { // 切换账号
				String openIdS = obj.getString("openid", "");
				if (TextUtils.isEmpty(openIdS)) {
					m_loginCallBackListener.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
					return;
				}
				ChannelUtil.this.doLoginSwitch(openIdS,ZSActionType.doLogin);
				break;
			}
			case ZSLoginConstants.LOGIN_TYPE_VALUE_LOCAL: { // 本地账号
				String openId = obj.getString("openid", "");
				if (TextUtils.isEmpty(openId)) {
					m_loginCallBackListener.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
					return;
				}
				ChannelUtil.this.doLoginLocal(openId,ZSActionType.doLogin);
				break;
			}
			// Both account and password must be non-empty. "regist" chooses between registration
			// and login as in the mobile case.
			case ZSLoginConstants.LOGIN_TYPE_VALUE_ACCOUNT: { // 账号密码
				String account = obj.getString("account", "");
				String password = obj.getString("password", "");
				boolean isRegist = obj.getBoolean("regist", false);
				if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
					m_loginCallBackListener.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
					return;
				}
				ChannelUtil.this.doLoginAccount(account, password, isRegist,ZSActionType.doLogin);
			}
			break;
			case ZSLoginConstants.LOGIN_TYPE_VALUE_TOURIST: { // 游客
				ChannelUtil.this.doLoginVisitor(ZSActionType.doLogin);
			}
			break;
			case ZSLoginConstants.LOGIN_TYPE_VALUE_WECHAT: { // 微信
				ChannelUtil.this.doLoginWechat(ZSActionType.doLogin);
			}
			break;
			case ZSLoginConstants.LOGIN_TYPE_VALUE_QQ: { // QQ
				ChannelUtil.this.doLoginQQ(ZSActionType.doLogin);
			}
			break;
			case ZSLoginConstants.LOGIN_TYPE_VALUE_FACEBOOK: { // Facebook
				// The whole bundle is passed on so doLoginFaceBook can read the optional
				// "permissions" key.
				ChannelUtil.this.doLoginFaceBook(obj,ZSActionType.doLogin);
			}
			break;
			case ZSLoginConstants.LOGIN_TYPE_VALUE_GOOGLE: { // Google
				ChannelUtil.this.doLoginGoogle(ZSActionType.doLogin);
			}
			break;
			default:
				// Any type not listed above fails with the parameter error through the login
				// relay.
				m_loginCallBackListener.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
				break;
		}
	}

	private void doLoginFaceBook(Bundle bundle,ZSActionType actionType) {
		LOGI("doLoginFaceBook",ZSActionType.doLoginFaceBook);
		// This defaults to "public_profile" when the bundle has no permissions entry.
		String permissions = bundle.getString("permissions", "public_profile");
		ZSController.getInstance().doLoginFaceBook(permissions,m_loginCallBackListener,actionType);
	}

	private void doLoginLocal(String openId,ZSActionType actionType) {
		LOGI("doLoginLocal",actionType);
		// Each login helper passes m_loginCallBackListener to ZSController, so every result comes
		// back through the same login relay.
		ZSController.getInstance().doLoginLocal(openId,m_loginCallBackListener,actionType);
	}

	private void doLoginSwitch(String openId, ZSActionType actionType) {
		LOGI("doLoginSwitch",ZSActionType.doLogin);
		ZSController.getInstance().doLoginSwitch(openId,m_loginCallBackListener,actionType);
	}
	private void doLoginVisitor(ZSActionType actionType) {
		LOGI("doLoginVisitor",ZSActionType.doLogin);
		ZSController.getInstance().doLoginVisitor(m_loginCallBackListener,actionType);
	}


	private void doLoginQuick(String OpenId, ZSActionType actionType) {
		LOGI("doLoginQuick",ZSActionType.doLogin);
		ZSController.getInstance().doLoginQuick(OpenId,m_loginCallBackListener,actionType);
	}

	private void doLoginMobile(String mobile, String smsCode, String smsKey, String password, boolean isRegist,ZSActionType actionType) {
		LOGI(String.format("login doLoginMobile: %s",mobile),actionType);
		// The password is used only in the registration branch. A plain mobile login sends just
		// the SMS values.
		if (isRegist) {
			ZSController.getInstance().doRegiestMobile(mobile, smsCode, smsKey, password, m_loginCallBackListener,actionType);
		} else {
			ZSController.getInstance().doLoginMobile(mobile, smsCode, smsKey, m_loginCallBackListener,actionType);
		}
	}

	private void doLoginAccount(String account,String password,boolean isRegist,ZSActionType actionType) {
		LOGI(String.format("login doLoginAccount: %s",account),actionType);
		if (isRegist) {
			ZSController.getInstance().doRegistAccount(account, password, m_loginCallBackListener,actionType);
		} else {
			ZSController.getInstance().doLoginAccount(account, password, m_loginCallBackListener,actionType);
		}
	}

	private void doLoginWechat(ZSActionType actionType) {
		LOGI("doLoginWechat",actionType);
		ZSController.getInstance().doLoginWechat(m_loginCallBackListener,actionType);
	}

	private void doLoginQQ(ZSActionType actionType) {
		LOGI("doLoginQQ",actionType);
		ZSController.getInstance().doLoginQQ(m_loginCallBackListener,actionType);
	}

	private void doLoginGoogle(ZSActionType actionType) {
		LOGI("doLoginGoogle",actionType);
		ZSController.getInstance().doLoginGoogle(m_loginCallBackListener,actionType);
	}

	/**
	 * Empty messages are skipped, so nothing is logged for them.
	 */
	protected void LOGI(String msg,ZSActionType actionType) {
		if(!TextUtils.isEmpty(msg)){
			ZSLog.info(TAG,actionType,msg);
		}
	}

	/**
	 * 登出
	 *
	 */
	public void doLogout() {
		String  dykey = DyeUtil.createDyeId(ZSActionType.doLogout);
		ZSLog.setCurrentDyeId(dykey);
		// As in doLogin, failure before init is sent through the relay so the game is always
		// notified.
		if (!mInitSuccess) {
			m_logoutCallBackLister.onFailed(ZSCodeConstants.ERR_INIT_CHANNEL_FAIL);
			DyeUtil.deleteDyeId(ZSActionType.doLogout);
			return;
		}
		mChannel.doLogout();
	}

	/**
	 * 切换账号
	 *
	 */
	public void doSwitchAccount() {
		String  dykey = DyeUtil.createDyeId(ZSActionType.doSwitchAccount);
		ZSLog.setCurrentDyeId(dykey);
		if (!mInitSuccess) {
			m_switchCallBackListener.onFailed(ZSCodeConstants.ERR_INIT_CHANNEL_FAIL);
			DyeUtil.deleteDyeId(ZSActionType.doSwitchAccount);
			return;
		}
		// The result arrives later through m_switchCallBackListener, which the channel received in
		// initApplication.
		mChannel.doSwitchAccount();
	}

	/**
	 * 退出
	 *
	 */
	public void doExit() {
		String  dykey = DyeUtil.createDyeId(ZSActionType.doExit);
		ZSLog.setCurrentDyeId(dykey);
		if (!mInitSuccess) {
			m_exitCallBackLister.onFailed(ZSCodeConstants.ERR_INIT_CHANNEL_FAIL);
			DyeUtil.deleteDyeId(ZSActionType.doExit);
			return;
		}
		// The exit result comes back through m_exitCallBackLister on the main thread.
		mChannel.doExit();
	}

	/**
	 * 支付
	 *
	 */
	public void doPay(ZSPayInfo payInfo) {
		String  dykey = DyeUtil.createDyeId(ZSActionType.doPay);
		ZSLog.setCurrentDyeId(dykey);
		// Payment needs both a successful init and a logged-in state from ZSDataCache. Each
		// failure goes through the pay relay with its own code.
		if (!mInitSuccess) {
			m_payCallBackListener.onFailed(2050016);
			DyeUtil.deleteDyeId(ZSActionType.doPay);
			return;
		}
		if (!ZSDataCache.getInstance().isLoginStatus()) {
			m_payCallBackListener.onFailed(2050020);
			DyeUtil.deleteDyeId(ZSActionType.doPay);
			return;
		}
		mChannel.doPay(payInfo);
	}
	
	/**
	 * These lifecycle forwards must be called by the game from its Activity callbacks. Before a
	 * successful init they only log.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, "channel init fail...");
			return;
		}
		mChannel.onConfigurationChanged(newConfig);
	}

	public void onCreate(Activity context) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, "channel init fail...");
			return;
		}
		mChannel.onCreate(context);
	}

	public void onStart(Activity context) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, "channel init fail...");
			return;
		}
		mChannel.onStart(context);
	}

	public void onResume(Activity context) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.onResume,"channel init fail...");
			return;
		}
		mChannel.onResume(context);
	}

	public void onPause(Activity context) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.onPause,"channel init fail...");
			return;
		}
		mChannel.onPause(context);
	}

	public void onStop(Activity context) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.onStop,"channel init fail...");
			return;
		}
		mChannel.onStop(context);
	}

	public void onRestart(Activity context) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.onRestart,"channel init fail...");
			return;
		}
		mChannel.onRestart(context);
	}

	public void onDestroy(Activity context) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.onDestroy, "channel init fail...");
			return;
		}
		mChannel.onDestroy(context);
	}

	public void onNewIntent(Activity context, Intent intent) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.onNewIntent,"channel init fail...");
			return;
		}
		mChannel.onNewIntent(context, intent);
	}

	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.onActivityResult,"channel init fail...");
			return;
		}
		mChannel.onActivityResult(context, requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.onRequestPermissionsResult,"channel init fail...");
			return;
		}
		mChannel.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
	}

	private void parseData(Application application) {
		// Keys are read in order, and the method returns at the first empty one. Later fields keep
		// their defaults of "" or 0.
		mChannelName = ZSProperties.getValue(application, "channelName", ZSActionType.initApplication);
		if (TextUtils.isEmpty(mChannelName)) {
			return;
		}
		String channeType = ZSProperties.getValue(application, "channelType", ZSActionType.initApplication);
		if (TextUtils.isEmpty(channeType)) {
			return;
		}
		// channelType must be a decimal integer string such as "2". Integer.valueOf throws
		// NumberFormatException otherwise, and nothing in this method catches it.
		mChannelType = Integer.valueOf(channeType);
		mChannelPath = ZSProperties.getValue(application, "channelPath", ZSActionType.initApplication);
		if (TextUtils.isEmpty(mChannelPath)) {
			return;
		}
		mChannelData = ZSProperties.getValue(application, "channelData", ZSActionType.initApplication);
		if (TextUtils.isEmpty(mChannelData)) {
			return;
		}
		// If parsing fails, mChannelDataJson keeps its earlier value, which is null on the first
		// call.
		try {
			mChannelDataJson = new JSONObject(mChannelData);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}


	/**
	 * 渠道版本
	 */
	public String getVersion() {
		DyeUtil.createDyeId(ZSActionType.getVersion);
		// "1.0" is returned when the channel is not initialized.
		if (!mInitSuccess) {
			ZSLog.error(TAG, ZSActionType.getVersion, "channel init fail...");
			DyeUtil.deleteDyeId(ZSActionType.getVersion);
			return "1.0";
		}
		return mChannel.getVersion();
	}
	/***
	 * true 表示从游戏中心启动
	 *
	 */
	public boolean isStartFromGameCenter() {
		// Returns false when initApplication has not created mChannel.
		if (mChannel == null) {
			ZSLog.error(TAG, "isStartFromGameCenter fail, channel init fail...");
			return false;
		}
		// The guard tests mChannel rather than mInitSuccess, so this still reaches a channel whose
		// own initApplication returned false.
		return mChannel.isStartFromGameCenter();
	}


	/**
	 * 是否支持对应方法
	 */
	public boolean isSupportPluginFunction(@NotNull String modthodName) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, "isSupportPluginFunction fail, channel init fail...");
			return false;
		}
		ZSLog.info(TAG, "isSupportPluginFunction： " + modthodName);
		// The answer comes only from the channel's isSupport. The log lines record the method name
		// asked about and the result.
		boolean staus = mChannel.isSupport(modthodName);
		ZSLog.info(TAG, "modthodName ： " + staus);
		return staus;
	}

	/**
	 * 调用对应方法
	 * @param  modthodName
	 * @param  infos
	 */
	public Object callFunction(@NotNull String modthodName, Object[] infos) {
		if (!mInitSuccess) {
			ZSLog.error(TAG, "callFunction fail, channel init fail...");
			return null;
		}
		try {
			ZSLog.info(TAG, "callFunction:  " + modthodName);
			// The public method callFunction(String, Object[]) is looked up on the channel's
			// runtime class, including inherited public methods.
			Class[] parameterTypes = {String.class, Object[].class};
			Method changeMethod = mChannel.getClass().getMethod("callFunction", parameterTypes);
			Object[] cParams = {modthodName, infos};
			// A missing method or an exception inside the call is caught below, and null is
			// returned. Callers cannot tell that case apart from a method that returns null.
			return changeMethod.invoke(mChannel, cParams);
		} catch (Exception e) {
			ZSLog.info(TAG, "callFunction error:   " + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
}
