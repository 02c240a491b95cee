/*
 * Turns a MapInfo destination into a driving-route deep link for one of three map apps and opens
 * it with an ACTION_VIEW intent. goIntent picks the URL scheme from the map type and logs the
 * link. Only when a link was built does it report the chosen map type and then start the activity.
 * getConfigData does nothing here, and initModel gives the base presenter a ThirdMapM model.
 */
package com.q1.sdk.common.persenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.interf.ThirdMapC;
import com.q1.sdk.common.model.ThirdMapM;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

public class ThirdMapP extends BasePresenter<ThirdMapC.M, ThirdMapC.V> implements ThirdMapC.P {
    /**
     * Reports which map app was picked, keyed by the map type, under the presenter's tag. It runs
     * only after a non-empty URL was built, just before the intent is launched.
     */
    private void trackResult(int mapType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.TYPE, mapType);
        Q1Logger.report(ReportConstants.NAVI_SELECT_SHEET_MAP, map, getTag());
    }

    @Override
    public void goIntent(Activity activity, MapInfo mapInfo) {
        if (mapInfo == null) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "mMapInfo is null");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_OTHER, "goIntent mMapInfo:" + mapInfo);
        // Starts empty so that a map type matching no case falls through default and is caught by
        // the emptiness check below.
        String mUrl = "";
        switch (mapInfo.getTypeMap()) {
            case CommConstants.MAP_GAODE:
                //高德地图
                mUrl = "amapuri://route/plan/?&did=&dlat="
                        + mapInfo.getToLatitude() + "&dlon="
                        + mapInfo.getToLongitude()
                        + "&dname=" + mapInfo.getToAddress()
                        + "&dev=0&t=0";
                break;
            // The Baidu link packs the name and the latitude,longitude pair into one destination
            // value and declares the coordinates as gcj02.
            case CommConstants.MAP_BAIDU:
                //百度地图
                mUrl = "baidumap://map/direction?"
                        + "destination=name:" + mapInfo.getToAddress()
                        + "|latlng:" + mapInfo.getToLatitude() + "," + mapInfo.getToLongitude()
                        + "&coord_type=gcj02&mode=driving&src=andr.baidu.openAPIdemo";
                break;
            case CommConstants.MAP_TENCENT:
                //腾讯地图
                mUrl = "qqmap://map/routeplan?"
                        + "type=drive&fromcoord=CurrentLocation"
                        + "&to=" + mapInfo.getToAddress()
                        + "&tocoord=" + mapInfo.getToLatitude() + "," + mapInfo.getToLongitude();
                break;
            default:
                break;
        }
        Q1LogUtils.d(Q1Tag.Q1_OTHER, "goIntent mUrl:" + mUrl);
        // An empty URL means the type matched no case, so the presenter only logs a warning and
        // neither reports nor launches anything.
        if (TextUtils.isEmpty(mUrl)) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "go to map url is null:" + mUrl);
        } else {
            trackResult(mapInfo.getTypeMap());
            // Uri.parse gets the raw concatenated string, so the address goes into the link
            // exactly as MapInfo holds it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
            activity.startActivity(intent);
        }
    }

    @Override
    public void getConfigData(MapInfo mapInfo) {
    }

    @Override
    public ThirdMapC.M initModel() {
        return new ThirdMapM();
    }

}
