/*
 * Holds device identifiers and hardware facts for the SDK. Most values are read lazily through
 * DeviceUtils and kept in fields, while identifiers that must survive restarts go to preferences
 * Base64-encoded through savePreferencesDeviceData and getPreferencesDeviceData. getUuid drives
 * the id logic: it keeps a usable in-memory or stored uuid, otherwise derives a name-based UUID
 * from the Android ID, and swaps in a random one when the stored id came from an Android ID
 * excluded by the init config, reporting that change on a later call. getOaid serves memory or
 * preferences and otherwise starts a single delayed background fetch whose callback fills the
 * cache. Battery, RAM and disk readings are reused for a minute, and initZXID publishes a
 * ZXIDEntity once its callback succeeds.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.DeviceUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.ZXIDUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.zx.sdk.api.ZXID;
import com.zx.sdk.api.ZXIDListener;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 设备信息存储仓
 */
public class DeviceRepository extends AbsRepository {
    public static final String SP_KEY_OAID = "DeviceRepository_OAID";
    public static final String SP_KEY_OLD_DEVICE_ID = "DeviceRepository_OldDeviceId";
    public static final String SP_KEY_DEVICE_ID = "DeviceRepository_DeviceId";
    public static final String KEY_PRE = "DeviceRepository_";
    public static final String SP_KEY_IMEI = "DeviceRepository_IMEI";
    public static final String SP_KEY_IS_EMULATOR = "DeviceRepository_Emulator";
    public static final String SP_KEY_IS_LARGE_WINDOW = "DeviceRepository_LARGE_WINDOW ";
    /**
     * Filled only by the OAID fetch callback; getOaid reads it before preferences, and a value
     * found in preferences is returned without being copied into this field.
     */
    public volatile String oaid;

    public String mAndroidId;

    public String mUUid;
    /**
     * Previous uuid: captured when the current uuid hits the exclude list, and returned by
     * getOldUuid, which persists it under SP_KEY_OLD_DEVICE_ID.
     */
    public String mOldUuid;
    public volatile ZXIDEntity mZXIDEntity;
    /**
     * Maps each excluded Android ID to the uuid it would yield; built once by getExcludeUuidMap.
     */
    public HashMap<String,String> mExcludeUuidMap;
    public String mImei;
    public String drmId;

    /**
     * Set by isExcludeUuid when a uuid matches an excluded one; it stays true after getUuid swaps
     * in a random uuid, so the next getUuid call reports the change, and trackChangeUuid then
     * clears it.
     */
    public boolean isChangeUuid = false;
    /**
     * Guards the OAID fetch so getOaid starts at most one; nothing in this class resets it, so a
     * fetch that fails is not started again by getOaid.
     */
    public volatile boolean hasRequest = false;

    /**
     * 手机厂商类型缓存
     */
    public String phoneBrand = "";

    /**
     * 手机生产制造商缓存
     */
    public String phoneManufacturer = "";

    /**
     * 设备类型
     */
    public String deviceType = "";

    /**
     * 系统语言
     */
    public String systemLanguage = "";

    /**
     * 设备时区
     */
    public String zoneOffset = "";

    /**
     * 运营商信息
     */
    public String carrier = "";

    /**
     * 设备屏幕分辨率缓存
     */
    public String screenResolution = "";

    /**
     * Time in ms of the last battery read; starting at 0 makes the first getBatteryLevel call read
     * the device.
     */
    public long batteryLevelGetTime;
    public long batteryLevel;

    public long ramGetTime;
    public String ram;

    public long diskGetTime;
    public String disk;

    @Override
    public void doPreRead() {}

    @Override
    public void doMigrate(){
        // Copies ids from the Q1SpUtils store into this repository's Base64 preference keys; empty
        // values are skipped, so they cannot overwrite what is already stored here.
        String oaid = Q1SpUtils.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            savePreferencesDeviceData(SP_KEY_OAID, oaid);
        }
        String deviceId = Q1SpUtils.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            savePreferencesDeviceData(SP_KEY_DEVICE_ID, deviceId);
        }
        String oldDeviceId = Q1SpUtils.getOldDeviceId();
        if (!TextUtils.isEmpty(oldDeviceId)) {
            savePreferencesDeviceData(SP_KEY_OLD_DEVICE_ID, oldDeviceId);
        }
        String imei = Q1SpUtils.getImei();
        if (!TextUtils.isEmpty(imei)) {
            savePreferencesDeviceData(SP_KEY_IMEI, imei);
        }
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1DeviceObject.getTag();
    }


    private HashMap<String, String> getExcludeUuidMap() {
        // Built once per instance: if the config holds no excluded ids on the first call, the map
        // stays empty for later calls too.
        if(mExcludeUuidMap == null){
            mExcludeUuidMap = new HashMap();
            ConfigRepository configRepository = CacheFactory.obtainRepository(ConfigRepository.class);
            String ruleOutAndroidIds = configRepository.getInitConfigEntity().getRuleOutAndroidIds();
            if (!TextUtils.isEmpty(ruleOutAndroidIds)) {
                String[] split = ruleOutAndroidIds.split(",");
                if (split != null && split.length > 0) {
                    for (String androidId : split) {
                        // Same name-based conversion as getUuid, so a stored uuid can be matched
                        // back to an excluded Android ID by value; both use getBytes with the
                        // platform default charset.
                        String uuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                        mExcludeUuidMap.put(androidId, uuid);
                    }
                }
            }
        }
        return mExcludeUuidMap;
    }

    private boolean isExcludeUuid(String uuid) {
        // Returns true when the uuid may be used. Empty ids and ids containing '@' are rejected
        // without touching the change state, while a match against the excluded uuids keeps it as
        // mOldUuid and sets isChangeUuid, so this check has side effects.
        if (TextUtils.isEmpty(uuid) || uuid.contains("@")) {
            Q1LogUtils.i(getTag(), "uuid为空");
            return false;
        } else {
            boolean containsValue = getExcludeUuidMap().containsValue(uuid);
            if (containsValue) {
                mOldUuid = uuid;//排除的时候先存一份老的uuid
                isChangeUuid = true;
                Q1LogUtils.i(getTag(), "uuid命中了需要排除的");
                return false;
            }
        }
        return true;
    }

    /**
     * 判断androidid 是否能正常使用
     * true=正常使用，false=不能使用
     */
    private boolean isUseAndroidId(String androidID) {
        // Usable means non-empty and not a key of the exclude map, which is keyed by the raw
        // Android ID.
        boolean usable = true;
        if (TextUtils.isEmpty(androidID)) {
            Q1LogUtils.i(getTag(), "androidid为空");
            usable = false;
        } else {
            HashMap<String, String> excludeUuidMap = getExcludeUuidMap();
            usable = !excludeUuidMap.containsKey(androidID);
            if (usable) {
                Q1LogUtils.i(getTag(), "androidid不为空，也没有命中");
            }
        }
        return usable;
    }

    private void trackChangeUuid() {
        // The flag is cleared before getUuid is called below; otherwise getUuid would call back
        // into this method and recurse without end.
        if (isChangeUuid) {
            isChangeUuid = false;
            ReportApi.action("onChangeUuid")
                    .target(ReportTarget.BC_START)
                    .target(ReportTarget.THINKING_SDK)
                    .newCall()
                    .track();
            LiveDataBus.get().with(BusForeverConstant.Device.uuid, String.class).postValue(getUuid());
        }
    }
    public String getAndroidId(){
        Q1LogUtils.d(getTag(),"get phone info for AndroidId nc:" + mAndroidId);
        // Only a non-empty id is cached, so an empty result is requested again on the next call.
        if (TextUtils.isEmpty(mAndroidId)){
            mAndroidId = DeviceUtils.getAndroidId();
            Q1LogUtils.d(getTag(),"get phone info for AndroidId for loc:" + mAndroidId);
        }
        return mAndroidId;
    }
    public String getUuid() {
        // Runs first, so a change flagged by the previous call is reported before this call
        // decides again.
        trackChangeUuid();
        // Sources in order: memory, preferences, the Android ID, a random uuid, then the old uuid.
        // The in-memory value is written back to preferences each time it is served.
        if (isExcludeUuid(mUUid)) {
            savePreferencesDeviceData(SP_KEY_DEVICE_ID, mUUid);
            return mUUid;
        } else {
            mUUid = getPreferencesDeviceData(SP_KEY_DEVICE_ID);
            if (isExcludeUuid(mUUid)) {
                return mUUid;
            }else{
                if (!isExcludeUuid(mUUid)) {
                    String androidId = getAndroidId();
                    if(isUseAndroidId(androidId)){
                        // A given Android ID always yields the same UUID, so the id stays stable
                        // while the Android ID is unchanged.
                        mUUid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                        Q1LogUtils.i(getTag(), "正确生成了uuid");
                        savePreferencesDeviceData(SP_KEY_DEVICE_ID, mUUid);
                        return mUUid;
                    } else {
                        // Reached only after isExcludeUuid matched an excluded uuid. Example: the
                        // config excludes Android ID "abc", the stored uuid equals
                        // nameUUIDFromBytes("abc"), and the device reports "abc"; the stored uuid
                        // becomes mOldUuid, a random uuid is saved, and isChangeUuid stays set for
                        // the next call to report.
                        if (isChangeUuid) {
                            mUUid = UUID.randomUUID().toString();
                            Q1LogUtils.i(getTag(), "命中后重新随机生成了uuid");
                            savePreferencesDeviceData(SP_KEY_DEVICE_ID, mUUid);
                            return mUUid;
                        }
                    }
                }

                // No usable Android ID and no excluded match, e.g. an empty Android ID with
                // nothing stored: the old uuid, possibly fresh and random, is returned without
                // being saved under SP_KEY_DEVICE_ID, so each later call repeats this path.
                return getOldUuid();
            }
        }

    }

    public String getOldUuid() {
        // Locks on this repository, the same monitor getOaid uses for its request guard. Validity
        // follows the first check of isExcludeUuid: non-empty and without '@'.
        synchronized (this) {
            //内存缓存
            if (!TextUtils.isEmpty(mOldUuid) && !mOldUuid.contains("@")) {
                // Persists an old uuid that isExcludeUuid captured only in memory.
                savePreferencesDeviceData(SP_KEY_OLD_DEVICE_ID, mOldUuid);
                Q1LogUtils.d(getTag(), "memory getOldUUID  = " + mOldUuid);
                return mOldUuid;
            }else{
                //缓存
                mOldUuid = getPreferencesDeviceData(SP_KEY_OLD_DEVICE_ID);
                if (!TextUtils.isEmpty(mOldUuid) && !mOldUuid.contains("@")) {
                    Q1LogUtils.d(getTag(), "cache getOldUUID  = " + mOldUuid);
                    return mOldUuid;
                }else{
                    //生成
                    if (TextUtils.isEmpty(mOldUuid) || mOldUuid.contains("@")) {
                        // Saved once generated, so later calls return it from memory or
                        // preferences.
                        mOldUuid = UUID.randomUUID().toString();
                        Q1LogUtils.d(getTag(), "randomUUID getOldUUID  = " + mOldUuid);
                        savePreferencesDeviceData(SP_KEY_OLD_DEVICE_ID, mOldUuid);
                    }
                    Q1LogUtils.d(getTag(), "randomUUID return getOldUUID  = " + mOldUuid);
                    return mOldUuid;
                }
            }

        }
    }


    public String getOaid() {
        // Before privacy consent nothing is read or requested, and callers get an empty string.
        if(CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(getTag(), "Privacy not agreed,get phone info for getOaid is null");
            return "";
        }
        if(!TextUtils.isEmpty(oaid)){
            return oaid;
        }
        String cacheOaid = getPreferencesDeviceData(SP_KEY_OAID);
        if (!TextUtils.isEmpty(cacheOaid)) {
            return cacheOaid;
        }
        // The synchronized check lets concurrent first callers start only one fetch; every caller
        // until the fetch succeeds gets an empty string and must ask again later.
        synchronized (this) {
            if (!hasRequest) {
                hasRequest = true;
                getOaidAsync();
            }
        }
        return "";
    }

    private void getOaidAsync() {
        Q1LogUtils.d(getTag(), "----------- getOaidAsync -----------");
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits a second on the IO pool thread before the fetch; an interrupt only
                    // cuts the wait short.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getOaidAsycInternal();
            }
        });
    }


    /**
     * 获取oaid
     */
    private void getOaidAsycInternal() {
        DeviceUtils.getOaidAsyc(new InnerCallback<String>() {
            @Override
            public void onSuccess(String newOaid, String from) {
                // An empty or unchanged OAID changes nothing and sends no report, so adCheck fires
                // only when a new value is stored.
                if (TextUtils.isEmpty(newOaid)) {
                    return;
                }
                // 相等的话，直接返回
                if(StringUtil.equals(oaid,newOaid)){
                    return;
                }
                Q1LogUtils.d(getTag(), "get oaid succeed: " + newOaid);
                savePreferencesDeviceData(SP_KEY_OAID, newOaid);
                oaid = newOaid;
                Q1LogUtils.d(getTag(), "get phone info for oaid:" + oaid);
                ReportApi.action("adCheck").target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).track();
            }

            @Override
            public void onFailure(int errCode, String from) {}
        });
    }

    private void savePreferencesDeviceData(String key, String val) {
        if (TextUtils.isEmpty(key)) {
            Q1LogUtils.i(getTag(), "savePreferencesData failed, key is empty.");
            return;
        }
        if (TextUtils.isEmpty(val)) {
            Q1LogUtils.i(getTag(), "savePreferencesData failed, value is empty.");
            return;
        }
        // Stored Base64-encoded and decoded by getPreferencesDeviceData; empty keys or values are
        // never written, so an empty read there means nothing was saved.
        Q1CacheUtils.setSPreferencesData(key, Base64Util.encode(val));
    }

    private String getPreferencesDeviceData(String key) {
        if (TextUtils.isEmpty(key)) {
            Q1LogUtils.i(getTag(), "savePreferencesData failed, key is empty.");
            return "";
        }
        String val = Q1CacheUtils.getSPreferencesData(key, String.class);
        if (TextUtils.isEmpty(val)) {
            Q1LogUtils.i(getTag(), "savePreferencesData failed, getSPreferencesData is empty." );
            return "";
        }
        return Base64Util.decode(val);
    }

    public String getImei(){
        return "";
    }

    public String getDrmId(){
        // Only a non-empty id is cached; an empty one is fetched again on each call.
        if(!TextUtils.isEmpty(drmId)){
            return drmId;
        }
        drmId = com.q1.common.util.DeviceUtils.getDrmId();
        return drmId;
    }

    public String getPhoneBrand(){
        if (TextUtils.isEmpty(phoneBrand)) {
            phoneBrand = DeviceUtils.getPhoneBrand();
        }
        return phoneBrand;
    }

    public String getPhoneManufacturer(){
        if (TextUtils.isEmpty(phoneManufacturer)) {
            phoneManufacturer = DeviceUtils.getPhoneManufacturer();
        }
        return phoneManufacturer;
    }

    public String getDeviceType(){
        if(TextUtils.isEmpty(deviceType)){
            deviceType = DeviceUtils.getDeviceType(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        }
        return deviceType;
    }

    public String getSystemLanguage(){
        if(TextUtils.isEmpty(systemLanguage)){
            systemLanguage = DeviceUtils.getSystemLanguage();
        }
        return systemLanguage;
    }

    public String getZoneOffset(){
        if(TextUtils.isEmpty(zoneOffset)){
            // The cache test is on the resulting text, so the offset is read once unless that text
            // is empty.
            zoneOffset = String.valueOf(DeviceUtils.getZoneOffset());
        }
        return zoneOffset;
    }

    public String getCarrier(){
        if(TextUtils.isEmpty(carrier)){
            carrier = DeviceUtils.getCarrier(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        }
        return carrier;
    }

    public String getScreenResolution(){
        if(TextUtils.isEmpty(screenResolution)){
            screenResolution =  DeviceUtils.getScreenResolution(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        }
        return screenResolution;
    }

    public long getBatteryLevel(){
        long time = System.currentTimeMillis();
        // Reuses the reading for up to 60 000 ms. Example: read at t=1 000 000, a call at 1 059
        // 000 (59 000 later) gets the cached level, while a call at 1 061 000 reads again.
        if(time - batteryLevelGetTime <= 1000 * 60){
            return batteryLevel;
        }
        batteryLevel = DeviceUtils.getBatteryLevel(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        batteryLevelGetTime = time;
        return batteryLevel;
    }

    public Object getRam(){
        long time = System.currentTimeMillis();
        // Same one-minute reuse as getBatteryLevel, keyed on its own timestamp.
        if(time - ramGetTime <= 1000 * 60){
            return ram;
        }
        ram = DeviceUtils.getRam(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        ramGetTime = time;
        return ram;
    }

    public Object getDisk(){
        long time = System.currentTimeMillis();
        // Same one-minute reuse, with diskGetTime as the timestamp.
        if(time - diskGetTime <= 1000 * 60){
            return disk;
        }
        disk = DeviceUtils.getDisk(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        diskGetTime = time;
        return disk;
    }

    public boolean isEmulator(){
        Boolean isEmulator = Q1CacheUtils.getSPreferencesData(SP_KEY_IS_EMULATOR,Boolean.class);
        // A missing preference counts as false.
        return isEmulator != null && isEmulator.booleanValue();
    }

    public void setEmulator(boolean isEmulator){
        Q1CacheUtils.setSPreferencesData(SP_KEY_IS_EMULATOR,isEmulator);
    }

    public void setDeviceLargeWindow(boolean isLarge){
        Q1CacheUtils.setSPreferencesData(SP_KEY_IS_LARGE_WINDOW,isLarge);
    }

    /**
     * 是否是大小屏
     */
    public boolean getDeviceLargeWindow(){
        Boolean isLarge = Q1CacheUtils.getSPreferencesData(SP_KEY_IS_LARGE_WINDOW,Boolean.class);
        // A missing preference counts as false, as in isEmulator.
        return isLarge != null && isLarge.booleanValue();
    }
    public ZXIDEntity getZXIDEntity() {
        return mZXIDEntity;
    }

    public void initZXID() {
        // 初始化zid请求
        ZXIDUtils.sharedInstance().init(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
        // Turns off the permission dialog before the request is made.
        ZXIDUtils.sharedInstance().allowPermissionDialog(false);
        ZXIDUtils.sharedInstance().getZXID(new ZXIDListener() {
            @Override
            public void onSuccess(ZXID zxid) {
                // ZXID实体类，用于获取zid、aids、oaid等信息
                if (zxid == null) {
                    Q1LogUtils.e(getTag(), "获取ZID失败，onSuccess ZXID is null");
                    return;
                }
                // The entity is filled first and published afterwards, so getZXIDEntity sees a
                // complete one.
                ZXIDEntity entity = new ZXIDEntity();
                // zxid
                entity.setZxid(zxid.getValue());
                // oaid
                entity.setOaid(zxid.getOpenid());

                // expiredTime
                entity.setExpiredTime(zxid.getExpiredTime());
                // aids
                JSONObject aids = zxid.getAids();
                if(aids == null){
                    // Without aids, the entity is published with only zxid, oaid and expiry set.
                    mZXIDEntity = entity;
                    return;
                }
                entity.setAaid(aids.optString("appAid"));

                entity.setVaid(aids.optString("venderAid"));
                mZXIDEntity = entity;
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure mZXIDEntity keeps its previous value, which is null until a request
                // has succeeded.
                Q1LogUtils.e(getTag(), "获取ZID失败：" + msg);
            }
        });
    }
}
