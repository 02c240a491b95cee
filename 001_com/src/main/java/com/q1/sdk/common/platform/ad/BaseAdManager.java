/*
 * Base for ad SDK adapters. Its lifecycle, channel and privacy methods are empty, so subclasses
 * override only what their SDK needs. Each default event method builds a ThirdReportParams map
 * from the subclass's adName, adSDKId and adSDKName plus event fields, and sends it through
 * ReportUtils.retryReport to the BC_USER and THINKING_SDK targets. Subclasses set the shared
 * mAction and mMessage fields and then call initReport, which reports init state to BC_START.
 * getPayNum stores the amount that purchase later reports.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.ThirdReportParams;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.usecase.PayPurchaseUseCase;
import com.q1.sdk.entity.AdParams;

public abstract class BaseAdManager implements AdManager {

    /**
     * Hold the outcome of the latest init attempt. initReport reads both fields when it builds the
     * report, so they must be assigned before each call.
     */
    public String mMessage = "";
    public String mAction = "";


    /**
     * Starts at -2 and is replaced only by getPayNum. If purchase runs with no prior getPayNum
     * call, the reported random amount is the string "-2.0".
     */
    public double thirdAppRandomPayNum = -2; //三方上报数量

    public abstract String adName();
    public abstract String adSDKId();
    public abstract String adSDKName();

    /**
     * Sends the current mAction and mMessage with the SDK identifiers to BC_START and
     * THINKING_SDK, unlike event reports, which go to BC_USER.
     */
    public void initReport() {
        ReportUtils.retryReport(ReportApi
                .action(mAction)
                .ext(ThirdReportParams.ThirdReportParamsBuilder
                        .aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .msg(mMessage)
                        .build().toMap())
                .target(ReportTarget.BC_START)
                .target(ReportTarget.THINKING_SDK)
                .newCall());
    }

    @Override
    public void init(Application application) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void register(AdParams adParams) {
        // Reports the registration outcome from adParams.registerResult under Q1_THIRD_REGISTER,
        // together with this adapter's name, id and SDK name.
        ReportUtils.retryReport(ReportApi
                .action(ActionConstants.Q1_THIRD_REGISTER)
                .ext(ThirdReportParams.ThirdReportParamsBuilder
                        .aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .thirdAppRegisterSuccess(adParams.registerResult)
                        .build().toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .newCall());
    }

    @Override
    public void login(AdParams adParams) {
        ReportUtils.retryReport(ReportApi
                .action(ActionConstants.Q1_THIRD_LOGIN)
                .ext(ThirdReportParams.ThirdReportParamsBuilder
                        .aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .thirdAppLoginSuccess(adParams.loginResult)
                        .build().toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .newCall());
    }

    @Override
    public void levelUp(AdParams adParams) {
        ReportUtils.retryReport(ReportApi
                .action(ActionConstants.Q1_THIRD_LEVEL_UP)
                .ext(ThirdReportParams.ThirdReportParamsBuilder
                        .aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .thirdAppLevel(adParams.level)
                        .build().toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .newCall());
    }

    @Override
    public void roleLogin(AdParams adParams) {
        // Unlike the other event reports, roleLogin sends only the SDK name, not adName or
        // adSDKId, along with the role name and id.
        ReportUtils.retryReport(ReportApi
                .action(ActionConstants.Q1_THIRD_ROLE_LOGIN)
                .ext(ThirdReportParams.ThirdReportParamsBuilder
                        .aThirdReportParams()
                        .thirdSdkName(adSDKName())
                        .thirdAppRoleName(adParams.roleName)
                        .thirdAppRoleId(adParams.roleId)
                        .build().toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .newCall());
    }

    @Override
    public void createRole(AdParams adParams) {
        ReportUtils.retryReport(ReportApi
                .action(ActionConstants.Q1_THIRD_CREATE_ROLE)
                .ext(ThirdReportParams.ThirdReportParamsBuilder
                        .aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .thirdAppRoleName(adParams.roleName)
                        .thirdAppRoleId(adParams.roleId)
                        .build().toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .newCall());
    }

    @Override
    public void purchase(AdParams adParams) {
        // Both amounts are turned into strings by concatenation, so 6.0 becomes "6.0". The order
        // ids are read from PayPurchaseRepository when the report is built, so they reflect the
        // repository's state at that moment.
        ReportUtils.retryReport(ReportApi
                .action(ActionConstants.Q1_THIRD_PURCHASE)
                .ext(ThirdReportParams.ThirdReportParamsBuilder
                        .aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .thirdAppPayNum(adParams.payNum + "")
                        .thirdAppRandomPayNum(thirdAppRandomPayNum + "")
                        .sdkOrderId(CacheFactory.obtainRepository(PayPurchaseRepository.class).getSdkOrderId())
                        .orderId(CacheFactory.obtainRepository(PayPurchaseRepository.class).getOrderId())
                        .build().toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .newCall());
    }

    @Override
    public void setUserUniqueId(String uid) {
        // Sends the given uid with only the SDK name under Q1_THIRD_USER_UNIQUE_ID.
        ReportUtils.retryReport(ReportApi
                .action(ActionConstants.Q1_THIRD_USER_UNIQUE_ID)
                .ext(ThirdReportParams.ThirdReportParamsBuilder
                        .aThirdReportParams()
                        .thirdSdkName(adSDKName())
                        .userUniqueId(uid)
                        .build().toMap())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .newCall());
    }

    /**
     * 调取用例,获取上报支付金额
     */
    public double getPayNum(double payNum){
        // The use case decides the amount. Storing it in the field is what lets a later purchase
        // call report it as thirdAppRandomPayNum.
        thirdAppRandomPayNum = CacheFactory.obtainUseCase(PayPurchaseUseCase.class).getPayNum(payNum);
        return thirdAppRandomPayNum;
    }

    @Override
    public void initChannel(Application application) {

    }

    @Override
    public void setPrivacyStatus(int status) {

    }
}
