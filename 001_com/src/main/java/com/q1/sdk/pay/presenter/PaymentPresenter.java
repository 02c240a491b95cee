/*
 * Runs the payment screen's data and ordering. It asks the model that createModel builds for
 * balance, coupon and Alipay marketing data, caches the results in PayRepository through
 * CacheFactory, and tells the UI by posting values on LiveDataBus PayUiEvents channels.
 * startPaymentWithCoupon chooses a coupon, balance or plain order path from the PayPriority it
 * gets, and each path ends in onOrderSuccess or onOrderFailure. refreshBestDiscount and
 * getDiscountTip read the best mode from CouponPayHandler and the first cached coupon and balance,
 * so they only reflect data that the fetch callbacks have already saved. Each method with a body
 * first calls PatchProxy.proxy and returns early when the result reports isSupported.
 */
package com.q1.sdk.pay.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.callback.OrderCallback;
import com.q1.sdk.pay.contract.PaymentContract;
import com.q1.sdk.pay.entity.AliPayTipsEntity;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.entity.OrderEntity;
import com.q1.sdk.pay.flow2.CouponPayHandler;
import com.q1.sdk.pay.model.PayOrderHandler;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.ui.CodePayActivity;
import com.q1.sdk.pay.ui.FreeActivity;
import com.q1.sdk.pay.ui2.PayUiEvents;
import com.q1.sdk.pay.ui.type.PayChoice;
import com.q1.sdk.utils.Q1Utils;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter for the payment contract. It keeps no fields of its own beyond the patch hook, so all
 * shared state lives in the cached repositories and in the inherited mModel, which is cast to
 * PaymentContract.PaymentModel at each use.
 */
public class PaymentPresenter extends BasePresenter implements PaymentContract.PaymentPresenter {
    /**
     * Passed to each PatchProxy.proxy call in the outer class; each anonymous callback declares
     * its own static field of the same name, which shadows this one inside that callback.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public IBaseModel initModel() {
        // PatchProxy receives the argument values, a distinct integer for this method, the
        // parameter types and the return type; when the result reports isSupported, its result is
        // returned in place of the body below.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 140, new Class[0], IBaseModel.class);
        if (patchProxyResult.isSupported) {
            return (IBaseModel) patchProxyResult.result;
        }
        // Delegates to createModel, so the model is built in one place.
        return createModel();
    }

    @Override
    public Q1Tag getTag() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 139, new Class[0], Q1Tag.class);
        if (patchProxyResult.isSupported) {
            return (Q1Tag) patchProxyResult.result;
        }
        // This tag labels every log line and report this presenter writes, including those from
        // its inner callbacks.
        return Q1Object.Q1PayObject.getTag();
    }

    @Override
    public void getConfigData(Object data) {

    }

    /**
     * Builds a new PayOrderHandler on each call; the casts of mModel to
     * PaymentContract.PaymentModel in this class expect that type.
     */
    public PaymentContract.PaymentModel createModel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 127, new Class[0], PaymentContract.PaymentModel.class);
        if (patchProxyResult.isSupported) {
            return (PaymentContract.PaymentModel) patchProxyResult.result;
        }
        return new PayOrderHandler();
    }

    /**
     * Fetches the coupon balance for productPrice. The one caller in this class passes the price
     * in cents. Success caches the response and may show the balance row; failure only logs.
     */
    @Override
    public void selectPayType(int productPrice) {
        if (PatchProxy.proxy(new Object[]{new Integer(productPrice)}, this, patchRedirect, false, 129, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((PaymentContract.PaymentModel) mModel).fetchCouponBalance(productPrice, new InnerCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(Object data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, patchRedirect, false, 148, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The Object from InnerCallback is cast to BalanceResponse here; any other type
                // would throw ClassCastException before handleBalance runs.
                handleBalance((BalanceResponse) data, message);
            }

            // Caches both the full response and its data list, but only a positive rebate shows
            // the balance row and recomputes the best discount. A null response caches nothing and
            // changes no view.
            public void handleBalance(BalanceResponse data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, patchRedirect, false, 146, new Class[]{BalanceResponse.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (data != null) {
                    CacheFactory.obtainRepository(PayRepository.class).saveBalanceResponse(data);
                    CacheFactory.obtainRepository(PayRepository.class).saveBalanceList(data.getData());
                    // A rebate of 0.0 still leaves the response and list cached, yet the balance
                    // row is not shown and refreshBestDiscount is not called.
                    if (data.getRebateDouble() > 0.0d) {
                        LiveDataBus.get().with(PayUiEvents.PayUiEvent.showBalanceRlView, Boolean.class).setValue(true);
                        // Must follow the two saves above, because refreshBestDiscount reads the
                        // first balance back from PayRepository.
                        refreshBestDiscount();
                        return;
                    }
                    return;
                }
                return;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, patchRedirect, false, 147, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure only logs; whatever balance was cached earlier stays in place.
                Q1LogUtils.e(PaymentPresenter.this.getTag(), "获取余额数据失败，errorCode：" + errorCode + "; msg：" + msg);
            }
        });
    }

    /**
     * Places no order: it fetches the coupon list for this pay type and parameters, caches it and
     * refreshes the coupon views. doCouponOrder calls it again after a successful coupon order.
     */
    @Override
    public void startPayment(String payType, PayParams payParams) {
        if (PatchProxy.proxy(new Object[]{payType, payParams}, this, patchRedirect, false, 128, new Class[]{String.class, PayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        ((PaymentContract.PaymentModel) mModel).fetchCouponList(payType, payParams, new InnerCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(Object data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, patchRedirect, false, 145, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The raw List cast does not check element types; handleCouponList treats the list
                // as CouponListEntity items.
                handleCouponList((List) data, message);
            }

            // A non-null list, even an empty one, is saved, the coupon view is told to update, and
            // the best discount is recomputed from the new cache. A null list changes nothing.
            public void handleCouponList(List<CouponListEntity> data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, patchRedirect, false, 143, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (data != null) {
                    CacheFactory.obtainRepository(PayRepository.class).saveCouponList(data);
                    LiveDataBus.get().with(PayUiEvents.PayUiEvent.updateUseCouponSucView, Boolean.class).setValue(true);
                    // Comes after saveCouponList so the best-discount check sees the new coupons.
                    refreshBestDiscount();
                    return;
                }
                return;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, patchRedirect, false, 144, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs the localized fetch-failure text with the server message in brackets; the
                // cached coupon list is left unchanged.
                Q1LogUtils.e(PaymentPresenter.this.getTag(), ResUtils.getString(R.string.q1_get_coupon_fail) + "[" + msg + "]");
            }
        });
    }

    /**
     * couponObj must match couponPayEnum: a CouponListEntity for COUPON_PAY, a BalanceData for
     * BALANCE_PAY. On a mismatch the SDK exception listener is told and no order is placed.
     */
    @Override
    public void startPaymentWithCoupon(String payType, PayChoice.PayPriority couponPayEnum, PayParams payParams, Object couponObj) {
        if (PatchProxy.proxy(new Object[]{payType, couponPayEnum, payParams, couponObj}, this, patchRedirect, false, 130, new Class[]{String.class, PayChoice.PayPriority.class, PayParams.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(getTag(), " makeOrder() : type = [" + payType + "], couponPayEnum = [" + couponPayEnum + "]");
        // A switch on a null couponPayEnum throws NullPointerException before any branch runs.
        switch (couponPayEnum) {
            case COUPON_PAY:
                if (couponObj instanceof CouponListEntity) {
                    doCouponOrder(payType, payParams, (CouponListEntity) couponObj);
                    return;
                } else {
                    // No fallback to a plain order here; the call ends after the listener is
                    // notified.
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("优惠券下单，折扣信息必须为CouponListEntity");
                    return;
                }
            case BALANCE_PAY:
                if (couponObj instanceof BalanceResponse.BalanceData) {
                    doBalanceOrder2(payType, payParams, (BalanceResponse.BalanceData) couponObj);
                    return;
                } else {
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("余额下单，折扣信息必须为BalanceData");
                    return;
                }
            // NONE has no return, so it logs an error and falls through to default. For example,
            // NONE gives an error log and then a plain order, while any other unlisted constant
            // goes straight to a plain order.
            case NONE:
                Q1LogUtils.e(getTag(), "支付异常：" + couponPayEnum);
            default:
                doNormalOrder(payType, payParams);
                return;
        }
    }

    /**
     * Asks the model for Alipay marketing text for this user, amount and pay code. A usable reply
     * is shown through showRecommendPay and cached; every other outcome only logs.
     */
    @Override
    public void checkCouponTips(String user_id, String amount, final String payCode) {
        if (PatchProxy.proxy(new Object[]{user_id, amount, payCode}, this, patchRedirect, false, 131, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ((PaymentContract.PaymentModel) this.mModel).fetchMarketingConsult(user_id, amount, payCode, new DefaultResponseCallback<Response<AliPayTipsEntity>>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(Response<AliPayTipsEntity> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 151, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleTips((Response) data);
            }

            public void handleTips(Response<AliPayTipsEntity> data) {
                String alipay_tips;
                if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 149, new Class[]{Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result means the request returned no tip; the response message is logged
                // and nothing is posted or cached.
                AliPayTipsEntity tipsEntity = data.getResult();
                if (tipsEntity != null) {
                    Q1LogUtils.i(getTag(), "支付宝推荐语请求成功");
                    // Only the first channel entry is read. A null list, an empty list or a null
                    // first entry stops here.
                    if (tipsEntity.getChannel_info_list() == null || tipsEntity.getChannel_info_list().size() <= 0 || tipsEntity.getChannel_info_list().get(0) == null) {
                        Q1LogUtils.i(getTag(), "支付宝推荐语,Channel_info_list没有返回优惠数据");
                        return;
                    }
                    AliPayTipsEntity.ChannelInfoList channelInfoList = tipsEntity.getChannel_info_list().get(0);
                    // Only the first operation of that channel is read, with the same null and
                    // empty checks as the channel list.
                    if (channelInfoList.getOperation_list() == null || channelInfoList.getOperation_list().size() <= 0 || channelInfoList.getOperation_list().get(0) == null) {
                        Q1LogUtils.i(getTag(), "支付宝推荐语,Operation_list没有返回优惠数据");
                        return;
                    }
                    AliPayTipsEntity.OperationListBean operationListBean = channelInfoList.getOperation_list().get(0);
                    if (operationListBean.getView_data() == null) {
                        Q1LogUtils.i(getTag(), "支付宝推荐语,View_data没有返回优惠数据");
                        return;
                    }
                    // Description and tip are joined with no separator, so "A" and "B" give "AB".
                    // Java string concatenation turns a null part into the text "null".
                    alipay_tips = operationListBean.getView_data().getOperation_desc() + operationListBean.getView_data().getOperation_tip();
                    // Posted to the UI first, then cached in PayRepository for later reads.
                    LiveDataBus.get().with(PayUiEvents.PayUiEvent.showRecommendPay, String.class).setValue(alipay_tips);
                    CacheFactory.obtainRepository(PayRepository.class).saveAlipayMarketingTips(alipay_tips);
                } else {
                    Q1LogUtils.i(getTag(), "支付宝推荐语请求错误," + data.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable e) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), e}, this, patchRedirect, false, 150, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Request failure is only logged; nothing is posted or cached.
                Q1LogUtils.i(getTag(), "支付宝推荐语请求失败：" + errorCode + "," + e.getMessage());
            }
        });
    }

    /**
     * Plain order with no coupon or balance deduction. Success and failure both go through the
     * shared onOrderSuccess and onOrderFailure handlers.
     */
    private void doNormalOrder(final String payType, final PayParams payParams) {
        if (PatchProxy.proxy(new Object[]{payType, payParams}, this, patchRedirect, false, 132, new Class[]{String.class, PayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        ((PaymentContract.PaymentModel) mModel).requestOrder(payType, payParams, new OrderCallback(payParams, new OrderCallback.OrderListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onOrderSuccess(OrderEntity entity) {
                if (PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 152, new Class[]{OrderEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes payParams.orderNo as the order number, while the entity supplies the SDK
                // order id and the payment URL.
                PaymentPresenter.this.onOrderSuccess(payType, entity, payParams.orderNo);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, patchRedirect, false, 153, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                onOrderFailure(payType, code, msg);
            }
        }));
    }

    /**
     * Orders with part of the price paid from balance. getUseRebates is sent as a whole number of
     * cents, so 1.5 becomes "150". A null balanceData only logs; no order is requested and no
     * callback runs.
     */
    private void doBalanceOrder2(final String payType, final PayParams payParams, BalanceResponse.BalanceData balanceData) {
        if (PatchProxy.proxy(new Object[]{payType, payParams, balanceData}, this, patchRedirect, false, 133, new Class[]{String.class, PayParams.class, BalanceResponse.BalanceData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (balanceData == null) {
            Q1LogUtils.e(getTag(), " doBalanceOrder(), balanceData is null.");
            return;
        }
        // Rebate amount converted to cents
        final String couponAmount = String.valueOf(Math.round(balanceData.getUseRebates() * 100.0d));
        ((PaymentContract.PaymentModel) mModel).requestOrderWithPayNum(payType, payParams, couponAmount, new OrderCallback(payParams, new OrderCallback.OrderListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onOrderSuccess(OrderEntity entity) {
                if (PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 154, new Class[]{OrderEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The success report carries the order number and the same cent string that was
                // sent with the order.
                final HashMap<String, Object> map = new HashMap<>();
                map.put(ReportConstants.ORDER_NO, payParams.orderNo);
                map.put(ReportConstants.DEDUCTION_AMOUNT, couponAmount);
                Q1Logger.report(ReportConstants.PREVENT_USE_PAY_BALANCE_SUC, map, PaymentPresenter.this.getTag());
                // Runs before the balance refresh below, so if Double.parseDouble rejects
                // payParams.money, the exception is thrown only after the payment screen has been
                // opened.
                PaymentPresenter.this.onOrderSuccess(payType, entity, payParams.orderNo);
                // The balance is fetched again after the order is placed, so the cached balance
                // and balance view reflect the deduction. payParams.money is converted to cents:
                // "6" and "6.00" both give 600.
                selectPayType((int) Math.round(Double.parseDouble(payParams.money) * 100.0d));
                return;
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, patchRedirect, false, 155, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the success report, the failure report carries the server message and no
                // order number.
                final HashMap<String, Object> map = new HashMap<>();
                map.put(ReportConstants.DEDUCTION_AMOUNT, couponAmount);
                map.put(ReportConstants.MSG, msg);
                Q1Logger.report(ReportConstants.PREVENT_USE_PAY_BALANCE_FAILED, map, PaymentPresenter.this.getTag());
                onOrderFailure(payType, code, msg);
            }
        }));
    }

    /**
     * Builds text giving how much more the best option saves than the other. Example: a coupon
     * deduction of 500 cents becomes 5.0; with a balance of 3.0 and COUPON_BEST, the coupon text
     * is formatted with 2.0.
     */
    public String getDiscountTip() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 138, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        PayChoice.BestChoice bestChoice = CacheFactory.obtainUseCase(CouponPayHandler.class).getBestPayMode();
        CouponListEntity couponEntity = CacheFactory.obtainRepository(PayRepository.class).getFirstUseCoupon();
        BalanceResponse.BalanceData balanceData = CacheFactory.obtainRepository(PayRepository.class).getFirstBalance();
        String discountTip = "";
        // Without both a first coupon and a first balance there is nothing to compare, so the
        // result is empty.
        if (couponEntity == null || balanceData == null) {
            return discountTip;
        }
        // The coupon deduction is stored in cents and divided by 100 so it matches the balance
        // figure's unit.
        double couponAmount = ((double) couponEntity.getDeductionAmount()) / 100.0d;
        double balanceAmount = balanceData.getUseRebates();
        // Equal amounts give no tip, whatever the best mode.
        if (couponAmount == balanceAmount) {
            return "";
        }
        if (PayChoice.BestChoice.COUPON_BEST.equals(bestChoice)) {
            return String.format(ResUtils.getString(R.string.q1_tip_discount_coupon), Q1Utils.formatDecimal(couponAmount - balanceAmount));
        }
        if (PayChoice.BestChoice.BALANCE_BEST.equals(bestChoice)) {
            discountTip = String.format(ResUtils.getString(R.string.q1_tip_discount_balance), Q1Utils.formatDecimal(balanceAmount - couponAmount));
        }
        // A best mode other than COUPON_BEST or BALANCE_BEST leaves the tip empty.
        return discountTip;
    }

    /**
     * Posts the first cached coupon or first cached balance to its own view channel, depending on
     * which mode CouponPayHandler rates best. Any other mode posts nothing. Callers save new data
     * before calling this.
     */
    public void refreshBestDiscount() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayChoice.BestChoice couponBestDiscount = CacheFactory.obtainUseCase(CouponPayHandler.class).getBestPayMode();
        Q1LogUtils.d(getTag(), " 获取到最优折扣，couponBestDiscount = " + couponBestDiscount);
        CouponListEntity couponFirst = CacheFactory.obtainRepository(PayRepository.class).getFirstUseCoupon();
        BalanceResponse.BalanceData balanceData = CacheFactory.obtainRepository(PayRepository.class).getFirstBalance();
        if (PayChoice.BestChoice.COUPON_BEST.equals(couponBestDiscount)) {
            LiveDataBus.get().with(PayUiEvents.PayUiEvent.updateBestCouponView, CouponListEntity.class).setValue(couponFirst);
        }
        if (PayChoice.BestChoice.BALANCE_BEST.equals(couponBestDiscount)) {
            LiveDataBus.get().with(PayUiEvents.PayUiEvent.updateBestBalanceView, BalanceResponse.BalanceData.class).setValue(balanceData);
        }
    }

    /**
     * Common end of every successful order. A null entity logs and stops before anything is cached
     * or opened.
     */
    private void onOrderSuccess(String payType, OrderEntity orderEntity, String orderNo) {
        if (PatchProxy.proxy(new Object[]{payType, orderEntity, orderNo}, this, patchRedirect, false, 135, new Class[]{String.class, OrderEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderEntity == null) {
            Q1LogUtils.e(getTag(), "onOrderSuccess orderEntity is null");
            return;
        }
        boolean canPayWithSDK = false;
        // The pay platform and SDK order id go into PayRepository, and the caller's order number
        // and SDK order id go into PayPurchaseRepository, all before any payment screen opens.
        CacheFactory.obtainRepository(PayRepository.class).savePayPlatform(payType);
        CacheFactory.obtainRepository(PayRepository.class).saveSdkOrderId(orderEntity.getOrderid());
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setOrderId(orderNo);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setSdkOrderId(orderEntity.getOrderid());
        String payUrl = orderEntity.getUrl();
        // Open SDK UI is released before a payment screen is launched.
        UIManager.getInstance().releaseALl();
        // "2" is WeChat, "1" is Alipay; fall back to QR code payment when the app is missing
        if ("2".equals(payType)) {
            canPayWithSDK = CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled();
        } else if ("1".equals(payType)) {
            canPayWithSDK = AppUtils.isAlipayInstalled();
        }
        // Any payType other than "1" or "2" leaves canPayWithSDK false, so "3", for example,
        // always opens the QR code screen.
        if (!canPayWithSDK) {
            // The QR code screen is started from the activity held in ContextRepository;
            // FreeActivity.start takes no activity here and gets null as its second argument.
            CodePayActivity.start(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), payUrl, payType, orderNo);
        } else {
            FreeActivity.start(payUrl, null, orderNo);
        }
    }

    /**
     * Orders with a coupon applied. Both outcomes are reported with the coupon's deduction amount
     * and id before the shared success or failure handler runs.
     */
    private void doCouponOrder(final String payType, final PayParams payParams, final CouponListEntity coupon) {
        if (PatchProxy.proxy(new Object[]{payType, payParams, coupon}, this, patchRedirect, false, 134, new Class[]{String.class, PayParams.class, CouponListEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        ((PaymentContract.PaymentModel) mModel).requestOrderWithCoupon(payType, payParams, coupon, new OrderCallback(payParams, new OrderCallback.OrderListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onOrderSuccess(OrderEntity entity) {
                if (PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 156, new Class[]{OrderEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                final HashMap<String, Object> map = new HashMap<>();
                map.put(ReportConstants.DEDUCTION_AMOUNT, coupon.getDeductionAmount());
                map.put(ReportConstants.COUPON_ID, coupon.getCouponID());
                Q1Logger.report(ReportConstants.PREVENT_USE_PAY_COUPONS_SUC, map, PaymentPresenter.this.getTag());
                PaymentPresenter.this.onOrderSuccess(payType, entity, payParams.orderNo);
                // Fetches the coupon list again after ordering, which re-saves it, updates the
                // coupon view and recomputes the best discount.
                startPayment(payType, payParams);
                return;
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, patchRedirect, false, 157, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                final HashMap<String, Object> map = new HashMap<>();
                map.put(ReportConstants.DEDUCTION_AMOUNT, coupon.getDeductionAmount());
                map.put(ReportConstants.COUPON_ID, coupon.getCouponID());
                map.put(ReportConstants.MSG, msg);
                // The failure report also carries the server message, then the shared failure
                // handler saves the platform and shows a toast.
                Q1Logger.report(ReportConstants.PREVENT_USE_PAY_COUPONS_FAILED, map, PaymentPresenter.this.getTag());
                onOrderFailure(payType, code, msg);
            }
        }));
    }

    /**
     * The pay type is saved even when the order fails, then the server message is shown through
     * the inherited showServerFailToast.
     */
    private void onOrderFailure(String payType, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{payType, new Integer(code), msg}, this, patchRedirect, false, 136, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CacheFactory.obtainRepository(PayRepository.class).savePayPlatform(payType);
        showServerFailToast(msg);
    }
}
