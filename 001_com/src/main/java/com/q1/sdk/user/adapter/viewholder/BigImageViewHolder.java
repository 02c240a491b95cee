/*
 * Shows one large image. A click routes to the bound url parameter, or, when that parameter is
 * empty, opens a community submenu built from the bound sub items. bind updates the image and the
 * fields the click listener reads, so a click always uses the data from the latest bind.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.api.UrlRouter;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.community.CommunityMenuFragment;
import com.q1.sdk.user.helper.JsonUtils;

import java.util.List;

public class BigImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView bigImage;
    public BaseFragment fragment;
    public List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> subItems;
    public String param;

    public BigImageViewHolder(View view, BaseFragment fragment) {
        super(view);
        this.fragment = fragment;
        initView(view);

    }

    private void initView(View view) {
        bigImage = (ImageView) view.findViewById(R.id.iv_big_image);
        bigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "mSubItemsBeans:" + subItems);
                // An empty param together with a null fragment or no sub items makes the click do
                // nothing.
                if (TextUtils.isEmpty(param)) {
                    if (fragment != null && subItems != null && subItems.size() > 0) {
                        CommunityMenuFragment communityMenuFragment = new CommunityMenuFragment();
                        // The submenu fragment is pushed first, and its parsed list data is set
                        // afterwards.
                        fragment.nextFragment(communityMenuFragment);
                        communityMenuFragment.setListData(JsonUtils.parseSubItems(subItems));
                    }
                } else {
                    UrlRouter.routeUrl(fragment, param);
                }
            }
        });
    }

    public void bind(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> subItems, String url, String param) {
        // A null list clears the list from the previous bind, so a reused holder never opens the
        // earlier submenu.
        this.subItems = subItems;
        // The image is loaded from url, but the click uses param, not the image url.
        ImageLoaderManager.getInstance().displayImageForView(bigImage, url);
        this.param = param;


    }


}
