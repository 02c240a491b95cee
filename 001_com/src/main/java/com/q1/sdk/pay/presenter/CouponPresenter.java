/*
 * Builds the list adapters for the coupon screen from the coupon lists cached in PayRepository.
 * One adapter holds the coupons that cannot be used. The other holds the usable coupons and also
 * takes an index chosen from CouponPayHandler's best pay mode. Both methods return null instead of
 * an adapter when their list is empty, so callers must check the result before binding it.
 */
package com.q1.sdk.pay.presenter;

import android.content.Context;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.pay.adapter.CouponAdater;
import com.q1.sdk.pay.contract.StubContract.StubModel;
import com.q1.sdk.pay.contract.StubContract.StubPresenter;
import com.q1.sdk.pay.ui.type.PayChoice.BestChoice;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.flow2.CouponPayHandler;
import com.q1.sdk.pay.repository.PayRepository;

import java.util.List;

public class CouponPresenter extends BasePresenter implements StubPresenter {

    /*
     * 通过Repository取出不可使用的coupon数据
     * */
    public CouponAdater getCouponAdapter(Context context) {
        //根据CouponAdater构造器传入使用信息
        CouponAdater adapter = null;
        PayRepository repository = CacheFactory.obtainRepository(PayRepository.class);
        // getNotUseCoupons falls back to an empty list when nothing is cached, so this size check
        // needs no null guard; with zero coupons the adapter stays null.
        List<CouponListEntity> data = repository.getNotUseCoupons();
        if (data.size() > 0) {
            adapter = new CouponAdater(context, data);
        }
        return adapter;
    }


    /**
     * 取出可使用的优惠券，优惠券为最优支付方式时传入0，否则传入-1
     */
    public CouponAdater getSelectedCouponAdapter(Context context) {
        CouponAdater adapter = null;
        //根据CouponAdater构造器传入使用信息
        PayRepository  repository = CacheFactory.obtainRepository(PayRepository.class);
        // The usable list is already sorted by PayRepository from the largest deduction to the
        // smallest, so position 0 is the biggest discount.
        List<CouponListEntity> data = repository.getUseCoupons();
        if (data.size() > 0) {
            BestChoice choice = CacheFactory.obtainUseCase(CouponPayHandler.class).getBestPayMode();
            int index;
            // Calling equals on the constant means a null choice also lands in the else branch.
            // Example: COUPON_BEST gives index 0, the first and largest coupon; any other choice,
            // or null, gives -1.
            if (BestChoice.COUPON_BEST.equals(choice)) {
                index = 0;
            } else {
                index = -1;
            }
            adapter = new CouponAdater(context, data, index);
        }
        return adapter;
    }

    public StubModel createModel() {
        return null;
    }

    @Override
    public void getConfigData(Object o) {

    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }
}
