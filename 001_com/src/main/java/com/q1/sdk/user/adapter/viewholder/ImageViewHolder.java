/*
 * Shows one menu entry as a titled image banner and turns a tap on it into navigation. The
 * constructor keeps the hosting fragment and looks up the banner and title views. bindData fills
 * them and installs a click listener that captures the bound item. A tap either opens a
 * CommunityMenuFragment listing the entry's sub-items or routes a URL through UrlRouter, where the
 * first text-list entry's URL takes precedence over the entry's own.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.api.UrlRouter;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.helper.JsonUtils;
import com.q1.sdk.user.community.CommunityMenuFragment;
import com.q1.sdk.user.navigation.banner.BannerAdapter;
import com.q1.sdk.user.ui.weight.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Host that navigation runs against. If it is null, taps skip the sub-menu branch and
     * UrlRouter receives null as its fragment.
     */
    public BaseFragment fragment;
    public Banner bannerView;
    public TextView titleView;

    /**
     * Static accessor that lets the anonymous listener read the holder's fragment at click time.
     */
    public static BaseFragment getFragment(ImageViewHolder holder) { return holder.fragment;}

    public ImageViewHolder(View itemView, BaseFragment fragment) {
        super(itemView);
        this.fragment=fragment;
        initViews(itemView);
    }

    private void initViews(View view) {
        bannerView = view.findViewById(R.id.banner);
        titleView = view.findViewById(R.id.tv_title);
    }

    public void bindData(final UserCenterMenuEntity.MenuEntryBean.SubItemsBean item) {

        // A null item returns before any view is touched, so the banner and title keep whatever
        // the previous bind set.
        if (item == null) {
            return;
        }
        final String url = item.getUrl();
        String title = item.getTitle();
        String icon = item.getIcon();
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // The banner always gets a one-element list holding the icon string, which may itself be
        // null or empty.
        List<String> icons = new ArrayList<>();
        icons.add(icon);
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,"xxxxxxxxxxxupdateImage:"+icon);
        BannerAdapter<String> adapter = new BannerAdapter<String>(icons) {
            @Override
            public void bind(ImageView leftView, ImageView rightView, TextView desText, String data) {
                // Only the left image view is filled; the right view and the description text are
                // left untouched.
                ImageLoaderManager.getInstance().displayImageForView(leftView, data);
            }

            @Override
            public void bindTextItem(TextView desText, String data) {
            }
        };

        bannerView.setOnBannerItemClickListener(new Banner.OnBannerItemClickListener() {
            @Override
            public void onItemSelected(int position) {

            }

            @Override
            public void onItemClick(int position) {
                // Starts from the entry URL captured at bind time. The position is not used,
                // because the banner list holds a single image.
                String uri=url;
                // Sub-items win over any URL: a fragment plus a non-empty sub-item list pushes the
                // community menu and never routes.
                if (ImageViewHolder.getFragment(ImageViewHolder.this)!=null&&item.getSubItems()!=null&&item.getSubItems().size()>0) {
                    CommunityMenuFragment communityFragment = new CommunityMenuFragment();
                    // The new fragment is handed to nextFragment before it receives its list data.
                    ImageViewHolder.getFragment(ImageViewHolder.this).nextFragment(communityFragment);
                    communityFragment.setListData(JsonUtils.parseSubItems(item.getSubItems()));
                } else {
                    List<UserCenterMenuEntity.MenuEntryBean.TextListBean> menuEntryBeans = item.getTextList();
                    // Example: entry URL "a" with first text-list URL "b" routes "b". If "b" is
                    // empty it routes "a". If both are empty, only a log line is written.
                    if (menuEntryBeans != null && menuEntryBeans.size() > 0) {
                        String subUrl=menuEntryBeans.get(0).getUrl();
                        if (!TextUtils.isEmpty(subUrl)) {
                            uri=subUrl;
                        }
                    }
                    if (!TextUtils.isEmpty(uri)) {
                        Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "跳转url  = " + uri);
                        UrlRouter.routeUrl(ImageViewHolder.getFragment(ImageViewHolder.this), uri);
                    } else {
                        Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "跳转url  = null");
                    }
                }

            }

            @Override
            public void onItemLongClick(int position) {

            }
        });

        // The adapter and listener are replaced on every bind, then the banner is started.
        bannerView.setBannerAdapter(adapter);
        bannerView.start();
    }

}
