package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.app.Application;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.SdkKeyInfo;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.utils.device.DeviceHelper;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Values asked for by key: by web pages (paramValueForKey), by the user center menus and by the
 * game (getConfigValueForKey).
 */
public class ParamsValueForKeyUseCase implements IUseCase {

    /**
     * The SDK key value named key (a field of SdkKeyInfo, case ignored), else the developer
     * config's custom parameter of that name; "" when neither has it.
     */
    public String getParamValueForKey(String key) {
        if (key == null) {
            return "";
        }
        SdkKeyInfo info = Q1HelperUtils.buildSdkKeyInfo();
        for (Field field : SdkKeyInfo.class.getFields()) {
            if (field.getType() == String.class && field.getName().equalsIgnoreCase(key)) {
                try {
                    Object value = field.get(info);
                    if (value != null) {
                        return (String) value;
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return getConfigValueForKey(key);
    }

    /**
     * The developer config's custom parameter of that name, as text; "" when absent.
     */
    public String getConfigValueForKey(String key) {
        Object value = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Hardware facts reported at start: memory, storage, cpu and screen.
     */
    public HashMap<String, Object> getHardwareInfo() {
        HashMap<String, Object> map = new HashMap<>();
        Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        map.put("cpu_abi", DeviceHelper.getCpuAbi());
        map.put("cpu_cores", DeviceHelper.getCpuCores());
        if (application != null) {
            map.put("rom_total", DeviceHelper.getRomMemoryTotal(application));
            map.put("rom_available", DeviceHelper.getRomMemoryAvailable(application));
            map.put("sdcard_total", DeviceHelper.getSdCardMemoryTotal(application));
            map.put("sdcard_available", DeviceHelper.getSdCardMemoryAvailable(application));
            map.put("battery_capacity", DeviceHelper.getBatteryCapacity(application));
        }
        if (activity != null) {
            map.put("screen_resolution", DeviceHelper.getScreenResolution(activity));
            map.put("density_dpi", DeviceHelper.getDensityDpi(activity));
        }
        return map;
    }
}
