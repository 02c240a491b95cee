/*
 * Handles the login-window buttons when the SDK page was entered without authorization, driven by
 * the visitorPay setting from ConfigUseCase. It labels the button "cancel pay" or "direct
 * payment". Showing the window and releasing it both post the same pay-or-cancel action through
 * UiHelper. Clicking "next time" only logs a report. Logout, token refresh, the upgrade UI, the
 * auth text and login reset are left empty.
 */
package com.q1.sdk.user.source.exit;

import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.user.helper.UiHelper;

/**
 * SDK无授权进入游戏界面，继续付款\取消付款按钮显示策略
*/
public class SdkFreePageStrategy implements ExitStrategy {
    @Override
    public void onShown() {
        // This is the same call as releaseUi, so the pay-or-cancel action is posted both when the
        // window is shown and when it is released.
        UiHelper.postDoPayOrCancelPay();
    }

    @Override
    public void onNextTimeClicked() {
        Q1Logger.report(ReportConstants.AUTH_CLICK_NEXT_TIME, null, getTag());
    }

    @Override
    public void logout() {
        // do nothing
    }

    @Override
    public void showUpgradeUi(TextView mTvNextTtime) {
        // do nothing
    }

    @Override
    public void releaseUi() {
        UiHelper.postDoPayOrCancelPay();
    }

    @Override
    public void refreshToken() {
        // do nothing
    }

    @Override
    public void showView(TextView mTvNextTtime) {
        // The setting is read fresh on every call rather than cached. Any value other than 2 or 3
        // leaves the button text unchanged.
        int visitorPay = CacheFactory.obtainUseCase(ConfigUseCase.class).getVisitorPay();
        // visitorPay为2时是直接付款，3是取消付款
        if (visitorPay == 3) {
            mTvNextTtime.setText(ResUtils.getString(R.string.q1_cancel_pay));
        } else if (visitorPay == 2) {
            mTvNextTtime.setText(ResUtils.getString(R.string.q1_direct_payment));
        }
    }

    @Override
    public void hideView(TextView mTvNextTtime) {
        int visitorPay = CacheFactory.obtainUseCase(ConfigUseCase.class).getVisitorPay();
        // visitorPay为2时是直接付款，3是取消付款
        if (visitorPay == 3) {
            // Uses the resource-id overload of setText. For values 2 and 3 it produces the same
            // label that showView produces.
            mTvNextTtime.setText(R.string.q1_cancel_pay);
        } else if (visitorPay == 2) {
            mTvNextTtime.setText(R.string.q1_direct_payment);
        }
    }

    @Override
    public PageSource getPageSource() {
        return PageSource.PAGE_FROM_SDK_FREE;
    }

    /**
     * 获取Q1标签
     * @return q1标签
     */
    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void setAuthText(TextView mTvNextTtime) {
        // do nothing
    }

    @Override
    public void resetLogin() {
        // do nothing
    }
}
