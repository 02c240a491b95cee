/*
 * Hosts one page of the community dialog in a single frame layout. init records its page index,
 * then uses the index argument to add either a red packet page (index -1) or a menu list page as a
 * child fragment. The child receives this fragment's own arguments bundle, so it reads the same
 * index, page and itemId values.
 */
package com.q1.sdk.user.community;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.user.R;
import com.q1.sdk.user.ui.fragment.RedFragment;

/**
 * 容器页面
 */
public class CommunityPageFragment extends BaseFragment {

  /**
   * Adds the fragment to single_frame_layout through the child fragment manager and records the
   * transaction on the back stack under tag.
   */
  private void addChildFragment(Fragment fragment, String tag) {
    FragmentManager childFragmentManager = getChildFragmentManager();
    FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
    fragmentTransaction.add(R.id.single_frame_layout, fragment);
    fragmentTransaction.addToBackStack(tag);
    fragmentTransaction.commit();
  }

  @Override
  public int getLayoutResId() {
    return ResTransManager.R(R.layout.q1_user_frame_layout);
  }

  @Override
  public void back() {
    super.back();
  }

  @Override
  public void init(Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    if (arguments != null) {
      // getInt without a default gives 0 when the key is missing, which selects the menu page
      // rather than the red packet page.
      int index = arguments.getInt("index");
      int page = arguments.getInt("page");

      setPageIndex(page);

      BaseFragment fragment;
      String tag;
      if (index == -1) {
        fragment = new RedFragment();
        tag = "RedFragment";
      } else {
        fragment = new CommunityMenuFragment();
        tag = "UserCommunityMenuFragment";
      }

      arguments.putInt("page", page);
      fragment.setArguments(arguments);
      addChildFragment(fragment, tag);

    }
  }


}
