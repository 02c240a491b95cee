package com.q1.sdk.pay.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * Pairs the model that checks a redeem code with the presenter that builds the request and handles
 * its start and finish.
 */
public interface ExchangeContract {

    interface ExchangeModel extends IBaseModel {

        /**
         * 兑换码校验
         * @param code  兑换码
         * @param uuid 设备id
         */
       public void exchange(String code, String uuid, final InnerCallback<Integer> callback);

    }

    interface ExchangePresenter<K> extends IBasePresenter<K> {

        /**
         * 构造请求参数
         * @param code  兑换码
         * @return  请求参数
         */
        String buildExchangeUrl(String code);

        /**
         * 成功兑换
         * @param code  兑换码
         */
        void onExchangeFinished(String code);

        /**
         * 拉起兑换
         *
         * @param queryParams 查询参数
         */
        void onExchangeStarted(String queryParams);

    }

}
