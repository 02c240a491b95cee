/*
 * Shows a bottom sheet that lists map apps and hands the chosen one, together with the cached
 * destination, to a ThirdMapP presenter for navigation. initDialog makes the window full-width,
 * unpadded, transparent and bottom-aligned, with a slide animation. initView reads the destination
 * from MapRepository, titles the sheet with its address and fills the list with the repository's
 * map entries for the activity. Tapping the backdrop or cancel, or choosing an entry, releases the
 * sheet through UIManager. Showing the sheet and closing it by backdrop or cancel are reported
 * under the tag from getTag.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.adapter.MapAdapter;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.persenter.ThirdMapP;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

/**
 * @Description: 第三方地图导航
 */
public class ThirdMapDialog extends BaseMvpDialog<ThirdMapP> {

    public TextView mMapTitle;
    public ListView mMapList;
    public Activity mActivity;

    public ThirdMapDialog(Activity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_map;
    }

    @Override
    public void initDialog() {
        super.initDialog();
        Window window = getWindow();
        // Zero decor padding together with MATCH_PARENT width lets the sheet span the whole screen
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // The decor background is made transparent so that only the layout's own background shows
        // around the sheet.
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        Q1Logger.report(ReportConstants.NAVI_SHOW_SELECT_SHEET, null, getTag());
        mMapTitle = findViewById(R.id.tv_map_title);
        mMapList = findViewById(R.id.list_map);

        // rl_map_bg acts as the tappable backdrop, and a tap on it reports the close and releases
        // the sheet.
        findViewById(R.id.rl_map_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.NAVI_CLOSE_SELECT_SHEET, null, getTag());
                dismissThirdMapDialog();
            }
        });

        // 拦截点击，避免穿透到背景关闭弹框
        findViewById(R.id.ly_map_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // view_map gets the same do-nothing listener, so taps on it also stay inside the sheet.
        findViewById(R.id.view_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.tv_map_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.NAVI_CLOSE_SELECT_SHEET, null, getTag());
                dismissThirdMapDialog();
            }
        });


        // The destination is read once here, and the item listener captures this same object. It
        // can be null, in which case the title keeps its layout default.
        final MapInfo mMapInfo = CacheFactory.obtainRepository(MapRepository.class).getMapInfo();

        if (mMapInfo != null) {


            Q1LogUtils.d(Q1Tag.Q1_OTHER, "show mapInfo:" + mMapInfo);

            // An empty or null address gives the generic title. Otherwise the address is appended,
            // so an address X yields 导航到X.
            if (TextUtils.isEmpty(mMapInfo.getToAddress())) {
                mMapTitle.setText("目标位置");
            } else {
                mMapTitle.setText("导航到" + mMapInfo.getToAddress());
            }
        }

        // The list comes from the repository independently of mMapInfo, so entries are shown even
        // when no destination is cached.
        MapAdapter mapAdapter = new MapAdapter(mActivity, CacheFactory.obtainRepository(MapRepository.class).getMapList(mActivity));
        mMapList.setAdapter(mapAdapter);
        mapAdapter.setListener(new MapAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, MapInfo mapInfo) {
                Q1LogUtils.d(Q1Tag.Q1_OTHER, "setListener mapInfo:" + mapInfo);
                //第三方地图跳转
                dismissThirdMapDialog();
                // The sheet is already released before this check, so a missing destination only
                // logs and closes the sheet without navigating.
                if (mMapInfo == null) {
                    Q1LogUtils.e(Q1Tag.Q1_OTHER, "地图跳转，mMapInfo为空");
                    return;
                }
                // Only the map type comes from the tapped entry. The address and every other field
                // stay those of the cached destination, which is then passed to the presenter.
                mMapInfo.setTypeMap(mapInfo.getTypeMap());
                mPresenter.goIntent(mActivity, mMapInfo);
            }
        });
    }

    public void dismissThirdMapDialog() {
        UIManager.getInstance().release(CommonUIWindow.ThirdMapDialog);
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * This is the tag used by every Q1Logger report in this dialog.
     */
    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    /**
     * Supplies the ThirdMapP instance to BaseMvpDialog; item clicks then call goIntent on
     * mPresenter.
     */
    @Override
    public ThirdMapP initInject() {
        return new ThirdMapP();
    }
}
