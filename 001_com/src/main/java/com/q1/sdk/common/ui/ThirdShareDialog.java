/*
 * Presents a full-width share sheet pinned to the bottom of the screen, with four share rows, a
 * close icon and a tappable background. When built, it reports that it was shown, wires the click
 * handlers, subscribes to a share-config event on the LiveDataBus and then asks the presenter for
 * that config using the share info passed in. Each config event sets which icons are visible and
 * what colour the labels are. Row taps pass the activity and share info to the matching presenter
 * call, and both close paths report a close event carrying a type code before or after releasing
 * the window.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.OtherShareInitBean;
import com.q1.sdk.common.persenter.ThirdShareP;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;

import java.util.HashMap;

/**
 * 第三方分享界面
 */
public class ThirdShareDialog extends BaseMvpDialog implements View.OnClickListener {

    /**
     * Clickable rows, one per share target; their ids select the presenter call in onClick.
     */
    public LinearLayout mLlWxFriends;
    public LinearLayout mLlWxCircle;
    public LinearLayout mLlQqFriends;
    public LinearLayout mLlQqZone;

    /**
     * Labels whose colours are set from the config event, one colour shared per platform pair.
     */
    public TextView mTvWxFriends;
    public TextView mTvWxCircle;
    public TextView mTvQqFriends;
    public TextView mTvQqZone;

    /**
     * Icons whose visibility comes from the config event.
     */
    public ImageView mIvWxFriends;
    public ImageView mIvWxCircle;
    public ImageView mIvQqFriends;
    public ImageView mIvQqZone;

    /**
     * Host activity, handed to every presenter share call.
     */
    public Activity mActivity;
    /**
     * Share payload, passed unchanged to the config request and to each share call.
     */
    public ThirdShareInfo mThirdShareInfo;

    public ThirdShareDialog(Activity activity, ThirdShareInfo shareInfo) {
        super(activity);
        mActivity = activity;
        mThirdShareInfo = shareInfo;
    }

    @Override
    public void initDialog() {
        // The base setup runs first so the window adjustments below are applied on top of it.
        super.initDialog();
        Window window = getWindow();
        // Zero decor padding together with MATCH_PARENT width lets the sheet span the full screen
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        //设置对话框布局背景为透明
        window.getDecorView().setBackgroundResource(R.color.transparent);
        // Anchors the sheet to the bottom edge and gives it the bottom-dialog enter and exit
        // animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    public void initView() {
        // Reports the show event every time the views are built.
        Q1Logger.report(ReportConstants.SHOW_THIRD_SHARE_UI, null, getTag());

        mLlWxFriends = findViewById(R.id.ll_share_bc_ts02);
        mLlWxCircle = findViewById(R.id.ll_share_bc_ts03);
        mLlQqFriends = findViewById(R.id.ll_share_bc_ts04);
        mLlQqZone = findViewById(R.id.ll_share_bc_ts05);

        mTvWxFriends = findViewById(R.id.tv_wx_friend);
        mTvWxCircle = findViewById(R.id.tv_wx_zone);
        mTvQqFriends = findViewById(R.id.tv_qq_friend);
        mTvQqZone = findViewById(R.id.tv_qq_zone);

        mIvWxFriends = findViewById(R.id.iv_wx_friend);
        mIvWxCircle = findViewById(R.id.iv_wx_zone);
        mIvQqFriends = findViewById(R.id.iv_qq_friend);
        mIvQqZone = findViewById(R.id.iv_qq_zone);

        mLlWxFriends.setOnClickListener(this);
        mLlWxCircle.setOnClickListener(this);
        mLlQqFriends.setOnClickListener(this);
        mLlQqZone.setOnClickListener(this);

        // The close icon goes through onClick, so it is subject to the anti-shake check.
        findViewById(R.id.iv_share_bc_ts98).setOnClickListener(this);

        // A tap on the background closes the sheet first and then reports close type 2.
        findViewById(R.id.rl_share_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissThirdShareDialog();
                trackTypeMap(ReportConstants.THIRD_SHARE_CLICK_CLOSE, 2);
            }
        });

        // 拦截内容区域的点击，避免触发背景关闭
        findViewById(R.id.ly_share_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void initData() {
        // Observing with the dialog as lifecycle owner means config updates are delivered only
        // while it is active, and the observer is removed when it is destroyed.
        LiveDataBus.get().with(CommonBusConstant.ThirdShare.initConfigView, OtherShareInitBean.class).observe(this, new Observer<OtherShareInitBean>() {
            @Override
            public void onChanged(OtherShareInitBean initConfig) {
                // The bean's values go straight to setVisibility, so they must be View visibility
                // constants.
                mIvWxFriends.setVisibility(initConfig.getWxFriendsVisibility());
                mIvWxCircle.setVisibility(initConfig.getWxZoneVisibility());
                mIvQqFriends.setVisibility(initConfig.getQqFriendsVisibility());
                mIvQqZone.setVisibility(initConfig.getQqZoneVisibility());

                // Both WeChat labels share one colour and both QQ labels share another.
                mTvWxFriends.setTextColor(initConfig.getWxTextInstallColor());
                mTvWxCircle.setTextColor(initConfig.getWxTextInstallColor());
                mTvQqFriends.setTextColor(initConfig.getQqTextInstallColor());
                mTvQqZone.setTextColor(initConfig.getQqTextInstallColor());
            }
        });

        ((ThirdShareP) mPresenter).getConfigData(mThirdShareInfo);
    }

    /**
     * Closes through the UI manager, keyed by this window's enum entry, instead of calling dismiss
     * directly.
     */
    private void disMissThirdShareDialog() {
        UIManager.getInstance().release(CommonUIWindow.ThirdShareDialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Rapid repeat taps are dropped before dispatch, close icon included.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }

        // This method does not dismiss the sheet after any share call.
        if (id == R.id.ll_share_bc_ts02) {
            //分享微信好友
            ((ThirdShareP) mPresenter).doWxShareFriends(mActivity, mThirdShareInfo);
        } else if (id == R.id.ll_share_bc_ts03) {
            //分享微信朋友圈
            ((ThirdShareP) mPresenter).doWxShareZone(mActivity, mThirdShareInfo);
        } else if (id == R.id.ll_share_bc_ts04) {
            //QQ好友
            ((ThirdShareP) mPresenter).doQqShareFriends(mActivity, mThirdShareInfo);
        } else if (id == R.id.ll_share_bc_ts05) {
            //QQ空间
            ((ThirdShareP) mPresenter).doQqShareZone(mActivity, mThirdShareInfo);
        } else if (id == R.id.iv_share_bc_ts98) {
            // Reports close type 1 before releasing the window; the background path does the same
            // two steps in the opposite order.
            trackTypeMap(ReportConstants.THIRD_SHARE_CLICK_CLOSE, 1);
            disMissThirdShareDialog();
        }
    }

    /**
     * Sends a one-entry map {TYPE: type} under this dialog's tag, so a close-icon tap sends
     * TYPE=1.
     */
    private void trackTypeMap(String eventId, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.TYPE, type);
        Q1Logger.report(eventId, map, getTag());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_share;
    }

    @Override
    public ThirdShareP initInject() {
        // One presenter per dialog, cast back to ThirdShareP at each call site.
        return new ThirdShareP();
    }

    @Override
    public String getPageId() {
        // Page id for this dialog.
        return "TS";
    }

    @Override
    public Q1Tag getTag() {
        // Log tag shared with the share object, used for all reports from this dialog.
        return Q1Object.Q1ShareObject.getTag();
    }
}
