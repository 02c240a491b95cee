/*
 * Shows a titled grid of menu entries in a nested list whose column count is worked out once, when
 * the holder is built. In landscape the count is a stored view width divided by the measured width
 * of one sample entry plus padding; otherwise four columns are used. Clicking an entry opens a
 * community submenu when it has sub items. Otherwise it routes to a url taken from the entry's
 * first text entry or from the entry itself.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.ColumnAdapter;
import com.q1.sdk.user.api.UrlRouter;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.community.CommunityMenuFragment;
import com.q1.sdk.user.helper.JsonUtils;
import com.q1.sdk.utils.DimensionUtils;

import java.util.List;

/**
 * 多列的RecyclerView
 */
public class ColumnRecyclerViewHolder extends RecyclerView.ViewHolder {

    public ColumnAdapter adapter;
    public RecyclerView recyclerView;
    public TextView titleView;

    public BaseFragment fragment;

    /**
     * Default span count; in landscape initView may replace it before the layout manager is
     * attached.
     */
    public int columnCount = 4;

    public ColumnRecyclerViewHolder(View view, BaseFragment fragment) {
        super(view);
        // fragment must be set before initView, which reads it to measure an entry and to handle
        // clicks.
        this.fragment = fragment;
        initView(view);
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_column);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        final GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), columnCount);
        adapter = new ColumnAdapter();
        recyclerView.setAdapter(adapter);
        if (fragment != null) {
            View item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.q1_user_item_submenu_column_item, null);
            // Measuring with unspecified specs gives the entry's natural width, regardless of any
            // parent.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int colnum = item.getMeasuredWidth() + fragment.getActivity().getResources().getDimensionPixelSize(DimensionUtils.getResourceId("q1_dp_10")) * 2;
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "xxxxxxxxx colnum:" + colnum);
            if (fragment.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int viewWidth = SpUtils.getInt("q1_viewWidth", 0);
                // Example: an entry 80 px wide plus a 10 px q1_dp_10 dimension on each side gives
                // 100, and a stored width of 450 gives 4 columns. A stored width of 0, or one
                // narrower than a single entry, keeps 4.
                if (colnum > 0 && viewWidth >= colnum) {
                    columnCount = viewWidth / colnum;
                }
                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, viewWidth + "xxxxxxxxx colnum:" + columnCount + "ViewWidth()" + colnum);
                layoutManager.setSpanCount(columnCount);
            }
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        //禁用滑动事件
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 200 off-screen entry views for reuse, and this holder's own pool keeps at
        // most 10 recycled views of type 0.
        recyclerView.setItemViewCacheSize(200);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(0, 10);
        recyclerView.setRecycledViewPool(viewPool);
        adapter.setOnRecyclerViewListener(new ColumnAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position, UserCenterMenuEntity.MenuEntryBean.SubItemsBean menuEntryBean) {
                String param = menuEntryBean.getUrl();
                // When there are sub items the url is ignored. A null fragment skips the submenu
                // and falls through to url routing.
                if (fragment != null && menuEntryBean.getSubItems() != null && menuEntryBean.getSubItems().size() > 0) {
                    CommunityMenuFragment communityMenuFragment = new CommunityMenuFragment();
                    fragment.nextFragment(communityMenuFragment);
                    communityMenuFragment.setListData(JsonUtils.parseSubItems(menuEntryBean.getSubItems()));
                } else {
                    List<UserCenterMenuEntity.MenuEntryBean.TextListBean> textListBeanList = menuEntryBean.getTextList();
                    if (textListBeanList != null && textListBeanList.size() > 0) {
                        // Only the first text entry is checked; a non-empty url there overrides
                        // the entry's own url.
                        String textParam = textListBeanList.get(0).getUrl();
                        if (!TextUtils.isEmpty(textParam)) {
                            param = textParam;
                        }
                    }
                    if (!TextUtils.isEmpty(param)) {
                        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "跳转url  = " + param);
                        UrlRouter.routeUrl(fragment, param);
                    } else {
                        Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "跳转url  = null");
                    }
                }
            }
        });
    }

    public void bind(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> subMenuBeans, String title) {
        // An empty title hides the title view and removes its space; the list is passed to the
        // adapter as given.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        adapter.setData(subMenuBeans);
    }
}
