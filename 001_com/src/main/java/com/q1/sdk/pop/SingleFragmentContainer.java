/*
 * Shows a stack of fragments inside an overlay laid over an activity's content, with a title bar,
 * back and close icons and a tappable area that also closes it. showFragment must run first: it
 * inflates and attaches the overlay, places the first page, sizes the content panel as a
 * percentage of the screen and registers itself in EventServiceUserCase. nextFragment pushes
 * further pages and back pops them, restoring the title from the page below. Emptying the stack or
 * any close action detaches the overlay and brings back the UI hidden through UIManager. The one
 * shared instance holds the views and page stack used by all these steps.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.DisplayUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import java.util.Stack;

public class SingleFragmentContainer implements ISingletContainerListener, View.OnClickListener {

    public static final String TAG = "SingleFragmentContainer";

    /**
     * Percentage used for the content panel when showFragment gets a value outside 50 to 100.
     */
    public static final double DEFAULT_PERCENTAGE = 80;
    /**
     * Pages in display order with the visible one on top; replaceFragment and nextFragment push,
     * back pops and onClose clears.
     */
    public Stack<BaseFragment> mFragmentStack = new Stack<>();
    public Activity activity;
    public View mRootView, mTitleRl;
    public ImageView mBackIv;
    public TextView mTitleView;
    public View ll_single_content, view_show;


    /**
     * INSTANCE is built when SingletonInner is first loaded, so every caller shares one container,
     * its views and its stack.
     */
    public static SingleFragmentContainer getInstance() {
        return SingletonInner.INSTANCE;
    }

    private SingleFragmentContainer() {

    }

    /**
     * pagePer is a percentage of screen height in portrait or width in landscape, for example 70
     * gives a panel 70% of that size.
     */
    public void showFragment(Activity activity, BaseFragment fragment
            , double pagePer, String title) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.single_fragment_layout, null, false);
        activity.addContentView(mRootView
                , new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT));
        // The first page is placed before initView, and initView must run before
        // setPageProportion, which reads ll_single_content and view_show.
        replaceFragment(activity, fragment);
        initView(title);
        setPageProportion(pagePer);
        CacheFactory.obtainUseCase(EventServiceUserCase.class)
                .setSingletContainerListener(this);
        PopBizUtils.showUserCenterState();
        // Other SDK windows stay hidden while the overlay is open; onClose calls showAll to bring
        // them back.
        UIManager.getInstance().hideAll();
    }

    /**
     * @param show 是否显示
     */
    public void showTitleBar(boolean show) {
        // Does nothing before showFragment has run, because only initView sets mTitleRl.
        if (mTitleRl != null) {
            mTitleRl.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Looks up the views in the newly inflated root and routes the back icon, close icon and
     * view_show area to onClick.
     */
    private void initView(String title) {
        ll_single_content = mRootView.findViewById(R.id.ll_single_content);
        mTitleRl = mRootView.findViewById(R.id.rl_title);
        mBackIv = mRootView.findViewById(R.id.iv_back);
        mTitleView = mRootView.findViewById(R.id.tv_title);
        ImageView iv_close = mRootView.findViewById(R.id.iv_close);
        view_show = mRootView.findViewById(R.id.view_show);
        mTitleView.setText(title);
        view_show.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
    }

    /**
     * The first page replaces whatever fl_single_content holds and is not put on the fragment back
     * stack, unlike pages from nextFragment, yet it still becomes the bottom of mFragmentStack.
     */
    private void replaceFragment(Activity activity, BaseFragment fragment) {
        activity.getFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_single_content, fragment).commit();
        mFragmentStack.add(fragment);
    }

    private void setPageProportion(double pagePer) {
        // Out-of-range values fall back to 80, so both 30 and 120 become 80 and then 80 / 100 =
        // 0.8.
        if (pagePer < 50 || pagePer > 100) {
            pagePer = DEFAULT_PERCENTAGE;
        }
        double percentage = pagePer / 100;
        view_show.setVisibility(View.VISIBLE);
        // Screen size and orientation come from the repository's current activity, not from the
        // activity passed to showFragment.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int[] ints = DisplayUtil.getScreenWidthHeight(activity);
        int screenWidth = ints[0];
        int screenHeight = ints[1];
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                ll_single_content.getLayoutParams();
        int currentorientation = activity.getResources().getConfiguration().orientation;
        // Portrait scales the height and keeps full width, for example a 2000 px tall screen at
        // 0.8 gives 1600 px; intValue drops any fraction.
        if (currentorientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = Double.valueOf(screenHeight * percentage).intValue();
        } else {
            // Landscape scales the width instead and stores the result under q1_viewWidth through
            // SpUtils.
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params.width = Double.valueOf(screenWidth * percentage).intValue();
            SpUtils.putInt("q1_viewWidth", params.width);
        }
        ll_single_content.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that AntiShakeUtils rejects within its 500 ms window are ignored.
        if (AntiShakeUtils.isInvalidClick(v, 500)) {
            return;
        }
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.iv_close) {
            onClose();
        } else if (id == R.id.view_show) {
            onClose();
        }
    }

    /**
     * 返回键
     */
    private void back() {
        Q1LogUtils.d(Q1Tag.Q1_RED_PACKET, "SingleFragmentContainer back");
        // With no page left there is nothing to go back to, so the whole overlay closes.
        if (mFragmentStack.size() == 0) {
            onClose();
            Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, " back mFragmentStack size is 0");
            return;
        }
        //移除当前页面
        BaseFragment baseFragment = mFragmentStack.pop();
        // The popped page is removed by an explicit transaction rather than by popping the
        // fragment manager's back stack.
        if (baseFragment != null) {
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.remove(baseFragment);
            ft.commit();
        }
        // Popping the last page closes the overlay; otherwise the title bar takes the title text
        // of the new top page, and stays unchanged if that page has no title view.
        if (mFragmentStack.size() == 0) {
            onClose();
        } else {
            BaseFragment currentFragment = mFragmentStack.peek();
            TextView currentFragmentTitleTextView = currentFragment.getTitleView();
            if (currentFragmentTitleTextView != null) {
                mTitleView.setText(currentFragmentTitleTextView.getText());
            }
        }
    }

    /**
     * 关闭按钮触发的动作
     */
    @Override
    public void onClose() {
        Q1LogUtils.d(Q1Tag.Q1_RED_PACKET, "SingleFragmentContainer onClose");
        // Without a root view showFragment never ran, so there is nothing to detach.
        if (mRootView == null) {
            Q1LogUtils.w(Q1Tag.Q1_RED_PACKET, "SingleFragmentContainer SingleFragmentContainer 未初始化");
            return;
        }
        ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mRootView);
        }
        // Clearing the stack lets a later showFragment start again from a single page.
        mFragmentStack.clear();
        PopBizUtils.hideUserCenterState();
        UIManager.getInstance().showAll();
    }

    public void nextFragment(BaseFragment baseFragment, String title) {
        // activity stays null until showFragment has run, so pushing a page before that only logs
        // a warning.
        if (activity == null) {
            Q1LogUtils.w(Q1Tag.Q1_RED_PACKET, "SingleFragmentContainer SingleFragmentContainer 未初始化");
            return;
        }
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        // Later pages are added on top in the same frame and recorded in the fragment back stack,
        // unlike the first page, which replaces the content.
        ft.add(R.id.fl_single_content, baseFragment);
        ft.addToBackStack(null);
        ft.commit();
        mFragmentStack.add(baseFragment);
        updateContainerView(title);
    }

    /**
     * The back icon appears once a pushed page exists, so back can pop it.
     */
    private void updateContainerView(CharSequence title) {
        mTitleView.setText(title);
        mBackIv.setVisibility(View.VISIBLE);
    }

    public static class SingletonInner {
        public static final SingleFragmentContainer INSTANCE =
                new SingleFragmentContainer();
    }

}
