/*
 * Decides whether the logged-in user's access token is close enough to expiry to renew before
 * certain requests, and renews it either by logging in again with stored account and password or
 * by a refresh_token grant. Both renewal methods clear the shared static referStatus, post to the
 * token URL through ZSHttpUtil.postSync, and return whatever referStatus holds once postSync
 * returns. Their listeners' onSuccess write the new token into the stored UserBean and the
 * ZSDataCache session, and only then set the flag true. The class lock keeps the two renewals from
 * overwriting each other's flag.
 */
package com.solratec.network;

import android.os.Bundle;
import android.text.TextUtils;

import com.solratec.listener.IZSHttpListenter;
import com.solratec.model.UserBean;
import com.solratec.util.URLUtil;
import com.solratec.zscommon.LoginParams;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zscommon.ZSUserBeanMgr;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.HashMap;

import org.json.JSONObject;

public class TokenUtils {

	private static String TAG = "TokenUtils";
	/**
	 * Shared result flag: each renewal call resets it to false, and only a successful token
	 * response sets it true.
	 */
	private static boolean referStatus = false;
	
	/**
	 * Returns true only when the session is logged in, the tag is in the renew list, a login user
	 * exists, and less than a tenth of the token lifetime remains. Example: expires_in stored as
	 * 7,200,000 ms gives checktime 720,000, so the token counts as expired once under 12 minutes
	 * are left.
	 */
	public static boolean isTokenExpired(int tag,ZSActionType actionType){
		boolean isExpired = false;
		if (ZSDataCache.getInstance().isLoginStatus()) {
			if (isNeedReferToken(tag)){
				UserBean mUser = ZSDataCache.getInstance().getLoginUser();
				if (mUser != null) {
					long endtime = mUser.getExpires_end();
					long nowtime = System.currentTimeMillis();
					// refresh once less than a tenth of the lifetime is left
					long checktime = (long)(mUser.getExpires_in()*0.1);
					ZSLog.info(TAG, actionType, "token有效期 "+ mUser.getExpires_in() / 1000L+"秒");
					ZSLog.info(TAG, actionType, "token有效期剩余"+ (endtime - nowtime) / 1000L+"秒");
					// A token already past its end time gives a negative remainder, which is also
					// below checktime.
					if ((endtime - nowtime) < checktime) {
						isExpired = true;
					}
				}
			}
		}
		return isExpired;
	}
	
	// request tags whose calls need a valid token
	private static boolean isNeedReferToken(int tag){
		boolean isNeed = false;
		switch (tag) {
		case 2:
		case 5:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 15:
		case 23:
		case 24:
		case 27:
		case 32:
		case 34:
        	isNeed = true;
        	break;
        default:
			break;
		}
		return isNeed;
	}
	
	// mask a secret value so it is not written to the log
	private static String mask(String value){
		// TextUtils.isEmpty also covers null, so the log still shows whether a value was present
		// without showing it.
		return TextUtils.isEmpty(value) ? "" : "***";
	}
	
	/**
	 * Sends a request only for login type 1 or 2 with a non-empty stored account and password. In
	 * every other case it logs and returns false.
	 */
	public static synchronized boolean loginAccountSync (String openId,ZSActionType actionType){
		referStatus = false;
		UserBean user = ZSUserBeanMgr.getInstance().getAccount(openId);
		if (user == null){
			ZSLog.error(TAG, actionType, "无玩家数据");
		}else{
			int lt = user.getLoginType();
			if (lt == 1 || lt == 2){
				if(!TextUtils.isEmpty(user.getAccount()) && !TextUtils.isEmpty(user.getPassword())){
					ZSLog.info(TAG, actionType, "符合自动登录条件");
					IZSHttpListenter listenter = new IZSHttpListenter(4) {
						
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jObject = new JSONObject(result);
								Boolean success;
								// A response without a "success" field defaults to true and is
								// treated as a token result.
								success = jObject.optBoolean("success", true);
								// The action type stored in the listener's bundle is an enum
								// ordinal, turned back into a ZSActionType through values().
								int actionTypeNum = getBoudle().getInt("ZSActionTypeKey");
								ZSActionType actionType = ZSActionType.values()[actionTypeNum];
								if (!success) {
									int code = jObject.optInt("code");
									String errormsg = jObject.optString("error");
									ZSLog.info(TAG, actionType,"get token result code :"+code);
									ZSLog.info(TAG, actionType,"get token result error :"+errormsg);
								} else {
									String token = jObject.optString("access_token");
									String token_type = jObject.optString("token_type");
									String refresh_token = jObject.optString("refresh_token");
									String openId = jObject.optString("openid");
									// expires_in arrives in seconds and is stored in milliseconds:
									// 3600 becomes an expires_in of 3,600,000 and an end time of
									// now plus that.
									long expires_in = jObject.optInt("expires_in");
									System.out.println("Thread print login callback--" + Thread.currentThread().getName());
									
									ZSLog.info(TAG, actionType,"get token success-> token :"+mask(token));
									ZSLog.info(TAG, actionType,"get token success-> token_type :"+token_type);
									ZSLog.info(TAG, actionType,"get token success-> refresh_token :"+mask(refresh_token));
									ZSLog.info(TAG, actionType,"get token success-> openId :"+openId);
									ZSLog.info(TAG, actionType,"get token success-> expires_in :"+expires_in);

									//根据openid获取上个token
									UserBean bean = ZSUserBeanMgr.getInstance().getAccount(openId);
									bean.setExpires_in(expires_in * 1000L);
									bean.setExpires_end(System.currentTimeMillis() + expires_in * 1000L);
									bean.setRefreshToken(refresh_token);
									bean.setTokenType(token_type);
									bean.setToken(token);
									bean.setOpenId(openId);

									if (!TextUtils.isEmpty(jObject.optString("nickname")))
										bean.setNickName(jObject.optString("nickname"));

									// Saves the updated bean back before the session cache is
									// switched to this user.
									ZSUserBeanMgr.getInstance().addUserBean(bean, this.getActionType());

									ZSDataCache.getInstance().setLoginOpenId(openId);
									ZSDataCache.getInstance().setLoginStatus(true);
									ZSDataCache.getInstance().setTokenType(token_type);
									ZSDataCache.getInstance().setAccessToken(token);
									referStatus = true;
								}
							} catch (Exception je) {
								je.printStackTrace();
							}
						}
					};
					// Starts from the common login parameters, then adds the credentials and
					// password grant type.
					HashMap<String, Object> maps = LoginParams.getLoginMaps(actionType);
					try {
						maps.put("account", user.getAccount());
						maps.put("password", user.getPassword());
						maps.put("grant_type", "openplatformpwd");
						maps.put("type", "2");
					} catch (Exception e) {
						e.printStackTrace();
					}
					ZSHttpUtil.postSync(URLUtil.getUrlToken(), maps, listenter, actionType);
				}
			}
		}
		return referStatus;
	}
	
	/**
	 * Needs a stored user whose openId matches the argument. Users that are not formal are
	 * re-logged in with credentials, and refresh_token renewal runs only when a refresh token is
	 * stored.
	 */
	public static synchronized boolean referTokenSync(String openId,ZSActionType actionType){
		referStatus = false;
		UserBean user = ZSUserBeanMgr.getInstance().getAccount(openId);
		if (user == null || !user.getOpenId().equals(openId)){
			ZSLog.error(TAG, actionType, "无玩家数据");
		}else{
			boolean isFormal = user.getIsFormal();
			if (!isFormal){
				// The return value is not read here. loginAccountSync leaves its outcome in
				// referStatus, which this method then returns, and the reentrant class lock lets
				// the nested synchronized call proceed.
				loginAccountSync(user.getOpenId(), actionType);
			}else{
				String refresh_token = user.getRefreshToken();
				if (TextUtils.isEmpty(refresh_token)){
					ZSLog.error(TAG, actionType, "玩家数据refresh_token 异常");
				}else{
					ZSLog.info(TAG, actionType, "doRefrshToken refresh_token: "+mask(refresh_token));
					// Unlike the login path, the refresh request is built from an empty map, with
					// only the grant type, refresh token and scope list.
					HashMap<String, Object> maps = new HashMap<String, Object>();
					maps.put("grant_type", "refresh_token");
					maps.put("refresh_token", refresh_token);
					maps.put("scope", "packageapi gateway pushapi redeemmallapi datareportapi offline_access playerapi advertiseapi merchantapi commonapi");
					
					IZSHttpListenter listenter = new IZSHttpListenter(31) {
						
						@Override
						public void onSuccess(String result) {
							int actionTypeNum = getBoudle().getInt("ZSActionTypeKey");
							ZSActionType actionType = ZSActionType.values()[actionTypeNum];
							try {
								ZSLog.info(TAG, actionType,"refer token result onSuccess");
								JSONObject jObject = new JSONObject(result);
								Boolean success = jObject.optBoolean("success", true);
			
								if (!success) {
									int code = jObject.optInt("code");
									String errormsg = jObject.optString("error");
									ZSLog.info(TAG, actionType,"refer token result code :"+code);
									ZSLog.info(TAG, actionType,"refer token result error :"+errormsg);
								} else {
									String token = jObject.optString("access_token");
									String token_type = jObject.optString("token_type");
									String refresh_token = jObject.optString("refresh_token");
									long expires_in = jObject.optInt("expires_in");
									
									ZSLog.info(TAG, actionType,"refer token success-> token :"+mask(token));
									ZSLog.info(TAG, actionType,"refer token success-> token_type :"+token_type);
									ZSLog.info(TAG, actionType,"refer token success-> refresh_token :"+mask(refresh_token));
									ZSLog.info(TAG, actionType,"refer token success-> expires_in :"+expires_in);
									
									// Looks up the bean by the openId passed to the method,
									// captured by the callback, since the refresh response is not
									// read for an openid.
									UserBean bean = ZSUserBeanMgr.getInstance().getAccount(openId);
									bean.setExpires_in(expires_in * 1000L);
									bean.setExpires_end(System.currentTimeMillis() + expires_in * 1000L);
									bean.setRefreshToken(refresh_token);
									bean.setTokenType(token_type);
									bean.setToken(token);
									
									if (!TextUtils.isEmpty(jObject.optString("nickname")))
										bean.setNickName(jObject.optString("nickname"));
										
									ZSUserBeanMgr.getInstance().addUserBean(bean, this.getActionType());
									
									// The login openId in the cache is not changed here, because
									// the refresh is for the same user.
									ZSDataCache.getInstance().setLoginStatus(true);	// 登录成功
									ZSDataCache.getInstance().setTokenType(token_type);
									ZSDataCache.getInstance().setAccessToken(token);
									referStatus = true;
								}
							} catch (Exception je) {
								je.printStackTrace();
								ZSLog.info(TAG, actionType,"refer token fail-> Exception :"+je.getMessage());
							}
						}
					};
					// Attaches the user's openId to the listener before posting.
					Bundle bundle = new Bundle();
					bundle.putString("openId", user.getOpenId());
					listenter.setBoudle(bundle);
					ZSHttpUtil.postSync(URLUtil.getUrlToken(), maps, listenter, actionType);
				}
			}
		}
		return referStatus;
	}
}
