/*
 * Shows a titled vertical list of menu sub-items and routes a tap on any of them. initViews builds
 * the RecyclerView once per holder, with a line decoration, a dedicated view pool and a
 * SingleAdapter whose click listener does the navigation. bindData only swaps the title and the
 * adapter's items. A tap records the item id under the preference key "q1_onItemId", which
 * SingleViewHolder reads when it binds. It then either opens a CommunityMenuFragment for the
 * item's sub-items or routes the item's URL, preferring the first text-list entry's URL.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.ItemLineDecoration;
import com.q1.sdk.user.adapter.SingleAdapter;
import com.q1.sdk.user.api.UrlRouter;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.helper.JsonUtils;
import com.q1.sdk.user.community.CommunityMenuFragment;

import java.util.List;

public class SingleListViewHolder extends RecyclerView.ViewHolder {
    public String logTag = "SingleViewHolder";
    public RecyclerView recyclerView;
    public SingleAdapter adapter;
    public TextView titleView;

    /**
     * Host used for navigation. A null fragment disables the sub-menu branch and is passed as-is
     * to UrlRouter.
     */
    public BaseFragment fragment;

    public static BaseFragment getFragment(SingleListViewHolder holder) { return holder.fragment;}

    public SingleListViewHolder(View itemView, BaseFragment fragment) {
        super(itemView);
        this.fragment=fragment;
        initViews(itemView);
    }

    private void initViews(View view) {

        Context context = view.getContext();
        recyclerView = view.findViewById(R.id.recycler_column);
        titleView = view.findViewById(R.id.tv_title);

        // A LinearLayoutManager built with only a context lays rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ItemLineDecoration decoration = new ItemLineDecoration(context, 1);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.land_wallet_item_line));
        recyclerView.addItemDecoration(decoration);

        // 优化设置
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so this list does not take part in the nested-scroll
        // mechanism with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 200 off-screen rows bound in the cache before they fall back to the pool.
        recyclerView.setItemViewCacheSize(200);
        // Each holder gets its own pool, capped at 10 recycled views of view type 0, instead of
        // sharing one pool across lists.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 10);
        recyclerView.setRecycledViewPool(recycledViewPool);

        adapter = new SingleAdapter();
        recyclerView.setAdapter(adapter);

        // The listener is registered once here, so the same listener serves every later bindData
        // on this holder.
        adapter.setOnRecyclerViewListener(new SingleAdapter.OnSubItemClickListener() {
            @Override
            public void onItemClick(int position, UserCenterMenuEntity.MenuEntryBean.SubItemsBean item) {

                // A null item is ignored: nothing is stored or routed.
                if (item == null) {

                    return;
                }

                String url=item.getUrl();

                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,":onItemClick"+item.getTitle()+item.getItemId());
                // The id is stored before the navigation decision, so it is saved even when no URL
                // is found.
                SpUtils.putString("q1_onItemId", item.getItemId());
                // Same precedence as the banner holder: a fragment plus non-empty sub-items opens
                // CommunityMenuFragment; otherwise the URL path runs.
                if (SingleListViewHolder.getFragment(SingleListViewHolder.this)!=null&&item.getSubItems()!=null&&item.getSubItems().size()>0) {
                    CommunityMenuFragment communityFragment = new CommunityMenuFragment();
                    SingleListViewHolder.getFragment(SingleListViewHolder.this).nextFragment(communityFragment);
                    communityFragment.setListData(JsonUtils.parseSubItems(item.getSubItems()));
                } else {
                    List<UserCenterMenuEntity.MenuEntryBean.TextListBean> menuEntryBeans = item.getTextList();
                    // Example: item URL "a" with first text-list URL "b" routes "b". An empty "b"
                    // falls back to "a". If both are empty, only a log line is written.
                    if (menuEntryBeans != null && menuEntryBeans.size() > 0) {
                        String subUrl=menuEntryBeans.get(0).getUrl();
                        if (!TextUtils.isEmpty(subUrl)) {
                            url=subUrl;
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "跳转url  = " + url);
                        UrlRouter.routeUrl(SingleListViewHolder.getFragment(SingleListViewHolder.this), url);
                    } else {
                        Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "跳转url  = null");
                    }
                }

            }
        });

    }

    public void bindData(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> domains, String title) {

        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // The adapter receives the list as given. An empty title is hidden with GONE, so it takes
        // no space.
        adapter.setItems(domains);

    }

}
