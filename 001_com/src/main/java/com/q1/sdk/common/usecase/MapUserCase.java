/*
 * Handles a request to open map navigation. Installed map apps come from MapRepository, and the
 * untyped request is turned into a MapInfo that is stored back in the repository. The outcome goes
 * to the IMapListener and, except for a parse failure, is reported under NAVI_CALL_SELECT_SHEET.
 * getJSONObject builds a simple success/message result object.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.listener.IMapListener;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Map use case.
 * 调起地图导航功能
 */
public class MapUserCase implements IUseCase {

    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    /**
     * Code 1 marks a successful launch and 0 marks that no map is installed; a parse failure is
     * never tracked.
     */
    private void trackResult(String msg, int code) {
        Map<String, Object> json = new HashMap<>();
        json.put(ReportConstants.MESSAGE, msg);
        json.put(ReportConstants.CODE, code);
        Q1Logger.report(ReportConstants.NAVI_CALL_SELECT_SHEET, json, getTag());
    }

    /**
     * The entry method for app open maps.
     *
     * @param activity
     * @param info      the maps information which need to be open
     */
    public void jsonMapInfo(Activity activity, Object info, IMapListener mapListener) {
        // A null list and an empty list both count as no map installed.
        List<MapInfo> installedMaps = CacheFactory.obtainRepository(MapRepository.class).getMapList(activity);
        //用户已安装地图
        if (installedMaps != null && installedMaps.size() > 0) {
            MapInfo mapInfo = null;
            try {
                // Serialising to JSON and back lets info be any object, such as a map or a bean,
                // whose JSON fields match MapInfo; any exception is swallowed and leaves mapInfo
                // null.
                mapInfo = GsonUtils.toBean(GsonUtils.toJson(info), MapInfo.class);
            } catch (Exception e) {
                Q1LogUtils.w(getTag(), "triggerNativeEvent openNaviApp exception:" + e);
            }
            //解析的地图信息为空
            if (mapInfo == null) {
                // Returns before setMapInfo, so a bad request never replaces the info already
                // stored in the repository.
                mapListener.onJsonMapFail();
                Q1LogUtils.d(getTag(), "mapinfo is null:");
                return;
            }
            CacheFactory.obtainRepository(MapRepository.class).setMapInfo(mapInfo);
            Q1LogUtils.d(getTag(), "mapinfo:" + mapInfo);
            //拉起地图导航成功
            String pullSucCode = "拉起地图导航成功";
            // The report is sent before the listener is called, so it goes out even if the
            // listener throws.
            trackResult(pullSucCode, 1);
            mapListener.onJsonMapSuc(pullSucCode);
        } else {
            //未安装地图提示
            String uninstallMapNoticeMsg = "您尚未安装地图";
            trackResult(uninstallMapNoticeMsg, 0);
            mapListener.onNoInstallMap(uninstallMapNoticeMsg);
        }
    }

    /**
     * If a put throws, the partly filled object is still returned rather than null.
     */
    public JSONObject getJSONObject(String message, boolean success) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            result.put("message", message);

        } catch (JSONException jsonException) {
            Q1LogUtils.w(getTag(), "jsonException" + jsonException.getMessage());
        }
        return result;
    }
}
