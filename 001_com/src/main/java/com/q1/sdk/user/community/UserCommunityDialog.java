/*
 * Shows the user center as a dialog of tabbed pages: a RadioGroup of navigation tabs next to a
 * content frame that holds one fragment per tab. init first measures the screen and finds the
 * views. It then reads pageType and percentage from the arguments, sizes the content area, and
 * builds the tabs: a red packet tab, menu tabs from the cached menu entity, or both. fragments and
 * menuItems are filled in step, so the tab at position i shows fragments.get(i). Selecting page 0
 * at the end opens the first tab; when no page was built, the dialog closes itself.
 */
package com.q1.sdk.user.community;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseDialogFragment;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.helper.MenuItemFilter;
import com.q1.sdk.user.navigation.NavigationItemView;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserCenterMenuUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 多页面容器
 */
public class UserCommunityDialog extends BaseDialogFragment {

  public static final String TAG = "UserCommunityDialog";

  public RadioGroup navigationGroup;
  public LinearLayout contentLayout;

  /**
   * Pages in tab order. A tab's index is its position here, and that position also becomes the
   * page argument of its fragment.
   */
  public List<BaseFragment> fragments = new ArrayList<>();
  /**
   * Tab views in the same order as fragments; selectPage indexes both lists by the same position.
   */
  public List<NavigationItemView> menuItems = new ArrayList<>();

  /**
   * The fragment currently shown in frame_layout, or null before the first selectPage.
   */
  public BaseFragment currentFragment;

  public View viewShow;
  public LinearLayout navigationLayout;

  public Activity activity;
  /**
   * Display size in pixels, set by initViews; both stay 0 when no activity was cached.
   */
  public int screenWidth, screenHeight;

  /**
   * Closing goes through FloatButtonManager.hideCommunityDialog, not dismiss(), so every exit path (missing
   * arguments, unknown page type, empty menu, tapping the backdrop) ends the same way.
   */
  private void closeDialog() {
    FloatButtonManager.getInstance().hideCommunityDialog();
  }

  @Override
  public int getLayoutResId() {
    return R.layout.q1_user_fragment_user_community;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.UserCenterDialogTheme);
    // The activity comes from the cached ContextRepository and is used for screen metrics,
    // orientation and menu filters. It may be null.
    activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
  }

  // 调整页面大小
  private void adjustSize(double percentage) {
    double tempPercentage;
    if (!(percentage < 50) && !(percentage > 100)) {
      tempPercentage = percentage / 100;
      viewShow.setVisibility(View.VISIBLE);
    } else {
      tempPercentage = 1;
    }

    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
    // Without an activity the orientation cannot be read, so the layout keeps its inflated size.
    if (activity != null) {
      if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = new Double(screenHeight * tempPercentage).intValue();
      } else {
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = new Double(screenWidth * tempPercentage).intValue();
        SpUtils.putInt("q1_viewWidth", layoutParams.width);
      }
      contentLayout.setLayoutParams(layoutParams);
    }
  }

  /**
   * 动态参数初始化
   */
  private void initFromArguments() {
    Bundle arguments = getArguments();
    if (arguments == null) {
      Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "请开发者检查传参");
      closeDialog();
      return;
    }

    // pageType 1 and 2 show menu tabs only, 4 shows only the red packet tab, and 5 and 6 show the
    // red packet tab followed by menu tabs.
    int pageType = arguments.getInt("pageType", -1);
    // A missing percentage means 100, which is full size.
    double percentage = arguments.getDouble("percentage", 100d);
    Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "设置比例，pageType = " + pageType + "; percentage = " + percentage);

    adjustSize(percentage);

    switch (pageType) {
      case 1:
      case 2:
        initMenuFromRepository();
        break;
      case 4:
        addRedPacketPage();
        break;
      case 5:
        showRedPacketAndMenu();
        break;
      case 6:
        showRedPacketAndMenuAlt();
        break;
      default:
        Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "用户中心未匹配到页面类型");
        closeDialog();
        break;
    }

    // Opens the first tab. A false result means no page was built, and the dialog then closes.
    boolean result = selectPage(0);
    // Runs after every tab has been added, because it decides from the tab count.
    updateNavigationVisibility();
    if (!result) {
      closeDialog();
    }
  }

  /**
   * Must run before initFromArguments, since adjustSize reads the screen size, contentLayout and
   * viewShow that are set here.
   */
  private void initViews() {
    if (activity != null) {
      DisplayMetrics dm = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
      screenWidth = dm.widthPixels;
      screenHeight = dm.heightPixels;
    }

    navigationLayout = (LinearLayout) findViewById(R.id.ly_navigation);
    contentLayout = (LinearLayout) findViewById(R.id.ly_view);

    viewShow = findViewById(R.id.view_show);
    // Tapping the area outside the content posts true on the closeWebFragment bus channel before
    // closing.
    viewShow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LiveDataBus.get().with(BusForeverConstant.User.closeWebFragment).setValue(true);
        closeDialog();
      }
    });

    navigationGroup = (RadioGroup) findViewById(R.id.rg_navigation);
  }

  @Override
  public void init(Bundle savedInstanceState) {
    initViews();
    initFromArguments();
  }


  /**
   * Closes the dialog when there is no menu entity or its entry list is empty, even if a red
   * packet tab was added first.
   */
  private void initMenuFromRepository() {
    // 获取用户中心子菜单数据
    if (UserCenterMenuUtils.menuEntity == null
        || UserCenterMenuUtils.menuEntity.getMenuEntry() == null
        || UserCenterMenuUtils.menuEntity.getMenuEntry().size() <= 0) {
      closeDialog();
      return;
    }
    List<UserCenterMenuEntity.MenuEntryBean> menuEntry = UserCenterMenuUtils.menuEntity.getMenuEntry();
    if (menuEntry == null || menuEntry.size() <= 0) {
      return;
    }
    if (fragments == null) {
      fragments = new ArrayList<>();
    }
    populateMenu(UserCenterMenuUtils.menuEntity);
  }

  /**
   * The red packet tab is inserted at tab position 0, and callers only add it first. Its page gets
   * index -1, which makes CommunityPageFragment host a RedFragment, and its page argument is the
   * number of pages before it.
   */
  private void addRedPacketPage() {
    addMenuItemWithIcon(0, "红包", R.mipmap.red_icon);
    BaseFragment redFragment = new CommunityPageFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("index", -1);
    bundle.putInt("page", fragments.size());
    redFragment.setArguments(bundle);
    fragments.add(redFragment);
  }

  private void showRedPacketAndMenu() {
    addRedPacketPage();
    initMenuFromRepository();
  }


  private void showRedPacketAndMenuAlt() {
    addRedPacketPage();
    initMenuFromRepository();
  }


  /**
   * 通过道具icon进行tab构造 index-下表 title-菜单名称 drawableRes-icon资源
   */
  private void addMenuItemWithIcon(int index, String title, int drawableRes) {
    addMenuItem(index, title).setIconBackground(drawableRes);
  }

  /**
   * 通过文本进行tab构造 index-下表 title-菜单名称 url-icon路径
   */
  private void addMenuItemWithText(int index, String title, String url) {
    addMenuItem(index, title).loadIcon(url);
  }

  /**
   * 切换fragment显示
   */
  private void showFragment(BaseFragment targetFragment) {
    // Does nothing when the target is already showing. Otherwise the current page is hidden rather
    // than removed, and the target is added on first use or shown again later, so each page keeps
    // its state across tab switches.
    if (currentFragment == null || currentFragment != targetFragment) {
      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      if (currentFragment != null) {
        transaction.hide(currentFragment);
      }
      this.currentFragment = targetFragment;
      if (!targetFragment.isAdded()) {
        transaction.add(R.id.frame_layout, targetFragment).commit();
      } else {
        transaction.show(targetFragment).commit();
      }
    }
  }

  /**
   * With one tab or none, the whole navigation bar is hidden. In landscape the weight sum is one
   * more than the tab count; for example, 3 tabs give 4.
   */
  public void updateNavigationVisibility() {
    if (navigationGroup != null) {
      if (navigationGroup.getChildCount() <= 1) {
        navigationLayout.setVisibility(View.GONE);
        navigationGroup.setVisibility(View.GONE);
      } else {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          navigationGroup.setWeightSum(navigationGroup.getChildCount() + 1);
        }
        navigationLayout.setVisibility(View.VISIBLE);
        navigationGroup.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * 通过index选择页面，数据同步刷新
   *
   * @param position 下标
   */
  private boolean selectPage(int position) {
    // position must be valid for both fragments and menuItems. Callers pass 0 or a tab's own
    // index.
    if (fragments != null && fragments.size() > 0) {
      showFragment(fragments.get(position));
      int count = navigationGroup.getChildCount();
      for (int i = 0; i < count; i++) {
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, i + "    issetOnClickListener:" + position);
        // Only the chosen tab is marked selected and gets the icon_bg background; every other tab
        // gets a white background.
        if (i == position) {
          navigationGroup.getChildAt(i).setSelected(true);
          menuItems.get(i).setBackgroundRes(R.mipmap.icon_bg);
        } else {
          navigationGroup.getChildAt(i).setSelected(false);
          menuItems.get(i).setBackgroundRes(R.color.white);
        }
      }
      return true;
    } else {
      return false;
    }
  }


  /**
   * Builds a tab and inserts its view into navigationGroup at index. The click listener captures
   * index, so tapping the tab selects the page at that position.
   */
  private NavigationItemView addMenuItem(int index, String title) {
    NavigationItemView button = new NavigationItemView(navigationGroup);
    button.setTabId(index);
    button.setTitle(title);
    button.setSelected(false);
    button.onChangeListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectPage(index);
      }
    });
    navigationGroup.addView(button.getTabLayout(), index);
    menuItems.add(button);
    return button;
  }


  //填充菜单数据
  private void populateMenu(UserCenterMenuEntity menuEntity) {
    // Keeps an entry only if MenuItemFilter accepts its showCondition and either its isNeedLogin
    // is 0 or the login repository has a user id.
    List<UserCenterMenuEntity.MenuEntryBean> menuEntry = new ArrayList<>();
    if (menuEntity != null) {
      Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "1menuEntry.size():" + menuEntity.getMenuEntry().size());
      for (UserCenterMenuEntity.MenuEntryBean bean : menuEntity.getMenuEntry()) {
        if (bean.getIsNeedLogin() == 0 && MenuItemFilter.checkShowCondition(activity, bean.getShowCondition())) {
          menuEntry.add(bean);
        } else if (CacheFactory.obtainRepository(LoginRepository.class).hasUserId() && MenuItemFilter.checkShowCondition(activity, bean.getShowCondition())) {
          menuEntry.add(bean);
        }
      }
    }

    if (menuEntry.size() > 0) {
      for (int i = 0; i < menuEntry.size(); i++) {
        UserCenterMenuEntity.MenuEntryBean data = menuEntry.get(i);
        Bundle bundle = new Bundle();
        bundle.putInt("index", i); // 记录子菜单下表
        List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> subItems = data.getSubItems();
        // 根据是否存在二级菜单判断是否使用WebView
        BaseFragment fragment;
        // An entry with a URL and no sub items opens as a WebFragment; any other entry gets a
        // CommunityPageFragment that lists its sub items.
        if (data != null && !TextUtils.isEmpty(data.getUrl()) && (subItems == null || subItems.size() <= 0)) {
          fragment = new WebFragment();
        } else {
          fragment = new CommunityPageFragment();
        }
        fragment.setArguments(bundle);

        // The tab index is fragments.size() taken before the add. So with a red packet tab first,
        // the menu tabs take positions 1, 2 and so on.
        addMenuItemWithText(fragments.size(), data.getTitle(), data.getIcon());
        fragments.add(fragment);

        // page records this page's position in fragments, and itemId lets the menu page find its
        // entry again through findMenuEntry. back false is passed on to shouldShowBack.
        bundle.putInt("page", fragments.size() - 1);
        bundle.putString("itemId", data.getItemId());
        bundle.putBoolean("back", false); // 禁止回退
      }
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

}
