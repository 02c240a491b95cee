/*
 * Offers the map choices the device can use and keeps one chosen MapInfo in the in-memory cache
 * under MAP_INFO. getMapList builds fresh entries on each call, while getMapInfo and setMapInfo
 * share the single cached value.
 */
package com.q1.sdk.common.repository;

import android.app.Activity;

import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.ArrayList;
import java.util.List;

public class MapRepository extends AbsRepository {
    public static final String KEY_PRE = "MapRepository_";
    public static final String MAP_INFO = KEY_PRE + "MapInfo";
    private MapInfo addMapInfo(int typeMap, String mapName) {
        MapInfo data = new MapInfo();
        data.setTypeMap(typeMap);
        data.setMapName(mapName);
        return data;
    }

    /**
     * Checks three map apps in a fixed order and adds an entry with its display name for each one
     * that Q1Utils reports as supported. The list keeps that order and is empty when none pass.
     */
    public List<MapInfo> getMapList(Activity activity) {
        List<MapInfo> result = new ArrayList<>();
        if(Q1Utils.supportBaidu(activity)) {
            result.add(addMapInfo(CommConstants.MAP_BAIDU, "百度地图"));
        }
        if(Q1Utils.supportGaode(activity)) {
            result.add(addMapInfo(CommConstants.MAP_GAODE, "高德地图"));
        }
        if (Q1Utils.supportTencent(activity)) {
            result.add(addMapInfo(CommConstants.MAP_TENCENT, "腾讯地图"));
        }
        return result;
    }

    /**
     * Reads the memory cache only, so nothing here restores a choice after the process restarts.
     */
    public MapInfo getMapInfo() {
        return Q1CacheUtils.getMemoryData(MAP_INFO,MapInfo.class);
    }
    public void setMapInfo(MapInfo info) {
        Q1CacheUtils.setMemoryData(MAP_INFO,info);
    }
}
