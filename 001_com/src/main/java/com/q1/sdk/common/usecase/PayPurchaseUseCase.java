/*
 * Decides what amount, if any, is reported after a payment, using rules that are decrypted from
 * the init config. parsePayPurchaseConfig must run first, because it stores the recharge config,
 * the single-payment rule list and the day limit in PayPurchaseRepository, and every later read
 * depends on them. getPayNum then picks a path by config type. Type 1 draws a reported amount at
 * random from the tier that matches a single payment. Type 2 adds the payment to a saved running
 * total and reports it only while the matching tier still allows more reports. A result of -1
 * means nothing is reported, and with no config or no rules the real amount passes through
 * unchanged.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PayReportEntity;
import com.q1.sdk.common.entity.PurchaseReportEntity;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 计费模块
 */
public class PayPurchaseUseCase implements IUseCase {

    /**
     * Date-only pattern used both to format the fallback activation date and to parse the stored
     * activation time back to millis.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd";
    /**
     * Static hook read by the PatchProxy guard at the top of every method here, including the
     * comparators; when PatchProxy.isSupport accepts a call, the result of accessDispatch replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取付费后需要上报的金额
     *
     * @param payMoney 支付的真实金额
     */
    public double getPayNum(double payMoney) {
        // The same guard opens each method below: it passes the boxed arguments and the method's
        // signature, so a dispatched handler can return a value in place of the code that follows.
        if (PatchProxy.isSupport(new Object[]{payMoney}, this, changeQuickRedirect, false, 1678, new Class[]{double.class}, double.class)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{payMoney}, this, changeQuickRedirect, false, 1678, new Class[]{double.class}, double.class)).doubleValue();
        }
        double resultPay = payMoney;
        // Holds whatever parsePayRechargeConfig last stored; before any parse it may be null,
        // which returns the real amount.
        PayRechargeEntity payRechargeConfig = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        Q1LogUtils.d(Q1Tag.Q1_AD, "getPayNum" + payRechargeConfig);
        if (payRechargeConfig == null) {
            return resultPay;
        }
        // Type 1 maps a single payment to a reported tier value, type 2 works on the cumulative
        // total, and any other type reports payMoney unchanged. Either branch can yield -1,
        // meaning not reported.
        switch (payRechargeConfig.getType()) {
            case 1:
                resultPay = getNumFromSinglePay(payMoney);
                break;
            case 2:
                resultPay = getNumFromTotalPay(payMoney, payRechargeConfig);
                break;
            default:
                break;
        }
        return resultPay;
    }

    /**
     * 判断是否在上报策略的限制时间内
     */
    public boolean isInValidPeriodDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1681, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1681, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean isInValid = false;
        PayRechargeEntity payRechargeConfig = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        // With no config the payment counts as outside the window (false), but an empty dateLimit
        // below counts as inside (true), so a rule with no limit always applies.
        if (payRechargeConfig == null) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略payRechargeConfig为空");
            return false;
        }
        String dateLimit = payRechargeConfig.getDateLimit();
        if (TextUtils.isEmpty(dateLimit)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略dateLimit为空");
            return true;
        }
        int type = payRechargeConfig.getStatType();
        // parseInt throws NumberFormatException if the limit is not an integer string, and nothing
        // here catches it.
        int limitTime = Integer.parseInt(dateLimit);
        // statType 1 measures from the stored activation date against server time, using the day
        // limit saved by parsePayRechargeDateLimit. Any other value measures from the package
        // first-install time against the device clock.
        if (type == 1) {
            isInValid = isPayActiveValidPeriod();
        } else {
            isInValid = beforeAfterDate(limitTime);
        }
        return isInValid;
    }

    /**
     * 解析支付上报的配置。
     */
    public void parsePayPurchaseConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1677, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1677, new Class[0], Void.TYPE);
            return;
        }
        String payReport = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayReport();
        if (TextUtils.isEmpty(payReport)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略payReport为空");
            return;
        }
        // The encrypted text is trimmed so that surrounding whitespace is not passed to desEncrypt
        // along with it.
        payReport = payReport.trim();
        String payReportJson = AESHelper.desEncrypt(CommConstants.REPORT_KEY, payReport);
        Q1LogUtils.d(Q1Tag.Q1_AD, "getPayReport:" + payReportJson);
        String sdkRules = "";
        String rules = "";
        // A decrypt or JSON failure is only logged; sdkRules and rules keep whatever was assigned
        // before the exception, or stay empty if it came first.
        try {
            JSONArray jsonArray = new JSONArray(payReportJson);
            // Each element overwrites both strings, so the values passed on come from the last
            // array element.
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                sdkRules = jsonObject.getString("sdkRules");
                rules = jsonObject.getString("rules");
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "getPayReport Exception:" + e.getMessage());
        }
        // Order matters, because parsePayRechargeDateLimit reads the config that
        // parsePayRechargeConfig has just stored. An empty string makes a step return early and
        // leaves the repository's previous value in place.
        parsePayRechargeConfig(sdkRules);
        parsePayReportRules(rules);
        parsePayRechargeDateLimit();
    }

    /**
     * 将金额累计到已保存的充值总额中。
     *
     * @param numMoney 金额
     */
    private void savePayReport(double numMoney) {
        if (PatchProxy.isSupport(new Object[]{numMoney}, this, changeQuickRedirect, false, 1685, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(numMoney)}, this, changeQuickRedirect, false, 1685, new Class[]{Double.TYPE}, Void.TYPE);
            return;
        }
        // Only the total is raised and reportCount is left alone, so money saved here still counts
        // toward later tier lookups in sortRechargeList. Example: a saved total of 40.0 plus
        // numMoney 25.0 stores 65.0.
        PayReportEntity payReportEntity = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportInfo();
        double totalMoney = payReportEntity.getTotalMoney();
        payReportEntity.setTotalMoney(totalMoney + numMoney);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).savePayReportInfo(payReportEntity);
    }

    /**
     * 按累计充值档位和上报次数进行筛选
     *
     * @param numMoney
     */
    private double getRechargePayNum(double numMoney) {
        if (PatchProxy.isSupport(new Object[]{new Double(numMoney)}, this, changeQuickRedirect, false, 1686, new Class[]{Double.TYPE}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{new Double(numMoney)}, this, changeQuickRedirect, false, 1686, new Class[]{Double.TYPE}, Double.TYPE)).doubleValue();
        }
        // numMoney is returned unchanged when there is no config or no cumulative rules. Otherwise
        // sortRechargeList both updates the saved total and makes the decision, so -1 here means
        // the amount was recorded but not reported.
        PayRechargeEntity payRechargeConfig = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        if (payRechargeConfig == null) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "未获取到配置规则");
            return numMoney;
        }
        List<PayRechargeEntity.RulesBean> rules = payRechargeConfig.getRules();
        if (rules == null || rules.size() == 0) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "未获取到配置规则，payRechargeConfig = " + payRechargeConfig.toString());
            return numMoney;
        }
        boolean result = sortRechargeList(rules, numMoney);
        return result ? numMoney : -1;
    }

    /**
     * 判断当前是否在首次安装后的deadline天以内
     * @param deadline 天数
     */
    private boolean beforeAfterDate(int deadline) {
        if (PatchProxy.isSupport(new Object[]{new Integer(deadline)}, this, changeQuickRedirect, false, 1691, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(deadline)}, this, changeQuickRedirect, false, 1691, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The window runs for deadline days from first install time and is compared to the device
        // clock, not to server time.
        long firstInstallTime = Q1Utils.getPackageFirstInstallTime();
        boolean isInstall = isWithinValidDays(deadline, firstInstallTime, System.currentTimeMillis());
        return isInstall;
    }

    /**
     * 判断服务器时间是否在激活时间后的限制天数之内
     */
    private boolean isPayActiveValidPeriod() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1693, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1693, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The day count comes from the repository value filled by parsePayRechargeDateLimit, not
        // from the config object.
        int requiredDays = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeDateLimit();
        long serverTime = CacheFactory.obtainRepository(AppRepository.class).getServerTime();
        String activeTime = CacheFactory.obtainRepository(AppRepository.class).getActiveTime();
        // A zero server time is treated as missing, and the device clock stands in so the check
        // can still run.
        if (serverTime == 0) {
            serverTime = System.currentTimeMillis();
            Q1LogUtils.e(Q1Tag.Q1_AD, "获取到服务器时间为空");
        }
        // With no activation time, today's date stands in, so the window starts today.
        if (TextUtils.isEmpty(activeTime)) {
            activeTime = TimeUtils.convertTime(System.currentTimeMillis(),
                    TIME_FORMAT);
            Q1LogUtils.e(Q1Tag.Q1_AD, "获取到激活时间为空");
        }

        // This formatted string only feeds the log line below.
        String serverTimeStr = TimeUtils.conversionTime(serverTime);
        long activeTimeLong = TimeUtils.convertDate(activeTime, TIME_FORMAT).getTime();
        boolean isContains = isWithinValidDays(requiredDays, activeTimeLong, serverTime);
        Q1LogUtils.d(Q1Tag.Q1_AD, "判断安装是否在" + requiredDays + "天以内" + ":" + isContains + "; activeTime = " + activeTime + "; serverTime = " + serverTimeStr);
        return isContains;
    }

    /**
     * 检查当前设备在离某个时间是否在规定天数（有效期内）。
     *
     * @param requiredDays 有效天数
     * @param time 时间戳
     * @param now 现在的时间戳
     */
    private boolean isWithinValidDays(int requiredDays, long time, long now) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requiredDays), new Long(time), new Long(now)}, this, changeQuickRedirect, false, 1692, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(requiredDays), new Long(time), new Long(now)}, this, changeQuickRedirect, false, 1692, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Multiplying by 24L makes the product a long before the millisecond factors are applied,
        // so large day counts don't overflow int. Example: 7 days gives 168 hours, or 604,800,000
        // ms added to time.
        long requiredHour = requiredDays * 24L;
        long validMillis = requiredHour * 60L * 60L * 1000L;
        long tempTime = time + validMillis;
        Q1LogUtils.e(Q1Tag.Q1_AD, "getFirstInstallTime " + Q1Utils.getStrTime(String.valueOf(tempTime), "yyyy-MM-dd HH:mm:ss"));
        // The bound is inclusive, so now equal to time plus the window still counts as inside,
        // while one millisecond later does not.
        boolean isContains = now > tempTime ? false : true;
        if (!isContains) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "getFirstInstallTime not contains " + requiredDays);
        } else {
            Q1LogUtils.e(Q1Tag.Q1_AD, "getFirstInstallTime contains " + requiredDays);
        }
        return isContains;
    }

    /**
     * 解析单笔充值上报规则。
     *
     * @param rules
     */
    private void parsePayReportRules(String rules) {
        if (PatchProxy.isSupport(new Object[]{rules}, this, changeQuickRedirect, false, 1682, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rules}, this, changeQuickRedirect, false, 1682, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(rules)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略rules为空");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略rules:" + rules);
        // The TypeToken keeps the generic type List<PurchaseReportEntity> so that Gson builds
        // typed elements. The parsed list replaces the single-payment rules held in the
        // repository.
        Type type = new TypeToken<List<PurchaseReportEntity>>(){}.getType();
        List<PurchaseReportEntity> entityList = (List<PurchaseReportEntity>) GsonUtils.toBean(rules, type);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setPayReportRulesList(entityList);
    }

    /**
     * 获取当期充值规则。
     *
     * @param payRecharge
     */
    private void parsePayRechargeConfig(String payRecharge) {
        if (PatchProxy.isSupport(new Object[]{payRecharge}, this, changeQuickRedirect, false, 1683, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payRecharge}, this, changeQuickRedirect, false, 1683, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(payRecharge)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略sdkRules为空");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略sdkRules:" + payRecharge);
        // The Gson result is stored as it is; getPayNum, isInValidPeriodDate and getRechargePayNum
        // read it back.
        PayRechargeEntity payRechargeEntity = GsonUtils.toBean(payRecharge, PayRechargeEntity.class);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setPayRechargeConfig(payRechargeEntity);
    }

    /**
     * 获取充值日期等信息
     */
    private void parsePayRechargeDateLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1684, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1684, new Class[0], Void.TYPE);
            return;
        }
        // Nothing is stored when the config or its dateLimit is missing, so the repository keeps
        // its previous day limit.
        int dateLimit = 0;
        PayRechargeEntity payRechargeConfig = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        if (payRechargeConfig == null) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略payRechargeConfig为空");
            return;
        }
        String limitStr = payRechargeConfig.getDateLimit();
        if (TextUtils.isEmpty(limitStr)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略dateLimit为空");
            return;
        }
        // The limit is stored as an int for isPayActiveValidPeriod to read; non-numeric text
        // throws NumberFormatException here.
        dateLimit = Integer.parseInt(limitStr);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setPayRechargeDateLimit(dateLimit);
    }


    /**
     * 累计充值有时间限制等规则的筛选
     *
     * @param numMoney 本次的充值金额
     * @param payRechargeEntity
     */
    private double getNumFromTotalPay(double numMoney, PayRechargeEntity payRechargeEntity) {
        if (PatchProxy.isSupport(new Object[]{new Double(numMoney), payRechargeEntity}, this, changeQuickRedirect, false, 1679, new Class[]{Double.TYPE, PayRechargeEntity.class}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{new Double(numMoney), payRechargeEntity}, this, changeQuickRedirect, false, 1679, new Class[]{Double.TYPE, PayRechargeEntity.class}, Double.TYPE)).doubleValue();
        }
        // An empty dateLimit means no time limit, so every payment goes straight to the cumulative
        // tier check.
        String dateLimit = payRechargeEntity.getDateLimit();
        if (TextUtils.isEmpty(dateLimit)) {
            return getRechargePayNum(numMoney);
        }
        int limitDate = Integer.parseInt(dateLimit);
        // A limit of zero or less, or a payment outside the window, adds the amount to the running
        // total and returns -1. That amount is never reported but still raises the total used for
        // later tier lookups. Example: with limit "3", a statType other than 1, and a payment five
        // days after install, the window has closed and the else branch runs.
        if (limitDate > 0) {
            // The period check runs on the instance returned by CacheFactory.obtainUseCase rather
            // than on this.
            boolean canReportFlag = CacheFactory.obtainUseCase(PayPurchaseUseCase.class).isInValidPeriodDate();//可以进行统计数据上报
            if (canReportFlag) {
                return getRechargePayNum(numMoney);
            } else {
                //数据入库，不上报
                savePayReport(numMoney);
                Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 不满足条件x天内累计上报金额" + CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportInfo().toString());
                return -1;
            }
        } else {
            //数据入库，不上报
            savePayReport(numMoney);
            Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 有时间限制  0天内不上报");
            return -1;
        }
    }

    /**
     * 从单笔充值剔除出有效档位。
     * @param numMoney 真实的充值金额
     */
    private double getNumFromSinglePay(double numMoney) {
        if (PatchProxy.isSupport(new Object[]{new Double(numMoney)}, this, changeQuickRedirect, false, 1680, new Class[]{Double.TYPE}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{new Double(numMoney)}, this, changeQuickRedirect, false, 1680, new Class[]{Double.TYPE}, Double.TYPE)).doubleValue();
        }
        // Two early exits return the real amount: when there are no single-payment rules, and when
        // the payment falls outside the limit window. Only inside the window is the amount
        // replaced by a tier value.
        PayPurchaseRepository repository = CacheFactory.obtainRepository(PayPurchaseRepository.class);
        List<PurchaseReportEntity> entityList = repository.getPayReportRuleList();
        if (entityList == null || entityList.size() == 0) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "未获取到配置规则");
            return numMoney;//没有规则则直接上报真实的充值金额
        }
        if (!isInValidPeriodDate()) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "不在限制时间内，回传：" + numMoney);
            return numMoney;//非充值的限制流程，直接上报真实金额
        }
        return sortReportEntityList(entityList, numMoney);
    }

    /**
     * Both rule levels are sorted in place in the caller's list. The list must be non-empty
     * because get(0) is called on it; getNumFromSinglePay checks this before calling.
     */
    public static double sortReportEntityList(List<PurchaseReportEntity> reportEntityList, double numMoney) {
        if (PatchProxy.isSupport(new Object[]{reportEntityList, new Double(numMoney)}, null, changeQuickRedirect, true, 1688, new Class[]{List.class, Double.TYPE}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{reportEntityList, new Double(numMoney)}, null, changeQuickRedirect, true, 1688, new Class[]{List.class, Double.TYPE}, Double.TYPE)).doubleValue();
        }
        //对规则的小项进行排序
        for (PurchaseReportEntity s : reportEntityList) {
            // Each tier's entries are sorted by ascending percentage, and that order decides which
            // entry the cumulative sum below reaches first.
            Collections.sort(s.getRule(), new Comparator<PurchaseReportEntity.RuleEntity>() {
                public int compare(PurchaseReportEntity.RuleEntity lhs, PurchaseReportEntity.RuleEntity rhs) {
                    if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 1696, new Class[]{PurchaseReportEntity.RuleEntity.class, PurchaseReportEntity.RuleEntity.class}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 1696, new Class[]{PurchaseReportEntity.RuleEntity.class, PurchaseReportEntity.RuleEntity.class}, Integer.TYPE)).intValue();
                    }
                    return Double.compare(lhs.getPercentage(), rhs.getPercentage());
                }
            });
        }
        //对规则的大项进行排序
        Collections.sort(reportEntityList, new Comparator<PurchaseReportEntity>() {
            public int compare(PurchaseReportEntity lhs, PurchaseReportEntity rhs) {
                if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 1698, new Class[]{PurchaseReportEntity.class, PurchaseReportEntity.class}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 1698, new Class[]{PurchaseReportEntity.class, PurchaseReportEntity.class}, Integer.TYPE)).intValue();
                }
                // Tiers are ordered by ascending realPay, which is the order
                // binarySearchRealPayPos searches over.
                return lhs.getRealPay() - rhs.getRealPay();
            }
        });
        //从大项中进行过滤
        double minRealPay = reportEntityList.get(0).getRealPay();
        if (numMoney < minRealPay) {
            return numMoney;//金额低于最小档位，直接回传
        }
        // The index comes from Q1Utils.binarySearchPosition over the realPay values, and -1 means
        // no tier, so the method returns -1.
        int index = binarySearchRealPayPos(reportEntityList, numMoney);
        Q1LogUtils.d(Q1Tag.Q1_AD, "sortReportEntityList index:" + index);
        if (index != -1) {
            double rateValue = 0;
            PurchaseReportEntity purchaseReportEntity = reportEntityList.get(index);
            List<PurchaseReportEntity.RuleEntity> rule = purchaseReportEntity.getRule();
            // The draw falls in 1..100 inclusive and, divided by 100, is compared with the running
            // sum of percentages, so those percentages are fractions of 1. Example: entries 0.3
            // and 0.7 with a draw of 50 give 0.5, which is above 0.3 and so skips the first, then
            // at or below 1.0 and so picks the second.
            int result = new Random().nextInt(100) + 1;//闭合区间
            for (int i = 0; i < rule.size(); i++) {
                PurchaseReportEntity.RuleEntity ruleEntity = rule.get(i);
                rateValue += ruleEntity.getPercentage();
                if (result / 100.0 <= rateValue) {
                    // reportPayDouble is divided by 100 before it is returned, so 600 becomes 6.0.
                    // If the percentages sum to less than the draw, the loop ends and -1 is
                    // returned.
                    return ruleEntity.getReportPayDouble() / 100.0;
                }
            }
        }
        return -1d;//没获取到对应位置，不予上传
    }

    /**
     * 单笔充值的金额。
     * @param list 该数组内的数值是以元为单位
     * @param payMoney 真实充值的金额
     */
    public static int binarySearchRealPayPos(List<PurchaseReportEntity> list, double payMoney) {
        if (PatchProxy.isSupport(new Object[]{list, new Double(payMoney)}, null, changeQuickRedirect, true, 1690, new Class[]{List.class, Double.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{list, new Double(payMoney)}, null, changeQuickRedirect, true, 1690, new Class[]{List.class, Double.TYPE}, Integer.TYPE)).intValue();
        }
        // A null list gives -1, which the caller treats as no matching tier.
        if (list == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "binarySearchRealPay 空列表");
            return -1;
        }
        // realPay is used as it is, without the division by 100 that binarySearchTotalPayPos
        // applies to cumulative tiers.
        List<Double> realPayList = new ArrayList<>();
        for (PurchaseReportEntity entity : list) {
            realPayList.add((double) entity.getRealPay());//元
        }
        return Q1Utils.binarySearchPosition(realPayList, payMoney);
    }


    /**
     * 累计充值金额并过滤至合适的充值档位，判断是否满足上报条件。
     * @param list 累计充值档位规则
     * @param payMoney 真实充值的金额
     */
    private boolean sortRechargeList(List<PayRechargeEntity.RulesBean> list, double payMoney) {
        if (PatchProxy.isSupport(new Object[]{list, new Double(payMoney)}, this, changeQuickRedirect, false, 1687, new Class[]{List.class, Double.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list, new Double(payMoney)}, this, changeQuickRedirect, false, 1687, new Class[]{List.class, Double.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The given rules list is sorted in place by ascending payTotalDouble, so tier positions
        // follow increasing totals.
        Collections.sort(list, new Comparator<PayRechargeEntity.RulesBean>() {
            public int compare(PayRechargeEntity.RulesBean lhs, PayRechargeEntity.RulesBean rhs) {
                if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 1694, new Class[]{PayRechargeEntity.RulesBean.class, PayRechargeEntity.RulesBean.class}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 1694, new Class[]{PayRechargeEntity.RulesBean.class, PayRechargeEntity.RulesBean.class}, Integer.TYPE)).intValue();
                }
                int compare = Double.compare(lhs.getPayTotalDouble(), rhs.getPayTotalDouble());
                return compare;
            }
        });

        // The payment is added to the saved total and persisted before any decision, so every call
        // raises the total whether or not it is reported.
        PayPurchaseRepository repository = CacheFactory.obtainRepository(PayPurchaseRepository.class);
        PayReportEntity payReportEntity = repository.getPayReportInfo();
        double totalMoney = payReportEntity.getTotalMoney();
        payReportEntity.setTotalMoney(totalMoney + payMoney);
        repository.savePayReportInfo(payReportEntity);
        int reportCount = payReportEntity.getReportCount();
        totalMoney = payReportEntity.getTotalMoney();
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase payReportEntity:" + payReportEntity.toString());
        // The tier is chosen from the updated cumulative total, not from this payment alone.
        int index = binarySearchTotalPayPos(list, totalMoney);
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase index:" + index + ",reportCount:" + reportCount);
        if (index != -1) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase getNumberOfReport:" + list.get(index).getNumberOfReport());
            // A single reportCount is shared across all tiers and grows only on success. Example:
            // with reportCount 1 and a tier allowing 2, this call reports and stores 2; the next
            // call in that tier sees 2 and does not report.
            if (reportCount < list.get(index).getNumberOfReport()) {
                payReportEntity.setReportCount(reportCount + 1);
                repository.savePayReportInfo(payReportEntity);
                Q1LogUtils.i(Q1Tag.Q1_AD, "setPurchase payReportEntity 满足上报条件:" + payReportEntity.toString());
                return true;
            } else {
                Q1LogUtils.i(Q1Tag.Q1_AD, "setPurchase index 不满足上报条件,只累计充值金额");
            }
        } else {
            Q1LogUtils.i(Q1Tag.Q1_AD, "setPurchase 未找到对应档位，累计充值金额:" + totalMoney + ",真实金额numMoney," + payMoney);
        }
        return false;
    }

    /**
     * 获取规则中适配累计充值金额的档位所在的位置。
     *
     * @param list 充值档位规则，金额以分为单位
     * @param payMoney 累计充值的金额，以元为单位
     */
    private int binarySearchTotalPayPos(List<PayRechargeEntity.RulesBean> list, double payMoney) {
        if (PatchProxy.isSupport(new Object[]{list, new Double(payMoney)}, this, changeQuickRedirect, false, 1689, new Class[]{List.class, Double.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{list, new Double(payMoney)}, this, changeQuickRedirect, false, 1689, new Class[]{List.class, Double.TYPE}, Integer.TYPE)).intValue();
        }
        if (list == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "binarySearchTotalPay 空列表");
            return -1;
        }
        // payTotalDouble is divided by 100 so that tiers compare against the total in the same
        // unit; for example, 10000 becomes 100.0.
        List<Double> totalPayList = new ArrayList<>();
        for (PayRechargeEntity.RulesBean rule : list) {
            totalPayList.add((double) rule.getPayTotalDouble() / 100);//元
        }
        return Q1Utils.binarySearchPosition(totalPayList, payMoney);
    }

}
