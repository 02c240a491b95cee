/*
 * Shows an anti-addiction notice that the player cannot close, with the back and close controls
 * hidden. init stops the TimerTaskHelper schedule, shows the entity's message and wires the
 * confirm button. For a visitor when visitor upgrade is enabled, the button opens the visitor
 * login hint window. Otherwise it logs out, waits one second, stops the schedule again and exits
 * through DeviceUseCase.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.addiction.TimerTaskHelper;
import com.q1.sdk.user.entity.AddictionEntity;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 防沉迷提示弹窗
 */
public class AddictionDialog extends BaseDialog {

    public BcButtonView confirmButton;
    /**
     * May be null, in which case init returns before setting the message or a click listener, so
     * the button does nothing.
     */
    public AddictionEntity entity;

    public AddictionDialog(AddictionEntity entity) {
        this.entity = entity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_addiction;
    }


    @Override
    public void init() {
        //不让关闭
        title(ResUtils.getString(R.string.q1_user_tip));
        shouldShowBack(false);
        shouldShowClose(false);
        TimerTaskHelper.getInstance().stopSchedule();
        TextView tvContent = (TextView) findViewById(ResUtils.getId("tv_content"));
        confirmButton = (BcButtonView) findViewById(R.id.btn_confirm_bc_aa02);
        UserRepository userRepository = CacheFactory.obtainRepository(UserRepository.class);
        // Runs before the null check, so the upgrade label appears even when entity is null.
        if (userRepository.getUserInfo().isVisitor() && Q1MetaUtils.isVisitorUpgrade()) {// 防沉迷试玩用户升级点击就是升级
            confirmButton.setText(ResUtils.getString(R.string.q1_trial_upgrade));
        }
        if (entity == null) {
            return;
        }
        tvContent.setText(entity.getMsg());
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.PREVENT_ADDICTION_USER_ENSURE_EXIT, null, AddictionDialog.this.getTag());
                UserRepository userRepository = CacheFactory.obtainRepository(UserRepository.class);
                // The visitor condition is checked again at click time, so a change in user state
                // after init decides the branch.
                if (userRepository.getUserInfo().isVisitor() && Q1MetaUtils.isVisitorUpgrade()) {// 防沉迷试玩用户升级点击就是升级
                    UIManager.getInstance().show(WindowRegistry.visitorLoginHintWindow, PageSource.PAGE_FROM_ADDICTION);
                } else {
                    // Thread.sleep holds the calling thread for one second between logout and
                    // exit; the schedule is stopped again right before DeviceUseCase exits.
                    CacheFactory.obtainUseCase(UserManager2.class).logout();
                    try {
                        Thread.sleep(1000);
                        TimerTaskHelper.getInstance().stopSchedule();
                        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public String getPageId() {
        return "AA";
    }
}
