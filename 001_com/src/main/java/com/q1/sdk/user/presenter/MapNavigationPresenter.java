/*
 * Turns a MapInfo destination into a deep-link URL for one of three map apps and launches it with
 * a VIEW intent from the given Activity. navigateToMap picks the URL scheme by map type, logs the
 * URL, reports which map was chosen, and only then starts the activity. getConfigData casts its
 * input to MapInfo and passes it to setMapInfo. The tag comes from Q1OtherObject.
 */
package com.q1.sdk.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.account.MapModelImpl;
import com.q1.sdk.user.contract.MapContract;
import com.q1.sdk.user.entity.MapInfo;

import java.util.HashMap;

public class MapNavigationPresenter extends BasePresenter implements MapContract.MapPresenter {
	@Override
	public IBaseModel initModel() {
		return createModel();
	}

	public MapContract.MapModel createModel() {
		return new MapModelImpl();
	}

	public void setMapInfo(MapInfo mMapInfo) {
	}

	@Override
	public void getConfigData(Object data) {
		setMapInfo((MapInfo) data);
	}

	@Override
	public Q1Tag getTag() {
		return Q1Object.Q1OtherObject.getTag();
	}


	@Override
	public void navigateToMap(Activity context, MapInfo mMapInfo) {
		// A null MapInfo is logged as a warning, and nothing is reported or launched.
		if (mMapInfo == null) {
			Q1LogUtils.w(getTag(), "mMapInfo is null");
			return;
		}
		Q1LogUtils.d(getTag(), "goIntent mMapInfo:" + mMapInfo);
		String mUrl = "";
		// There is no default branch, so a type matching none of the three constants leaves mUrl
		// empty, and the check below returns before any report or launch.
		switch (mMapInfo.getTypeMap()) {
			case CommConstants.MAP_BAIDU://百度地图
				mUrl = "baidumap://map/direction?" +
					"destination=name:" + mMapInfo.getToAddress() + //终点名称
					"|latlng:" + mMapInfo.getToLatitude() + "," + mMapInfo.getToLongitude() + //终点坐标
					"&coord_type=gcj02" + //使用国测局经纬度坐标系的经纬度
					"&mode=driving" +//导航方式为驾车
					"&src=andr.baidu.openAPIdemo";
				break;
			case CommConstants.MAP_GAODE:
				// The destination latitude and longitude go into dlat and dlon, and the address
				// goes into dname, concatenated as they are.
				mUrl = "amapuri://route/plan/?&did=&dlat=" + mMapInfo.getToLatitude() + "&dlon=" + mMapInfo.getToLongitude() + "&dname=" + mMapInfo.getToAddress() + "&dev=0&t=0";


				break;
			case CommConstants.MAP_TENCENT:
				mUrl = "qqmap://map/routeplan?" +
					"type=drive" +
					"&fromcoord=CurrentLocation" +
					"&to=" + mMapInfo.getToAddress() +
					"&tocoord=" + mMapInfo.getToLatitude() + "," + mMapInfo.getToLongitude();
				break;
		}
		Q1LogUtils.d(getTag(), "goIntent mUrl:" + mUrl);
		if (TextUtils.isEmpty(mUrl)) {
			Q1LogUtils.w(getTag(), "go to map url is null:" + mUrl);
			return;
		}
		reportMapSelection(mMapInfo.getTypeMap());
		// The selection is reported before startActivity runs, so the report is already sent even
		// if the launch throws.
		context.startActivity(new Intent("android.intent.action.VIEW", android.net.Uri.parse(mUrl)));

	}

	/**
	 * Sends the chosen map type under ReportConstants.TYPE as the NAVI_SELECT_SHEET_MAP event.
	 */
	private void reportMapSelection(int mapType) {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put(ReportConstants.TYPE, mapType);
		Q1Logger.report(ReportConstants.NAVI_SELECT_SHEET_MAP, hashMap, getTag());
	}

}
