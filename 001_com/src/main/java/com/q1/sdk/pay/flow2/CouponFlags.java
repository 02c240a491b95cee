/*
 * Reads the coupon flag bitmask from the cached init config and tells whether particular bits are
 * set. isCouponFlagOne and isCouponFlagTwo fetch the current flag on every call and pass it to
 * hasFlag with the bit values 1 and 2. Each method first lets the patch redirect supply a result
 * and runs its own body only when none is supplied.
 */
package com.q1.sdk.pay.flow2;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;

/**
 * @Description 代金券标签
 */


public class CouponFlags implements IUseCase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isCouponFlagOne() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 356, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int flag = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCouponFlag();
        return hasFlag(flag, 1);
    }


    public boolean isCouponFlagTwo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 357, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int flag = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCouponFlag();
        return hasFlag(flag, 2);
    }

    //判断sourceFlag中是否包含targetFlag对应的位
    public boolean hasFlag(int sourceFlag, int targetFlag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceFlag, targetFlag}, this,
                changeQuickRedirect, false, 358, new Class[]{int.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // targetFlag is taken as a single-bit value, and its base-2 logarithm, truncated, gives
        // the bit index. For example, source 3 (binary 11) with target 2 gives index 1 and mask 2,
        // and 3 & 2 = 2, so the result is true; source 1 with target 2 gives false.
        return ((sourceFlag & (1 << (int) (Math.log(targetFlag) / Math.log(2)))) != 0) ? true :
                false;
    }
}
