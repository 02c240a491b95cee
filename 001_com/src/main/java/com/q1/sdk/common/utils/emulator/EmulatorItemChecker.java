/*
 * Scores a device against a configured list of checks and decides from the total whether it looks
 * like an emulator. isEmulator calls checkAllItem, which runs each CheckItem through execute to
 * get a raw value and stores that value on the item. handleRule then compares the stored value
 * with the item's checkRule target and awards the item's configured score on a match. The sum is
 * compared with customConfig.scoreLine. Along the way checkAllItem reports the per-item values,
 * the matched item names, device build fields and the total through Q1Logger. CheckItem objects
 * are changed in place, so after a run their value field holds that run's result.
 */
package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.emulator.config.CheckItem;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmulatorItemChecker {
    public List<CheckItem> checkItemList;


    private Q1Tag getTag() {
        return Q1Object.Q1DeviceObject.getTag();
    }

    /**
     * 执行所有检测策略，并根据判定规则计算总分
     *
     * @param configBean   策略配置类
     * @param context 应用上下文
     * @return 总分
     */
    public int checkAllItem(ConfigBean configBean, Context context) {
        // Items are processed in list order. An empty list gives a total of 0, which still makes
        // isEmulator return true when scoreLine is 0 or less.
        List<CheckItem> itemList = configBean.mCheckItemList;

        List<String> targetMatch = new ArrayList<>();
        HashMap<String, Object> paramsMap = new HashMap<>();
        Q1LogUtils.d(getTag(), "EmulatorCheck, checkAllItem(), itemList.size: " + itemList.size());
        int totalScore = 0;//总得分
        for (int i = 0; i < itemList.size(); i++) {
            CheckItem checkItem = itemList.get(i);
            //根据type执行不同的检查策略，获取到返回值
            Object result = execute(checkItem, context);
            // handleRule reads the value from the item instead of taking it as an argument, so
            // this assignment must come before the scoring call.
            checkItem.value = result;
            int score;
            // The Integer -1000 is the marker execute returns for a null or unknown type. Such
            // items add no score and are left out of paramsMap and targetMatch. A check that
            // itself returns the Integer -1000 is skipped the same way.
            if ((result instanceof Integer) && ((Integer) result).intValue() == -1000) {
                //没有找到匹配的策略 或者策略没有data数据的情况
                Q1LogUtils.w(getTag(), "EmulatorCheck, 没有找到这条策略 或者策略数据配置有误：" + checkItem.itemName);
            } else {
                //获取到返回值后根据参考表进行计算出得分
                score = handleRule(checkItem);
                totalScore += score;
                Q1LogUtils.d(getTag(), "EmulatorCheck, 检查项： " + checkItem.itemName
                        + ", 获取到的值: " + checkItem.value + ", 对比的目标值(target): " + checkItem.checkRule.target + ", 对比规则：" + checkItem.checkRule.rule + ", 配置分数:" + checkItem.score + " , 该条检查项得分：" + score);
                // Keys are item names, so when two items share a name only the later value is
                // kept.
                paramsMap.put(checkItem.itemName, checkItem.value);
                // Only items that scored above zero count as matches. An item configured with a
                // score of 0 or less never appears here, even when its rule matched.
                if (score > 0) {
                    targetMatch.add(checkItem.itemName);
                }
            }
        }
        // These fixed keys are written after the loop, so they replace any item value stored under
        // the same name.
        paramsMap.put("cpuAbi", EmulatorChecker.pubInfo.get("cpuAbi"));
        paramsMap.put("cpuInfo", EmulatorChecker.pubInfo.get("cpuInfo"));
        paramsMap.put("physicsScreenSize", EmulatorChecker.pubInfo.get("physicsScreenSize"));
        paramsMap.put("build_fingerprint", Build.FINGERPRINT);
        paramsMap.put("build_manufacturer", Build.MANUFACTURER);
        paramsMap.put("build_device", Build.DEVICE);
        paramsMap.put("build_product", Build.PRODUCT);
        paramsMap.put("build_model", Build.MODEL);
        paramsMap.put("build_brand", Build.BRAND);
        paramsMap.put("osVersion", Build.VERSION.RELEASE);
        paramsMap.put("targetMatch", targetMatch);//符合目标策略的item集合
        paramsMap.put("scoreLine", configBean.customConfig.scoreLine);
        paramsMap.put("totalScore", totalScore);
        paramsMap.put("useNewFun", configBean.customConfig.useNewFun);
        // The report is sent before the total is returned, so each call to checkAllItem, and
        // therefore each isEmulator call, produces one report.
        Q1Logger.report("checkEmulator", paramsMap, getTag());
        Q1LogUtils.i(getTag(), "EmulatorCheck, 上报信息：" + GsonUtils.toJson(paramsMap));
        Q1LogUtils.d(getTag(), "EmulatorCheck, 总得分：" + totalScore);
        return totalScore;
    }

    /**
     * 根据检查项，执行相应的检查策略，并回调返回结果
     *
     * @param checkItem 检查项
     * @param context   上下文
     * @return 检查的返回结果，未知类型时为 -1000
     */
    public Object execute(CheckItem checkItem, Context context) {
        Object result = null;
        // type is a boxed Integer. The null check prevents an unboxing exception in the switch
        // below.
        Integer type = checkItem.type;
        if (type == null) {
            return -1000;
        }
        // Some type codes share one call: 10 and 11 both use getSensorNumber, 13 and 14 both use
        // checkUserApp, and 15 to 17 all use checkEmulatorSelfApp. Different items can still score
        // the same value against different rules and targets.
        switch (type) {
            case 1:
                result = EmulatorChecker.operatorNameIsEmpty(context);
                break;
            case 2:
                result = EmulatorChecker.checkOperatorName(context);/*检测运营商*/
                break;
            case 3:
                result = EmulatorChecker.isCheckDial(context);/*检测语音信箱*/
                break;
            case 4:
                result = EmulatorChecker.getBatteryCapacity(context);/*获取电池容量*/
                break;
            case 5:
                result = EmulatorChecker.drmIdIsEmpty();/*检测序列号*/
                break;
            case 6:
                result = EmulatorChecker.checkProperty();/*检测system属性值*/
                break;
            case 7:
                result = EmulatorChecker.supportCamera(context);/*是否支持摄像头*/
                break;
            case 8:
                result = EmulatorChecker.supportCameraFlash(context);/*是否支持闪光灯*/
                break;
            case 9:
                result = EmulatorChecker.supportBluetooth(context);/*是否支持bluetooth*/
                break;
            case 10:
            case 11:
                result = EmulatorChecker.getSensorNumber(context);/*获取sensor数量*/
                break;
            case 12:
                result = EmulatorChecker.checkQemu();/*检测是否运行在qemu模拟器*/
                break;
            case 13:
            case 14:
                result = PackageChecker.checkUserApp(context);
                break;
            case 15:
            case 16:
            case 17:
                result = PackageChecker.checkEmulatorSelfApp(context);
                break;
            case 18:
                result = EmulatorChecker.checkOsAndCpu(context);//版本与CPU相关检查
                break;
            case 19:
                result = EmulatorChecker.checkScreenSizeAndBrand(context);
                break;
            case 20:
                result = BrandChecker.isCustomBrand();
                break;
            case 21:
                result = BrandChecker.brandInBlackList();
                break;
            case 22:
                result = PackageChecker.checkPayApp(context);
                break;
            // Every code from 1 to 22 has a case, so only codes outside that range fall through to
            // -1000, which checkAllItem skips.
            default:
                result = -1000;
                break;
        }
        return result;
    }

    /**
     * 根据检查项的判定规则，对比返回值与目标值计算分值
     *
     * @param checkItem 检查项
     * @return 检查项匹配策略结果计算的分值
     */
    public int handleRule(CheckItem checkItem) {
        int score = 0;

        // 模拟器检查策略根据判定规则计算分数，返回值可能为空出现空指针或者判断错误的问题，分支上判断处理
        if (checkItem.value == null) {
            // A null value scores 0 before any rule is looked at. This covers both a check that
            // returned null and an item that was never run.
            Log.e("CheckItem", "EmulatorCheck, handleRule(), 模拟器检查策略根据判定规则计分，还未获取到该条策略执行的返回值");
            return 0;
        }
        // Every cast and parse below can throw. Causes include a value or target of the wrong
        // type, non-numeric text, a null rule or checkRule, and a null target for the numeric,
        // contains and startsWith rules. Each of these is caught below and scores 0, so one bad
        // item does not stop the others.
        try {
            switch (checkItem.checkRule.rule) {
                // Rule 41 needs a Boolean value. With a Boolean target it scores when the value
                // equals the target. With no target it scores only when the value is true. For
                // example, value false with target false scores, but value false with no target
                // does not.
                case 41:
                    if (checkItem.checkRule.target != null) {
                        if ((boolean) checkItem.value == (boolean) checkItem.checkRule.target) {
                            score = checkItem.score;
                        }
                    } else {
                        if ((boolean) checkItem.value) {
                            score = checkItem.score;
                        }
                    }
                    break;
                case 13:
                    // Numeric rules parse both sides as floats from their toString text, so an
                    // Integer value of 3 and a target string of "3.0" are equal here. The value is
                    // always the left-hand side.
                    score = Float.valueOf(checkItem.value.toString()).floatValue() == Float.valueOf(checkItem.checkRule.target.toString()) ? checkItem.score : 0;
                    break;
                case 11:
                    // Rules 11, 12, 14 and 15 are greater than, less than, at least and at most.
                    // For example, value 8 against target 5: under rule 11, 8.0 > 5.0, so the full
                    // configured score is given. Under rule 12 the same item scores 0.
                    score = Float.valueOf(checkItem.value.toString()) > Float.valueOf(checkItem.checkRule.target.toString()) ? checkItem.score : 0;
                    break;
                case 12:
                    score = Float.valueOf(checkItem.value.toString()) < Float.valueOf(checkItem.checkRule.target.toString()) ? checkItem.score : 0;
                    break;
                case 14:
                    score = Float.valueOf(checkItem.value.toString()) >= Float.valueOf(checkItem.checkRule.target.toString()) ? checkItem.score : 0;
                    break;
                case 15:
                    score = Float.valueOf(checkItem.value.toString()) <= Float.valueOf(checkItem.checkRule.target.toString()) ? checkItem.score : 0;
                    break;
                case 23:
                    // String rules 23, 24, 22 and 21 are exact match, case-insensitive match,
                    // substring and prefix. In each, the value is the text searched and the target
                    // is the pattern. A value that is not a String fails the cast and scores 0 in
                    // the catch.
                    score = ((String) checkItem.value).equals((String) checkItem.checkRule.target) ? checkItem.score : 0;
                    break;
                case 24:
                    score = ((String) checkItem.value).equalsIgnoreCase((String) checkItem.checkRule.target) ? checkItem.score : 0;
                    break;
                case 22:
                    score = ((String) checkItem.value).contains((String) checkItem.checkRule.target) ? checkItem.score : 0;
                    break;
                case 21:
                    score = ((String) checkItem.value).startsWith((String) checkItem.checkRule.target) ? checkItem.score : 0;
                    break;
                default:
                    score = 0;
                    Q1LogUtils.e(getTag(), "EmulatorCheck, 未查询到符合条件的规则：itemName:" + checkItem.itemName + ", 本条计分为0, rule:" + checkItem.checkRule.rule);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            score = 0;
            Q1LogUtils.e(getTag(), "EmulatorCheck, 执行对比时发生错误： itemName:" + checkItem.itemName + ", 本条计分为0; " + " Exception: " + e.getMessage());
        }
        return score;
    }

    /**
     * 判断是不是模拟器
     *
     * @param configBean : 策略配置
     * @param context : 上下文
     * @return true: 是模拟器， false: 不是模拟器
     */
    public boolean isEmulator(ConfigBean configBean, Context context) {
        Q1LogUtils.d(getTag(), "EmulatorCheck, isEmulator()");
        int checkResult = checkAllItem(configBean, context);

        // The threshold is inclusive: with a scoreLine of 60, a total of exactly 60 counts as an
        // emulator.
        if (checkResult >= configBean.customConfig.scoreLine) {
            Q1LogUtils.d(getTag(), "EmulatorCheck, 是否为模拟器：" + true);
            return true;
        } else {
            Q1LogUtils.d(getTag(), "EmulatorCheck, 是否为模拟器：" + false);
            return false;
        }
    }
}
