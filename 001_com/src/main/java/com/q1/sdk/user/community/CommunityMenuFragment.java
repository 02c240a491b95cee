/*
 * Shows the second-level entries of one user-center menu entry as a vertical list. init builds the
 * RecyclerView with an empty-state TextView and an adapter, then reads index, page, itemId and
 * back from the arguments. updateView then looks the entry up by itemId, sets the page title from
 * it and passes its sub items to the adapter. subItems holds the current rows; both updateView and
 * setListData refill it before handing it on.
 */
package com.q1.sdk.user.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.UserCommunityRecyclerAdapter;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.repository.UserCenterMenuUtils;
import com.q1.sdk.user.ui.weight.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 指定配置菜单页面
 */
public class CommunityMenuFragment extends BaseFragment {

  public static final String TAG = "UserCommunityMenuFragment";

  public UserCommunityRecyclerAdapter adapter;

  public EmptyRecyclerView recyclerView;

  public TextView emptyView;
  public List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> subItems = new ArrayList<>();

  public String itemId;
  /**
   * Stays -1 until init reads the index argument, and remains -1 when the fragment has no
   * arguments.
   */
  public int menuIndex = -1;

  @Override
  public int getLayoutResId() {
    return R.layout.q1_user_fragment_user_community_menu;
  }

  /**
   * Rebuilds the rows from the current itemId. With an empty itemId, or one that findMenuEntry
   * does not resolve, the list is left cleared and nothing is loaded.
   */
  private void updateView() {
    subItems.clear();
    Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "UserCommunityMenuFragment updateView:" + itemId);
    if (!TextUtils.isEmpty(itemId)) {
      UserCenterMenuEntity.MenuEntryBean menuEntry = UserCenterMenuUtils.findMenuEntry(itemId);
      if (menuEntry != null) {
        setTitle(menuEntry.getTitle());
        subItems.addAll(menuEntry.getSubItems());
        if (adapter != null) {
          adapter.updateItems(subItems);
        }
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "UserCommunityMenuFragment updateView mListData:" + subItems.size());
      }
    }
  }

  @Override
  public void init(Bundle savedInstanceState) {
    recyclerView = (EmptyRecyclerView) findViewById(R.id.list_view_menu);
    emptyView = (TextView) findViewById(R.id.tv_null);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setEmptyView(emptyView);
    adapter = new UserCommunityRecyclerAdapter(getContext(), this);
    adapter.updateItems(subItems);
    recyclerView.setAdapter(adapter);
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);

    // 设置ItemView的缓存数量
    recyclerView.setItemViewCacheSize(200);

    // 设置绑定的缓存池
    RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
    // View type 0 keeps at most 10 recycled row views in this private pool.
    pool.setMaxRecycledViews(0, 10);
    recyclerView.setRecycledViewPool(pool);

    Bundle arguments = getArguments();
    if (arguments != null) {
      menuIndex = arguments.getInt("index", -1);
      int page = arguments.getInt("page", -1);
      // Defaults to an empty string, which makes updateView skip the lookup entirely.
      itemId = arguments.getString("itemId", "");
      // Defaults to true, so the back control is requested unless the caller passes false, as the
      // dialog's menu tabs do.
      boolean back = arguments.getBoolean("back", true);
      shouldShowBack(back);
      setPageIndex(page);
    }
    // Runs last so that the adapter exists and itemId is set before any rows are loaded.
    updateView();
  }

  /**
   * Replaces the rows from outside. The adapter is refreshed only once init has created it.
   */
  public void setListData(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> items) {
    subItems.clear();
    subItems.addAll(items);
    if (items != null && adapter != null) {
      adapter.updateItems(items);
    }

  }

}
