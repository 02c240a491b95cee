/*
 * Entry point of the advert plugin: it exposes show and preload calls for reward-video, banner and
 * interstitial ads and builds a ZSAdReq for each. It reuses a stored preloaded request when one
 * exists; otherwise it asks the server through ZSADHttp which provider to use. Once the provider
 * identity is known, show dispatches the request by name to that provider plugin through
 * ZSPlugin.callFunction, as "loadAd" for preloads and "show" otherwise. Preloaded requests are
 * kept per ad type by the setXxxReqLoad methods, and clearing one starts a fresh ZSPlugin.loadAd
 * for that type. It also reports reward-video results to the server with an HMAC-SHA256 signed
 * URL.
 */
package com.solratec.plugin.advert;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSHttpListenter;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.listener.IZSRewardVideoListener;
import com.solratec.network.ZSHttpUtil;
import com.solratec.plugin.BasePlugModel;
import com.solratec.plugin.ZSPlugin;
import com.solratec.util.HmacSHA256Util;
import com.solratec.util.URLUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class ZSPluginAdvert extends BasePlugModel {

	/**
	 * Rebuilt by addSupportAd before every configuration request.
	 */
	private List<String> advertiseIdentities;
	/**
	 * Preloaded request per ad type, stored through setRewardReqLoad and its siblings; a non-null
	 * value lets show skip the server round trip.
	 */
	private ZSAdReq mRewardReqLoad;
	private ZSAdReq mBannerReqLoad;
	private ZSAdReq mInteractionReqLoad;
	public ZSPluginAdvert(@NotNull String modelType) {
		super(modelType);
	}
/**
 * 添加插件
 */
	private void addSupportAd()
	{
		// A fresh list on each call, so a plugin that stops being supported drops out. The order
		// of these checks fixes the order of the advertiseIdentities parameters in the URL.
		advertiseIdentities = new ArrayList<String>();
		if(ZSPlugin.getInstance().isSupportPlugin("toutiaopartner"))
		{
			advertiseIdentities.add("toutiaopartner");
		}
		if(ZSPlugin.getInstance().isSupportPlugin("adnetpartner"))
		{
			advertiseIdentities.add("adnetpartner");
		}
		if(ZSPlugin.getInstance().isSupportPlugin("admobpartner"))
		{
			advertiseIdentities.add("admobpartner");
		}
		if(ZSPlugin.getInstance().isSupportPlugin("maxpartner"))
		{
			advertiseIdentities.add("maxpartner");
		}
	}
	// -------------------------------激励视频接口-----------------------------
	
	/**
	 * 展示激励视频
	 * @param context  Activity对象
	 * @param callback 回调
	 */
	public void showVideo(@NotNull String rewardName,int rewardCount,
						  @NotNull Activity context,@NotNull IZSOpenListenter callback, IZSRewardVideoListener RewardVideoAdListener) {
		// The null checks run despite @NotNull because the annotation is not enforced at runtime.
		// Unlike showBanner, a null context here only logs, and the callback is not told.
		if(callback == null){
			loge("callback is null");
			return;
		}
		if(context == null){
			loge("context is null");
			return;
		}
		// A stored preloaded request already carries its identity and ad-place code, so it is
		// refreshed with this call's Activity, reward and callbacks and shown directly.
		// setOnLoad(false) routes show to the provider's "show". The stored request is not cleared
		// here; it is reused on later calls until setRewardReqLoad replaces it.
		if(mRewardReqLoad != null)
		{
			mRewardReqLoad.setADType(ZSAverstType.AD_REWARDVIDEO);
			mRewardReqLoad.setActivity(context);
			mRewardReqLoad.setRewardName(rewardName);
			mRewardReqLoad.setRewardCount(rewardCount);
			mRewardReqLoad.setRewardVideoAdListener(RewardVideoAdListener);
			mRewardReqLoad.setCallback(callback);
			mRewardReqLoad.setOnLoad(false);
			show(mRewardReqLoad);
		}else {


			// Without a preload, the server must first choose the provider and ad place; ZSADHttp
			// then calls show with onLoad still false.
			ZSAdReq req = new ZSAdReq();
			req.setADType(ZSAverstType.AD_REWARDVIDEO);
			req.setActivity(context);
			req.setRewardName(rewardName);
			req.setRewardCount(rewardCount);
			req.setRewardVideoAdListener(RewardVideoAdListener);
			req.setCallback(callback);
			sendGetData(req,ZSActionType.showVideo);
		}
	}
	/**
	 * 预加载激励视频
	 * @param context  Activity对象
	 * @param callback 回调
	 */
	public void loadVideo(@NotNull Activity context,@NotNull IZSOpenListenter callback) {
		if(callback == null){
			loge("callback is null");
			return;
		}
		if(context == null){
			loge("context is null");
			return;
		}

		// Preload requests carry no reward details; those are added when showVideo reuses the
		// stored request. The showVideo action type is used for logging.
		ZSAdReq req = new ZSAdReq();
		req.setADType(ZSAverstType.AD_REWARDVIDEO);
		req.setActivity(context);
		req.setCallback(callback);
		req.setOnLoad(true);
		sendGetData(req,ZSActionType.showVideo);
	}

	/**
	 * 初始化预加载激励视频
	 */
	public void setRewardReqLoad(ZSAdReq req)
	{
		// Passing null clears the stored request and at once starts a new preload of the same type
		// through ZSPlugin.loadAd; a non-null value is stored as it is.
		mRewardReqLoad = req;
		if(req == null)
		{
			ZSPlugin.getInstance().loadAd(ZSAverstType.AD_REWARDVIDEO);
		}
	}
	/**
	 * 初始化预加载横幅
	 */
	public void setBannerReqLoad(ZSAdReq req)
	{
		mBannerReqLoad = req;
		if(req == null)
		{
			ZSPlugin.getInstance().loadAd(ZSAverstType.AD_BANNER);
		}
	}
	/**
	 * 初始化预加载插屏
	 */
	public void setInteractionReqLoad(ZSAdReq req)
	{
		mInteractionReqLoad = req;
		if(req == null)
		{
			ZSPlugin.getInstance().loadAd(ZSAverstType.AD_INTERACTION);
		}
	}
	
	// -------------------------------横幅广告接口-----------------------------
	/**
	 * 展示横幅广告
	 * @param context  ActivityFragment
	 * @param callback 回调
	 */
	public void showBanner(@NotNull Activity context, @NotNull FrameLayout expressContainer, @NotNull IZSOpenListenter callback) {
		if(callback == null){
			loge("callback is null");
			return;
		}
		if(context == null){
			loge("context is null");
			callback.onFailed(ZSCodeConstants.ERR_ACTIVITY_NULL);
			return;
		}
		// Banner checks report failures to the callback, and a null container reuses the
		// Activity-null error code.
		if(expressContainer == null){
			loge("expressContainer is null");
			callback.onFailed(ZSCodeConstants.ERR_ACTIVITY_NULL);
			return;
		}
		if(mBannerReqLoad != null)
		{
			mBannerReqLoad.setADType(ZSAverstType.AD_BANNER);
			mBannerReqLoad.setActivity(context);
			mBannerReqLoad.setExpressContainer(expressContainer);
			mBannerReqLoad.setCallback(callback);
			mBannerReqLoad.setOnLoad(false);
			show(mBannerReqLoad);
		}
		else {
			ZSAdReq req = new ZSAdReq();
			req.setADType(ZSAverstType.AD_BANNER);
			req.setActivity(context);
			req.setExpressContainer(expressContainer);
			req.setCallback(callback);
			sendGetData(req,ZSActionType.showBanner);

		}
	}

	/**
	 * 预加载横幅广告
	 * @param context  ActivityFragment
	 * @param callback 回调
	 */
	public void loadBanner(@NotNull Activity context, @NotNull IZSOpenListenter callback) {
		if(callback == null){
			loge("callback is null");
			return;
		}
		if(context == null){
			loge("context is null");
			callback.onFailed(ZSCodeConstants.ERR_ACTIVITY_NULL);
			return;
		}

		ZSAdReq req = new ZSAdReq();
		req.setADType(ZSAverstType.AD_BANNER);
		req.setActivity(context);
		req.setCallback(callback);
		req.setOnLoad(true);
		sendGetData(req,ZSActionType.showBanner);




	}

	// -------------------------------插屏广告接口-----------------------------
	/**
	 * 展示插屏广告
	 * @param context  Activity
	 * @param callback 回调
	 */
	public void showInteraction(@NotNull Activity context,@NotNull IZSOpenListenter callback) {
		if(callback == null){
			loge("callback is null");
			return;
		}
		if(context == null){
			loge("context is null");
			return;
		}
		if(mInteractionReqLoad != null)
		{
			mInteractionReqLoad.setADType(ZSAverstType.AD_INTERACTION);
			mInteractionReqLoad.setActivity(context);
			mInteractionReqLoad.setCallback(callback);
			mInteractionReqLoad.setOnLoad(false);
			show(mInteractionReqLoad);
		}else {
			ZSAdReq req = new ZSAdReq();
			req.setADType(ZSAverstType.AD_INTERACTION);
			req.setActivity(context);
			req.setCallback(callback);
			sendGetData(req,ZSActionType.showInteraction);
		}
	}

	/**
	 * 预加载插屏
	 * @param context  Activity
	 * @param callback 回调
	 */
	public void loadInteraction(@NotNull Activity context,@NotNull IZSOpenListenter callback) {
		if(callback == null){
			loge("callback is null");
			return;
		}
		if(context == null){
			loge("context is null");
			return;
		}
		ZSAdReq req = new ZSAdReq();
		req.setADType(ZSAverstType.AD_INTERACTION);
		req.setActivity(context);
		req.setCallback(callback);
		req.setOnLoad(true);
		sendGetData(req,ZSActionType.showInteraction);

	}
	/**
	 * 发送获取广告配置请求
	 * @param req
	 */
	private void sendGetData(ZSAdReq req,ZSActionType actionType)
	{

		IZSOpenListenter callback = req.getCallback();
		// The shared identity list is rebuilt first. A new ZSADHttp for each request keeps its
		// pending request apart from other requests in flight.
		addSupportAd();
		ZSADHttp ht =new ZSADHttp();
		ht.getAdMsg(callback, req, advertiseIdentities,actionType);
	}
	
	/**
	 * 广告回调
	 */
	public void advertisercallback(String openId,String trans_id,int reward_amount,
		String reward_name,String sdkType,String advertisePlaceCode) {
		// extra bundles the package code, provider identity and ad-place code, and is URL-encoded
		// as a whole so its own & and = travel as one parameter value.
		String extra = "packageNo="+ZSDataCache.getInstance().getPackageCode()+"&identity="+sdkType+
				"&advertisePlaceCode="+advertisePlaceCode+"&isBU=false";
		try {
			extra = URLEncoder.encode(extra,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			HashMap<String, Object>params = new HashMap<String, Object>();
			params.put("user_id", openId);
			params.put("trans_id", trans_id);
			params.put("reward_amount", reward_amount + "");
			params.put("reward_name", reward_name);
			params.put("extra", extra);
			// The signature covers the raw user_id, trans_id and reward_name plus the
			// already-encoded extra; those three fields are encoded only afterwards, so the signed
			// text differs from what goes on the URL.
			String sign = HmacSHA256Util.SignDesposit(params, ZSDataCache.getInstance().getAppScret(), ZSActionType.showVideo);
			params.put("sign", encodeValue(sign));
			params.put("user_id", encodeValue(openId));
			params.put("trans_id", encodeValue(trans_id));
			params.put("reward_name", encodeValue(reward_name));
			String url = getParamUrl(URLUtil.getUrlADMsgBack(), params);
			// No result is passed back to the caller; any exception is only printed, so a failed
			// signature or encoding means no report is sent.
			ZSHttpUtil.get(url,new IZSHttpListenter(13),ZSActionType.showVideo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
		
	}
	
	/**
	 * String.valueOf turns a null value into "null" before encoding.
	 */
	private static String encodeValue(Object value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	public void show(ZSAdReq req)
	{
		logi("反射调用插件播放广告...");
		// Wraps the request as the single argument of the name-based call.
		Object[] oArray = {req};
		// An identity with no supported plugin fails the request with the plugin-init code; with a
		// null callback, the failure goes unreported.
		if(!ZSPlugin.getInstance().isSupportPlugin(req.getIdentity()))
		{
			IZSOpenListenter cals = req.getCallback();
			if(cals != null)
				cals.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
		}else{
			if(req.isOnLoad())
				ZSPlugin.getInstance().callFunction(req.getIdentity(), "loadAd", oArray);
			else
				ZSPlugin.getInstance().callFunction(req.getIdentity(), "show", oArray);
		}
		
	}
	// ------------------------------------生成含参数的Url--------------------------------
	public static String getParamUrl(String url, Map<String, Object> params) {
		// A null or empty map returns url unchanged. The separator is "?" if url has none, else
		// "&". Values are appended without encoding, so callers encode them first. idx counts only
		// appended entries, so skipping a null key does not leave a doubled "&". Example: "base"
		// with {system=1, packageNo=P} gives "base?system=1&packageNo=P", in HashMap iteration
		// order rather than insertion order.
		if(params !=null &&params.size()!=0) {
			StringBuilder urlBuilder = new StringBuilder(url);
			if(url.indexOf("?") == -1) {
				urlBuilder.append("?");
			}else {
				urlBuilder.append("&");
			}
			int idx = 0;
			for(Map.Entry<String, Object> entry : params.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				if(key != null) {
					if(idx == 0) {
						urlBuilder.append(key).append("=").append(value);
					}else {
						urlBuilder.append("&").append(key).append("=").append(value);
					}
					idx ++;
				}
			}
			url = urlBuilder.toString();
		}
		return url;
	}
	//-------------------------------必要重写的方法-----------------------------
	//解析配置
		@Override
		protected void parseData(JSONObject data) {
		
		}
		
		/*
		 * 调用接口
		 */
		@Override
		public Object callFunction(@NotNull String funcName, Object... infos) {
			// Name-based calls go through the base class's callFunctionEX, with functionMap
			// supplying each name's parameter types.
			return callFunctionEX(funcName,infos);
		}
		
		/*
		 * 初始化设定接口列表
		 */
		@Override
		protected void setFunctionMap() {
			// Each entry mirrors the parameter list of the same-named public method. For example,
			// showVideo's reward count is int.class to match its int parameter.
			functionMap.put("initApplication", new Class[] {Application.class,JSONObject.class});
			functionMap.put("initActivity", new Class[] { Activity.class });
			functionMap.put("showVideo", new Class[] {String.class, int.class,Activity.class, IZSOpenListenter.class,IZSRewardVideoListener.class});
			functionMap.put("showBanner", new Class[] {Activity.class,  FrameLayout.class,IZSOpenListenter.class});
			functionMap.put("showInteraction", new Class[] {Activity.class, IZSOpenListenter.class});
			functionMap.put("loadInteraction", new Class[] {Activity.class, IZSOpenListenter.class});
			functionMap.put("loadVideo", new Class[] {Activity.class, IZSOpenListenter.class});
			functionMap.put("loadBanner", new Class[] {Activity.class, IZSOpenListenter.class});
		}
		
		@Override
		public void initActivity(@NotNull Activity activity)
		{
			logi("initActivity");
			// Keeps the Activity in the inherited mActivity field.
			mActivity = activity;
		}
		
		@Override
		public void initApplication(@NotNull Application application,@NotNull JSONObject data)
		{
			logi("initApplication");
		}
}
