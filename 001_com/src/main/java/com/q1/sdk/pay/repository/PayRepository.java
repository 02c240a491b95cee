/*
 * Keeps payment session state in Q1CacheUtils under keys prefixed "PayRepository_". Balances,
 * coupons, the SDK order id, the platform and the free-pay params live in memory storage. Pay type
 * and Alipay marketing tips go to shared preferences, which onDestroy does not clear. Balance and
 * coupon lists are sorted in descending order when saved, so getFirstBalance and getFirstUseCoupon
 * return the top entry. Pay-list lookups read ConfigUseCase.getPayShow directly.
 */
package com.q1.sdk.pay.repository;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PayRepository extends AbsRepository {
    /**
     * The prefix keeps this repository's keys apart from other entries in the same Q1CacheUtils
     * storage.
     */
    public static final String KEY_PREFIX = "PayRepository_";
    public static final String BALANCE_LIST_KEY = KEY_PREFIX + "BalanceList";                //  余额列表

    public static final String USE_COUPON_LIST_KEY = KEY_PREFIX + "UseCouponList";          //  优惠券 -可使用
    public static final String NOT_USE_COUPON_LIST_KEY = KEY_PREFIX + "NotUseCouponList";    //  优惠券 -不可使用

    public static final String BALANCE_RESPONSE_KEY = KEY_PREFIX + "BalanceResponse";        //  余额响应

    public static final String FREE_PARAMS_KEY = KEY_PREFIX + "FreeParams";                  //  免支付参数

    public static final String SDK_ORDER_ID_KEY = KEY_PREFIX + "SdkOrderId";                  //  SdkOrderId
    public static final String ORDER_ID_KEY = KEY_PREFIX + "OrderId";                          //  OrderId
    public static final String PAY_PLATFORM_KEY = KEY_PREFIX + "PayPlatform";                  //  支付渠道
    public static final String PAY_TYPE_KEY = KEY_PREFIX + "PayType";                          //  支付类型

    public static final String ALIPAY_MARKETING_TIPS_KEY = KEY_PREFIX + "AlipayMarketingTips"; // 支付宝营销提示


    /**
     * 存Balance 列表
     */
    public void saveBalanceList(List<BalanceResponse.BalanceData> balanceList) {
        // A null list skips sorting but is still stored, which clears the entry; onDestroy relies
        // on this.
        if (balanceList != null) {
            // 按可用返利从大到小排序
            Collections.sort(balanceList, new Comparator<BalanceResponse.BalanceData>() {
                @Override
                public int compare(BalanceResponse.BalanceData o1, BalanceResponse.BalanceData o2) {
                    // o2 is placed first, so the order is descending. Example: rebates 5.0, 12.5,
                    // 8.0 become 12.5, 8.0, 5.0. The sort works in place, so the caller's list is
                    // reordered too.
                    return Double.compare(o2.getUseRebates(), o1.getUseRebates());
                }
            });
        }

        Q1CacheUtils.setMemoryData(BALANCE_LIST_KEY, balanceList);
    }

    /**
     * 获取Balance 列表
     */
    public List<BalanceResponse.BalanceData> getBalanceList() {
        // The cache takes a Type, and a TypeToken keeps the list's element type, which a plain
        // Class cannot express.
        List<BalanceResponse.BalanceData> balanceList = Q1CacheUtils.getMemoryData(BALANCE_LIST_KEY,
                        new TypeToken<List<BalanceResponse.BalanceData>>() {}.getType());
        // Callers get an empty list instead of null when nothing is cached.
        return balanceList != null ? balanceList : new ArrayList<BalanceResponse.BalanceData>();
    }

    /**
     * 获取余额列表中的第一个
     */
    public BalanceResponse.BalanceData getFirstBalance() {
        List<BalanceResponse.BalanceData> balances = getBalanceList();
        // Returns null when no balance is cached; otherwise it returns the entry with the largest
        // rebate.
        return (balances != null && balances.size() > 0) ? balances.get(0) : null;
    }

    /**
     * 存 SdkOrderId
     */
    public void saveSdkOrderId(String orderId) {
        Q1CacheUtils.setMemoryData(SDK_ORDER_ID_KEY, orderId);
    }

    /**
     * 获取 SdkOrderId
     */
    public String getSdkOrderId() {
        return Q1CacheUtils.getMemoryData(SDK_ORDER_ID_KEY, String.class);
    }

    /**
     * 存 支付平台
     */
    public void savePayPlatform(String payPlatform) {
        Q1CacheUtils.setMemoryData(PAY_PLATFORM_KEY, payPlatform);
    }

    /**
     * 获取 支付平台
     */
    public String getPayPlatform() {
        return Q1CacheUtils.getMemoryData(PAY_PLATFORM_KEY, String.class);
    }

    /**
     * 存 支付类型
     */
    public void savePayType(String payType) {
        // Unlike most values here, pay type goes to shared preferences, so it outlives onDestroy.
        Q1CacheUtils.setSPreferencesData(PAY_TYPE_KEY, payType);
    }

    /**
     * 获取 支付类型
     */
    public String getPayType() {
        return Q1CacheUtils.getSPreferencesData(PAY_TYPE_KEY, String.class);
    }

    /**
     * 存 BalanceResponse
     */
    public void saveBalanceResponse(BalanceResponse balanceResponse) {
        Q1CacheUtils.setMemoryData(BALANCE_RESPONSE_KEY, balanceResponse);
    }

    /**
     * 获取 BalanceResponse
     */
    public BalanceResponse getBalanceResponse() {
        return Q1CacheUtils.getMemoryData(BALANCE_RESPONSE_KEY, BalanceResponse.class);
    }

    /**
     * 获取 PayList 数据
     */
    public List<PayEntity> getPayList() {
        return CacheFactory.obtainUseCase(ConfigUseCase.class).getPayShow();
    }

    /**
     * 通过 PayType 查找支付方式
     */
    public PayEntity findPayByType(int payType) {
        PayEntity payFound = null;
        // Only the first entry with a matching type is returned, in getPayShow order; null means
        // no configured pay method has that type.
        List<PayEntity> payList = CacheFactory.obtainUseCase(ConfigUseCase.class).getPayShow();
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i).getType() == payType) {
                payFound = payList.get(i);
                break;
            }
        }
        return payFound;
    }

    /**
     * 存 免支付信息
     */
    public void saveFreeParams(PayParams params) {
        Q1CacheUtils.setMemoryData(FREE_PARAMS_KEY, params);
    }

    /**
     * 获取 免支付信息
     */
    public PayParams getFreeParams() {
        return Q1CacheUtils.getMemoryData(FREE_PARAMS_KEY, PayParams.class);
    }


    /**
     * 支付宝营销，存本地
     */
    public void saveAlipayMarketingTips(String tips) {
        Q1CacheUtils.setSPreferencesData(ALIPAY_MARKETING_TIPS_KEY, tips);
    }

    /**
     * 支付宝营销，取本地
     */
    public String getAlipayMarketingTips() {
        return Q1CacheUtils.getSPreferencesData(ALIPAY_MARKETING_TIPS_KEY, String.class);
    }

    /**
     * 支付宝营销，更新对应支付方式的推荐提示
     */
    public List<PayEntity> updateRecommendTips(int payType, String tips) {
        // Only the first matching entry gets the tips. The whole list is returned so the caller
        // can redisplay every pay method.
        List<PayEntity> payList = CacheFactory.obtainUseCase(ConfigUseCase.class).getPayShow();
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i).getType() == payType) {
                payList.get(i).setRecommendTips(tips);
                break;
            }
        }
        return payList;
    }

    /**
     * 存 优惠券数据
     */
    public void saveCouponList(List<CouponListEntity> couponList) {
        // Both lists are cleared first, so a null input leaves no stale coupons from an earlier
        // save.
        saveUseCoupons(null);
        saveNotUseCoupons(null);
        if (couponList == null) {
            Q1LogUtils.e(Q1Tag.Q1_PAY, "Save setCouponList fail, couponDataList is null");
            return;
        }

        List<CouponListEntity> useCoupons = new ArrayList<>();
        List<CouponListEntity> notUseCoupons = new ArrayList<>();

        for (CouponListEntity coupon : couponList) {
            // Only a canUse value of exactly 1 counts as usable; 0 or any other value puts the
            // coupon in the not-usable list.
            if (coupon.getCanUse() == 1) {
                useCoupons.add(coupon);
            } else {
                notUseCoupons.add(coupon);
            }
        }
        // Each list is sorted separately, so each one starts with its largest deduction.
        sortCouponsByDeduction(useCoupons);
        sortCouponsByDeduction(notUseCoupons);
        saveUseCoupons(useCoupons);
        saveNotUseCoupons(notUseCoupons);
    }

    private void saveUseCoupons(List<CouponListEntity> data) {
        Q1CacheUtils.setMemoryData(USE_COUPON_LIST_KEY, data);
    }

    private void saveNotUseCoupons(List<CouponListEntity> data) {
        Q1CacheUtils.setMemoryData(NOT_USE_COUPON_LIST_KEY, data);
    }

    /**
     * 获取 可使用优惠券数据
     */
    public List<CouponListEntity> getUseCoupons() {
        List<CouponListEntity> coupons = Q1CacheUtils.getMemoryData(USE_COUPON_LIST_KEY,
                new TypeToken<List<CouponListEntity>>(){}.getType());
        return coupons != null ? coupons : new ArrayList<CouponListEntity>();
    }

    /**
     * 获取 不可使用优惠券数据
     */
    public List<CouponListEntity> getNotUseCoupons() {
        List<CouponListEntity> coupons = Q1CacheUtils.getMemoryData(NOT_USE_COUPON_LIST_KEY,
                new TypeToken<List<CouponListEntity>>(){}.getType());
        return coupons != null ? coupons : new ArrayList<CouponListEntity>();
    }

    /**
     * 获取第一个可以使用的优惠券
     */
    public CouponListEntity getFirstUseCoupon() {
        List<CouponListEntity> coupons = getUseCoupons();
        return (coupons != null && coupons.size() > 0) ? coupons.get(0) : null;
    }

    /**
     * 按优惠金额从大到小排序优惠券
     */
    private void sortCouponsByDeduction(List<CouponListEntity> couponList) {
        Collections.sort(couponList, new Comparator<CouponListEntity>() {
            @Override
            public int compare(CouponListEntity o1, CouponListEntity o2) {
                // Integer subtraction gives the descending order. Example: deductions 10, 30, 20
                // become 30, 20, 10.
                return o2.getDeductionAmount() - o1.getDeductionAmount();
            }
        });

    }

    @Override
    public void onDestroy() {
        Log.w("Q1SDK_SDKLDQ", "PayRepository onDestroy");
        // Each value is cleared by saving null through its own setter. Pay type and Alipay tips
        // are skipped, so they survive.
        saveSdkOrderId(null);
        // Order ids are also held by PayPurchaseRepository, so they are cleared there as well to
        // end the session fully.
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setOrderId(null);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setSdkOrderId(null);
        savePayPlatform(null);
        saveBalanceResponse(null);
        // Passing null skips the sort and clears the stored balance list.
        saveBalanceList(null);
        saveFreeParams(null);
        saveNotUseCoupons(null);
        saveUseCoupons(null);
    }
}
