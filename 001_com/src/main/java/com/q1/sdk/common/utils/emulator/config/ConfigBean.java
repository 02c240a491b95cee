/*
 * Supplies the rule set for emulator scoring: a list of check items, each with a name, a number, a
 * score and a rule, plus thresholds and brand lists in a CustomConfig. buildDefaultConfig
 * assembles the built-in set, and the nested holder stores the result once, the first time the
 * holder class is touched. getCurrConfig returns a config given through setRemoteConfig when one
 * is set, and the stored default otherwise. The two static methods that build or pick a config
 * first ask PatchProxy, which can return its own result instead.
 */
package com.q1.sdk.common.utils.emulator.config;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<CheckItem> mCheckItemList;
    public CustomConfig customConfig;

    /**
     * The default build passes this array through unchanged. It holds case variants such as GOOGLE
     * and google as separate entries.
     */
    public static String[] brands = {"HUAWEI",
            "OnePlus",
            "Xiaomi",
            "OPPO",
            "asus",
            " vivo",
            "samsung",
            "blackshark",
            "meizu",
            "MEITU",
            "GOOGLE",
            "HMD GLOBAL",
            "SONY",
            "HONOR",
            "NUBIA",
            "realme",
            "MOTOROLA",
            "Nokia",
            "Lenovo",
            "LG",
            "RedBrid",
            "xiaolajiao",
            "Netease",
            "PTAC",
            "redmi",
            "Honeywell",
            "iQIYI",
            "XIAOHUANGFENG",
            "hongxiangyuan",
            "google",
            "pixel",
    };

    /**
     * Each entry also appears in brands with the same spelling.
     */
    public static String[] brandsWithNoTable = {"OnePlus","MEITU","SONY","blackshark","LG","asus","HMD GLOBAL", "MOTOROLA", "NUBIA"};

    public static String[] brandsBlackList = {"android", "ChangShaXiaoPuKeJiYouXianGongSi", "FriendlyELEC (www.friendlyelec.com)", };


    /**
     * Lazy holder: DefaultConfig is built the first time this class is initialized, under the
     * JVM's class-init lock, so buildDefaultConfig runs only once for it. RemoteConfig starts as
     * null.
     */
    public static class DefaultConfigHolder{
        public static ConfigBean DefaultConfig = buildDefaultConfig();
        public static ConfigBean RemoteConfig = null;
    }

    /**
     * Builds a new config on each call. Only the holder's copy is shared, yet every copy's brand
     * lists are backed by the same static arrays.
     */
    public static ConfigBean buildDefaultConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , null , changeQuickRedirect,true,2318,new Class[0],ConfigBean.class);
        if (result.isSupported){
            return (ConfigBean)result.result;
        }
        ConfigBean configBean = new ConfigBean();
        List<CheckItem> itemList = new ArrayList<>();

        CustomConfig config = new CustomConfig();
        config.scoreLine = 3;
        config.physicsScreenSize = 7.1f;
        // Arrays.asList wraps the array without copying it, so a change to an element of a static
        // array shows in these lists, and add or remove on them throws.
        config.brands = Arrays.asList(brands);
        config.brandsWithNoTab = Arrays.asList(brandsWithNoTable);
        config.brandsBlackList = Arrays.asList(brandsBlackList);

        // Each item is built from a name and a number, and its score and rule are set afterwards.
        // The rule arguments are passed as given.
        CheckItem simOperatorNameEmpty = new CheckItem("checkOperatorNameIsEmpty" , 1);
        simOperatorNameEmpty.score = 1;
        simOperatorNameEmpty.checkRule = new CheckRule(41, true);

        CheckItem simOperatorNameOther = new CheckItem("checkOperatorName" , 2);
        simOperatorNameOther.score = 2;
        simOperatorNameOther.checkRule = new CheckRule(23, "OTHER");

        CheckItem checkDial = new CheckItem("checkDial" , 3);
        checkDial.score = 3;
        checkDial.checkRule = new CheckRule(41, false);

        CheckItem checkBatteryCapacity = new CheckItem("checkBatteryCapacity" , 4);
        checkBatteryCapacity.score = 2;
        checkBatteryCapacity.checkRule = new CheckRule(15 , 1000);

        CheckItem checkDrmId = new CheckItem("checkDrmId" , 5);
        checkDrmId.score = 2;
        checkDrmId.checkRule = new CheckRule(41 , true);

        CheckItem checkProperty = new CheckItem("checkProperty" , 6);
        checkProperty.score = 3;
        checkProperty.checkRule = new CheckRule(41 , true);

        CheckItem checkSupportCamera = new CheckItem("checkSupportCamera" , 7);
        checkSupportCamera.score = 2;
        checkSupportCamera.checkRule = new CheckRule(41 , false);

        CheckItem checkSupportCameraFlash = new CheckItem("checkSupportCameraFlash" , 8);
        checkSupportCameraFlash.score = 1;
        checkSupportCameraFlash.checkRule = new CheckRule(41 , false);

        CheckItem checkSupportBluetooth = new CheckItem("checkSupportBluetooth" , 9);
        checkSupportBluetooth.score = 1;
        checkSupportBluetooth.checkRule = new CheckRule(41 , false);

        CheckItem checkSensorNum = new CheckItem("checkSensorNum" , 10);
        checkSensorNum.score = 1;
        checkSensorNum.checkRule = new CheckRule(12 , 15);

        // A second sensor-count item with argument 10 instead of 15. Both items are added to the
        // list.
        CheckItem checkSensorNum2 = new CheckItem("checkSensorNum2" , 11);
        checkSensorNum2.score = 1;
        checkSensorNum2.checkRule = new CheckRule(12 , 10);

        CheckItem checkQemu = new CheckItem("checkQemu" , 12);
        checkQemu.score = 3;
        checkQemu.checkRule = new CheckRule(23 , "1");

        // Item numbers jump from 12 to 15 here, so no default item uses 13 or 14.
        CheckItem checkEmulatorSelfApp1 = new CheckItem("checkEmulatorSelfAppNum1" , 15);
        checkEmulatorSelfApp1.score = 1;
        checkEmulatorSelfApp1.checkRule = new CheckRule(14 , 1);

        CheckItem checkEmulatorSelfApp2 = new CheckItem("checkEmulatorSelfAppNum2" , 16);
        checkEmulatorSelfApp2.score = 1;
        checkEmulatorSelfApp2.checkRule = new CheckRule(14 , 2);

        CheckItem checkEmulatorSelfApp3 = new CheckItem("checkEmulatorSelfAppNum3" , 17);
        checkEmulatorSelfApp3.score = 1;
        checkEmulatorSelfApp3.checkRule = new CheckRule(14 , 3);

        CheckItem checkOsAndX86 = new CheckItem("checkOsAndX86" , 18);
        checkOsAndX86.score = 3;
        checkOsAndX86.checkRule = new CheckRule(41 , true);

        CheckItem checkPhyScrenSizeAndBrand = new CheckItem("checkPhyScrenSizeAndBrand" , 19);
        checkPhyScrenSizeAndBrand.score = 3;
        checkPhyScrenSizeAndBrand.checkRule = new CheckRule(41 , true);

        CheckItem checkIsCustomBrand = new CheckItem("checkIsCustomBrand" , 20);
        checkIsCustomBrand.score = 1;
        checkIsCustomBrand.checkRule = new CheckRule(41 , true);

        CheckItem checkIsBrandInBlackList = new CheckItem("checkIsBrandInBlackList" , 21);
        checkIsBrandInBlackList.score = 3;
        checkIsBrandInBlackList.checkRule = new CheckRule(41 , true);

        // The item's name is checkPayAppNum, which differs from the variable normalUserAppNum.
        // Code reading the config sees only the name string.
        CheckItem normalUserAppNum = new CheckItem("checkPayAppNum" , 22);
        normalUserAppNum.score = 1;
        normalUserAppNum.checkRule = new CheckRule(15 , 0);


        // List order follows these add calls: 20 items in all, numbered 1 to 22 without 13 and 14.
        itemList.add(simOperatorNameEmpty);
        itemList.add(simOperatorNameOther);
        itemList.add(checkDial);
        itemList.add(checkBatteryCapacity);
        itemList.add(checkDrmId);
        itemList.add(checkProperty);
        itemList.add(checkSupportCamera);
        itemList.add(checkSupportCameraFlash);
        itemList.add(checkSupportBluetooth);
        itemList.add(checkSensorNum);
        itemList.add(checkSensorNum2);
        itemList.add(checkQemu);  //check fail : score + 3
        itemList.add(checkEmulatorSelfApp1);
        itemList.add(checkEmulatorSelfApp2);
        itemList.add(checkEmulatorSelfApp3);
        itemList.add(checkOsAndX86);
        itemList.add(checkPhyScrenSizeAndBrand);
        itemList.add(checkIsCustomBrand);
        itemList.add(checkIsBrandInBlackList);
        itemList.add(normalUserAppNum);


        configBean.mCheckItemList = itemList;

        configBean.customConfig = config;

        return configBean;
    }

    /**
     * Both possible results are shared instances, so a caller that changes one affects every later
     * caller.
     */
    public static ConfigBean getCurrConfig(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , null , changeQuickRedirect,true,2319,new Class[0],ConfigBean.class);
        if (result.isSupported){
            return (ConfigBean)result.result;
        }
        ConfigBean remoteConfig = DefaultConfigHolder.RemoteConfig;
        return remoteConfig == null ? getDefaultConfig() : remoteConfig;
    }

    /**
     * Skips PatchProxy. The first call triggers the holder's one-time build.
     */
    public static ConfigBean getDefaultConfig(){
        return DefaultConfigHolder.DefaultConfig;
    }

    /**
     * The config is stored with no copy or check. Passing null clears the slot, and getCurrConfig
     * then falls back to the default.
     */
    public static void setRemoteConfig(ConfigBean config){
        DefaultConfigHolder.RemoteConfig = config;
    }
}
