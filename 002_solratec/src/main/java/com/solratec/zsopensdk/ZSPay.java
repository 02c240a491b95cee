/*
 * Builds a signed payment order, posts it to the server and routes the reply either to a web
 * payment screen or to a payment plugin. initActivity must be called first. pay checks login, the
 * platform public key and the activity, and fills payInfo with values from the cache (openId,
 * extInfo, appVersion, channelSubCode, component codes, and appId for some typeCodes). It then
 * signs a map of fields with HMAC-SHA256, keyed by app key plus token header, and hands off to
 * payV. payV serializes the whole object with Gson and posts it. onActivityResult reports back
 * through the callback payV stored, and getPayWay queries the available payment ways for an
 * amount.
 */
package com.solratec.zsopensdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solratec.common.ZSVersions;
import com.solratec.listener.IZSHttpListenter;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.model.ZSPayInfoV;
import com.solratec.network.ZSHttpUtil;
import com.solratec.opencore.ZSApplication;
import com.solratec.opencore.ZSOpenCore;
import com.solratec.opencore.ZSPayInfo;
import com.solratec.plugin.ZSPlugin;
import com.solratec.util.DeviceUtil;
import com.solratec.util.HmacSHA256Util;
import com.solratec.util.URLUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZSPay {

	private static String TAG = "ZSPay";
	/**
	 * Set by initActivity. pay fails early while this is null, and payV uses it to launch the web
	 * payment screen and external views.
	 */
	private static Activity sActivity;
	
	/**
	 * Callback of the most recent payV call, kept so onActivityResult can report after the web
	 * payment screen returns; each new payment overwrites it.
	 */
	private static IZSOpenListenter mPayCallBack;
	/**
	 * Bound to the main looper: pay's wrapper posts every result through it, so the caller's
	 * listener runs on the UI thread whichever thread reported.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Copies the caller-facing order fields and forces platformType to 0; fields not copied
	 * (appId, device, isPloy, extInfo and others) keep ZSPayInfoV defaults until pay fills some of
	 * them.
	 */
	public static ZSPayInfoV transformationPayinfo(ZSPayInfo payInfo){
		ZSPayInfoV pv = new ZSPayInfoV();
		pv.setAmount(payInfo.getAmount());
		pv.setDesc(payInfo.getDesc());
		pv.setExtData(payInfo.getExtData());
		pv.setName(payInfo.getName());
		pv.setNotifyUrl(payInfo.getNotifyUrl());
		pv.setOrderNO(payInfo.getOrderNO());
		pv.setProductId(payInfo.getProductId());
		pv.setQuantity(payInfo.getQuantity());
		pv.setTypeCode(payInfo.getTypeCode());
		pv.setPlatformType(0);
		return pv;
	}
	/**
	 * Builds on transformationPayinfo, then clears appId, sets isPloy to 0 and replaces typeCode
	 * with "none", so pay's typeCode branch sets no appId and the signed map carries appId as an
	 * empty string.
	 */
	public static ZSPayInfoV transformationChannelPayinfo(ZSPayInfo payInfo){
		ZSPayInfoV pv = transformationPayinfo(payInfo);
		pv.setAppId("");
		pv.setIsPloy(0);
		pv.setTypeCode("none");
		return pv;
	}
	

	
	/**
	 * Stored statically, so a later call replaces the activity used by every following payment.
	 */
	public static void initActivity(Activity activity) {
		sActivity = activity;
	}
	/**
	 * Checks run in a fixed order (login, platform public key, activity), and the first that fails
	 * reports its code and returns before any request. Otherwise it writes derived fields into the
	 * caller's payInfo object, signs and calls payV.
	 */
	public static void pay(ZSPayInfoV payInfo, final IZSOpenListenter scallback){

		// Posts success and failure to the main thread and tolerates a null scallback. This
		// wrapper, not scallback, is what the early checks, payV and the plugins receive.
		IZSOpenListenter callback  = new IZSOpenListenter() {
		
			@Override
			public void onSuccess(final String msg) {
				ZSPay.mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if(scallback != null){
							scallback.onSuccess(msg);
						}
						
					}
				});
			}
			
			@Override
			public void onFailed(final int errorCode) {
				ZSPay.mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if(scallback != null){
							scallback.onFailed(errorCode);
						}
						
					}
				});
				
			}
		};
		
		
		if(!ZSDataCache.getInstance().isLoginStatus()){
			callback.onFailed(2050020);
			return;
		}
		// Only the presence of the platform public key is checked; the signature below does not
		// use it.
		String pk = ZSDataCache.getInstance().getPlatformPublicKey();
		if(TextUtils.isEmpty(pk)){
			callback.onFailed(2050022);
			return ; 
		}

		if(sActivity == null){
			callback.onFailed(2010001);
			return ;
		}
		
		// Any exception while building or signing, including from JSONObject.put, reports 2050017
		// instead of propagating.
		try{
			int isPloy = payInfo.getIsPloy();
			int platformType = payInfo.getPlatformType();
			String orderNO = payInfo.getOrderNO();
			BigDecimal amount = payInfo.getAmount();
			String productId = payInfo.getProductId();
			int quantity = payInfo.getQuantity();
			String name = payInfo.getName();
			String desc = payInfo.getDesc();
			String extData = payInfo.getExtData();
			int device = payInfo.getDevice();
			
			String typeCode = payInfo.getTypeCode();
			String openId = ZSDataCache.getInstance().getLoginOpenId();
			// openId comes from the login cache and overwrites any value the caller set.
			payInfo.setOpenId(openId);
			String notifyUrl = payInfo.getNotifyUrl();
			
			String extInfo = payInfo.getExtInfo();
			// Generated only when the caller left extInfo empty; a caller-supplied value is sent
			// and signed unchanged.
			if(TextUtils.isEmpty(extInfo)){
				JSONObject exeinfot = new JSONObject();
				exeinfot.put("appType", "AND_SDK");
				exeinfot.put("appName",DeviceUtil.getAppName(ZSActionType.doPay));
				exeinfot.put("appIdentity",ZSApplication.getApplication().getPackageName() );
				extInfo = exeinfot.toString();
				payInfo.setExtInfo(extInfo);
			}
			// Concatenating with an empty string gives the version code's decimal text, e.g. 42
			// becomes "42".
			String appVersion = DeviceUtil.getAppVersionCode(ZSActionType.doPay) + "";
			payInfo.setAppVersion(appVersion);
			
			String channelSubCode = ZSDataCache.getInstance().getPackageCode();
			payInfo.setChannelSubCode(channelSubCode);
			// Sent with the order and included in the signed map below.
			payInfo.setComponentTypeCodes(getComponentTypeCodes());
			
			// A null typeCode matches none of these checks and leaves appId as the caller set it.
			if("wechat".equals(typeCode)){
				payInfo.setAppId(ZSDataCache.getInstance().getWxAppId());	
			} else if("alipay".equals(typeCode)){
				payInfo.setAppId(ZSDataCache.getInstance().getAlipayAppId());
			} else if("qqwallet".equals(typeCode)){
				
			}else if("union".equals(typeCode)){
			}
			// Read back after the branch, so for typeCodes other than wechat and alipay appId is
			// whatever the caller or transformationChannelPayinfo set.
			String appId = payInfo.getAppId();
			
			// Each value is taken after it was written into payInfo, so the signed map and the
			// object payV serializes carry the same values.
			Map<String, Object> list = new HashMap<String, Object>();
			list.put("amount", amount);
			list.put("appId", appId);
			list.put("appVersion", appVersion);
			list.put("channelSubCode", channelSubCode);
			list.put("componentTypeCodes", payInfo.getComponentTypeCodes());
			list.put("desc", desc);
			list.put("device", device);
			list.put("extData", extData);
			list.put("extInfo", extInfo);
			list.put("isPloy", isPloy);
			list.put("name", name);
			list.put("notifyUrl", notifyUrl);
			list.put("openId", openId);
			list.put("orderNO", orderNO);
			list.put("platformType", platformType);
			list.put("productId", productId);
			list.put("quantity", quantity);
			list.put("typeCode", typeCode);
			
			String mToken = ZSDataCache.getInstance().getAccessToken();
			String mTokenType = ZSDataCache.getInstance().getTokenType();
			// e.g. app key "k", type "Bearer" and token "t" give the secret "kBearer t"; a null
			// type or token becomes the text "null" through string concatenation.
			String tokenHeader = mTokenType + " " + mToken;
			String secret = ZSDataCache.getInstance().getAppKey() + tokenHeader;
			
			// sign, signType and version are set on payInfo only after this, so they are not among
			// the signed fields.
			String sign = HmacSHA256Util.SignDesposit(list, secret, ZSActionType.doPay);
			String signType = "HMACSHA256";
			ZSLog.info(TAG, ZSActionType.doPay, "sign=" + sign);
			
			
			String version = ZSVersions.getInstance().getSdkVersion();
			
			payInfo.setSign(sign);
			payInfo.setSignType(signType);
			payInfo.setVersion(version);
		
			payV(payInfo, callback);
			
		}catch (Exception e) {
			e.printStackTrace();
			
			callback.onFailed(2050017);
			return;
		}
	
	
	}
	
	/**
	 * Must be forwarded from the host activity. Any return under request code 10701 reports
	 * 2050023 to the latest payment callback, whatever resultCode or data hold; other request
	 * codes are ignored.
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

		if(requestCode == 10701){
			if(mPayCallBack != null){
				ZSLog.info(TAG, ZSActionType.doPay, "ZSPayWebActivity回传");
				mPayCallBack.onFailed(2050023);
			}
		}
	}
	
	private static void payV(ZSPayInfoV payInfo, IZSOpenListenter callback){
		
		mPayCallBack = callback;
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		String params = gson.toJson(payInfo);
		
		ZSLog.info(TAG, ZSActionType.doPay, "下单请求参数：" + params);
		// A nonzero code fails with that code. With code 0, behavior 1 opens data as a URL in the
		// web payment screen; otherwise gateway, and for some gateways method, picks a plugin.
		IZSHttpListenter listenter = new IZSHttpListenter(5, callback) {
			
			@Override
			public void onSuccess(String msg) {
				ZSLog.debug(TAG, ZSActionType.doPay, "下单请求結果：" + msg);
				try {
					JSONObject obj = new JSONObject(msg);
					int code = obj.optInt("code");
					// optInt yields 0 when code is missing, so a reply without code is handled as
					// success.
					if(code != 0){
						mCallBack.onFailed(code);
					}else{
						int behavior = obj.optInt("behavior");
						String data = obj.optString("data");
						if(behavior == 1){ // html pay
							try{
								Intent intent2 = new Intent();
								// The result of this screen returns through onActivityResult with
								// request code 10701, which the host must forward.
								intent2.setClassName(sActivity.getPackageName(), "com.solratec.opencore.ZSPayWebActivity");
								intent2.putExtra("url", data);
								ZSLog.debug(TAG, ZSActionType.doPay, "now time ："+System.currentTimeMillis());
								sActivity.startActivityForResult(intent2, 10701);
								
							}catch(Exception e){
								ZSLog.debug(TAG, ZSActionType.doPay, "Exception ："+e.getMessage());
								Uri uri = Uri.parse(data);  
					            Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
					            sActivity.startActivity(intent);
					            mCallBack.onFailed(2050023);
							}

						}else{
							// gateway and method default to 0 when absent; gateway 0 falls to the
							// final else and reports success with the raw reply.
							int gateway = obj.optInt("gateway");
							int method = obj.optInt("method");
							String orderNO = obj.optString("orderNO");
							ZSLog.info(TAG, ZSActionType.doPay, "orderNO：" + orderNO);
							ZSLog.info(TAG, ZSActionType.doPay, "gateway：" + gateway);
							if(gateway == 200){
								if (ZSPlugin.getInstance().isSupportPluginFunction("aliPay", "pay")) {
									// Plugins receive the wrapper callback and report the outcome
									// themselves; a plugin lacking the function gives 2050014.
									Object[] oArray = {data, callback};
								    ZSPlugin.getInstance().callFunction("aliPay", "pay", oArray);
								} else {
									callback.onFailed(2050014);
								}
							}else if(gateway == 201){
								if (ZSPlugin.getInstance().isSupportPluginFunction("wechat", "recharge")) {
									Object[] oArray = {data, callback};
								    ZSPlugin.getInstance().callFunction("wechat", "recharge", oArray);
								} else {
									callback.onFailed(2050014);
								}
							}else if (gateway == 323){
								//googleplay
								ZSLog.info(TAG, ZSActionType.doPay, "google play ");
								if (ZSPlugin.getInstance().isSupportPluginFunction("googleplay", "pay")) {
									// This path passes the server's orderNO and the product id
									// instead of data.
									Object[] oArray = {orderNO, payInfo.getProductId(), callback};
								    ZSPlugin.getInstance().callFunction("googleplay", "pay", oArray);
								} else {
									callback.onFailed(2050014);
								}
							}else if (gateway == 366){
								//微信小程序支付
								if (ZSPlugin.getInstance().isSupportPluginFunction("wechat", "sendReqMiniProgram")) {
									// data must be a JSON object here; a non-JSON string throws
									// and ends in the outer catch as 2050019.
									JSONObject payobj = new JSONObject(data);
									
									String appId = payobj.optString("appId");
									String payUrl = payobj.optString("payUrl");
									Object[] oArray = {appId,payUrl, callback};
								    ZSPlugin.getInstance().callFunction("wechat", "sendReqMiniProgram", oArray);
								} else {
									callback.onFailed(2050014);
								}
								
							}else if(gateway == 360){
								// Gateways 360 and 528 behave alike: only method 15 goes to the
								// unionpay plugin, and any other method fails with 2050023.
								if(method == 15){
									if (ZSPlugin.getInstance().isSupportPluginFunction("unionpay", "pay")) {
										Object[] oArray = {data, callback};
									    ZSPlugin.getInstance().callFunction("unionpay", "pay", oArray);
									} else {
										callback.onFailed(2050014);
									}
								}else{
									mCallBack.onFailed(2050023);
								}
								
							}else if(gateway == 340){
								if (ZSPlugin.getInstance().isSupportPluginFunction("qmfpay", "pay")) {	
									// Unlike the other plugins, this one receives method as its
									// first argument.
									Object[] oArray = {method, data, callback};
									    ZSPlugin.getInstance().callFunction("qmfpay", "pay", oArray);
									} 
									else {
											callback.onFailed(2050014);
										}
							}else if(gateway == 528){
								if(method == 15){
									if (ZSPlugin.getInstance().isSupportPluginFunction("unionpay", "pay")) {
										Object[] oArray = {data, callback};
									    ZSPlugin.getInstance().callFunction("unionpay", "pay", oArray);
									} else {
										callback.onFailed(2050014);
									}
								}else{
									mCallBack.onFailed(2050023);
								}
								
							}else if(gateway == 341 || gateway == 343){
								// Gateways 341 and 343 fail immediately with 2050023.
								mCallBack.onFailed(2050023);
							}else{
								// Any other gateway reports success with the full reply text.
								ZSLog.debug(TAG, ZSActionType.doPay, "pay onSuccess");
								mCallBack.onSuccess(msg);
							}
						}
						
					}
								

				} catch (Exception e) {
					e.printStackTrace();
					mCallBack.onFailed(2050019);
				}
				
			}
			@Override
			public void onFailed(int errCode) {
				// Transport failures pass their code through unchanged.
				mCallBack.onFailed(errCode);
			}
			
			
		};
		
		
		ZSHttpUtil.post(URLUtil.getUrlRecharge(), params, listenter, ZSActionType.doPay);
		
	
	}
	
	/**
	 * Order is fixed: alipay, WeChatPay, yunshanfu, chinaums. e.g. only the aliPay and unionpay
	 * plugins present gives "alipay,yunshanfu", and none gives "".
	 */
	private static String  getComponentTypeCodes(){
		StringBuilder sb = new StringBuilder();
		if (ZSOpenCore.getInstance().isSupportPlugin("aliPay")) {
			sb.append("alipay");
			sb.append(",");
		}
		if (ZSOpenCore.getInstance().isSupportPlugin("wechat")) {
			// When the wechat plugin exposes isSupportRecharge, its answer decides; without that
			// function WeChatPay is added unconditionally.
			boolean st = ZSOpenCore.getInstance().isSupportPluginFunction("wechat", "isSupportRecharge");
			if(st){
				try{
					 Object ob = ZSOpenCore.getInstance().callFunction("wechat", "isSupportRecharge", new Object[0]);
					 // A null or non-Boolean result throws here and is caught, leaving WeChatPay
					 // out.
					 boolean isSr = (Boolean)ob;
					if(isSr){
						sb.append("WeChatPay");
						sb.append(",");
					}
				}catch(Exception e){
					e.printStackTrace();
					
				}
			}else{
				sb.append("WeChatPay");
				sb.append(",");
			}
		}
		
		if (ZSOpenCore.getInstance().isSupportPlugin("unionpay")) {
			sb.append("yunshanfu");
			sb.append(",");
		}
		
		
		if (ZSOpenCore.getInstance().isSupportPlugin("qmfpay")) {
			sb.append("chinaums");
			sb.append(",");
		}
		
		// Removes the trailing comma left by the last appended entry.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
	
	
	/**
	 * Requires login; device is fixed at 1. On code 0 the data field goes to onSuccess as a
	 * string. Results are not routed through mainHandler, unlike pay.
	 */
	public static void getPayWay(BigDecimal amount,IZSOpenListenter callback) {
		if(!ZSDataCache.getInstance().isLoginStatus()){
			callback.onFailed(2050020);
			return;
		}
		ZSLog.info(TAG, ZSActionType.getPayWay, "getPayWay");
   	 	JSONObject obj = new JSONObject();
        // A failed put is only logged; the request is still sent with the fields added before it.
        try {
        	obj.put("channelSubCode", ZSDataCache.getInstance().getPackageCode());
			obj.put("device", 1);
			obj.put("amount", amount);
			obj.put("componentTypeCodes", getComponentTypeCodes());
		} catch (Exception e) {
			e.printStackTrace();
		}
        String params = obj.toString();
        
        IZSHttpListenter listenter = new IZSHttpListenter(15, callback) {
			
			@Override
			public void onSuccess(String msg) {
				try {
					JSONObject obj = new JSONObject(msg);
					int code = obj.optInt("code");
					if(code == 0){
						mCallBack.onSuccess(obj.optString("data"));
					}else{
						mCallBack.onFailed(code);
					}
				} catch (JSONException e) {
					mCallBack.onFailed(2050019);
				}
			}
		};
        
		ZSHttpUtil.post(URLUtil.getUrlRechargeWay(), params, listenter, ZSActionType.getPayWay);
	}	
}
