/*
 * Holds device readings, a count of matched checks and a score in public fields, and toMap
 * flattens them into a map for reporting. Every value in that map is a string: numbers and
 * booleans go through String.valueOf, and the targetMatch list becomes one JSON text through
 * GsonUtils. The fields are filled from outside, since nothing in this class writes them.
 */
package com.q1.sdk.common.utils.emulator.bean;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

public class EmCheckReportInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> targetMatch;
    public String build_brand;
    public String build_model;
    public String drmId;
    public String simOperatorName;
    public String cpuAbi;
    public String cpuInfo;
    public String build_fingerprint;
    public String build_manufacturer;
    public String build_device;
    public String build_product;
    public String qemu;
    public int sensorNum;
    public int userAppNum;
    public int emulatorAppNum;
    public double physicsScreenSize;
    public double batteryCapacity;
    public boolean checkDial;
    public boolean supportCamera;
    public boolean supportCameraFlash;
    public boolean supportBluetooth;
    public int score;
    public int osVersion;

    /**
     * Builds a new map on every call, so a caller may change it without touching this object. A
     * null String field is stored as a null value, which HashMap allows.
     */
    public HashMap toMap() {
        // When PatchProxy reports a supported result, that result is returned and none of the
        // fields below are read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2300,new Class[0],HashMap.class);
        if (result.isSupported){
            return (HashMap)result.result;
        }
        // A raw HashMap is assigned to a typed reference, and it keeps no insertion order, so key
        // order in the result is unspecified.
        HashMap<String, String> map = new HashMap();
        map.put("build_brand", this.build_brand);
        map.put("build_model", this.build_model);
        map.put("drmId", this.drmId);
        map.put("simOperatorName", this.simOperatorName);
        map.put("qemu", this.qemu);
        map.put("cpuAbi", this.cpuAbi);
        map.put("cpuInfo", this.cpuInfo);
        map.put("build_fingerprint", this.build_fingerprint);
        map.put("build_manufacturer", this.build_manufacturer);
        map.put("build_device", this.build_device);
        map.put("build_product", this.build_product);
        map.put("sensorNum", String.valueOf(this.sensorNum));
        map.put("userAppNum", String.valueOf(this.userAppNum));
        map.put("emulatorAppNum", String.valueOf(this.emulatorAppNum));
        map.put("physicsScreenSize", String.valueOf(this.physicsScreenSize));
        map.put("batteryCapacity", String.valueOf(this.batteryCapacity));
        map.put("checkDial", String.valueOf(this.checkDial));

        map.put("supportCamera", String.valueOf(this.supportCamera));
        map.put("supportCameraFlash", String.valueOf(this.supportCameraFlash));
        map.put("supportBluetooth", String.valueOf(this.supportBluetooth));
        map.put("score", String.valueOf(this.score));
        map.put("osVersion", String.valueOf(this.osVersion));
        // Turning the list into one JSON string keeps the map string-to-string. A null targetMatch
        // is passed to GsonUtils as is.
        map.put("targetMatch", GsonUtils.toJson(this.targetMatch));
        return map;
    }
}
