/*
 * Feeds a RecyclerView with community menu entries drawn in several layouts. updateItems filters
 * the incoming entries by show condition and login requirement, stores the ones that pass in
 * subItems and refreshes the list. getItemViewType maps each entry's item type to a view-type
 * code, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder hands
 * that holder the entry, or the entry's nested children typed by convertToSubItems. Every method
 * first calls PatchProxy.proxy and, when the result is supported, returns that result instead of
 * running its own body.
 */
package com.q1.sdk.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.viewholder.BigImageViewHolder;
import com.q1.sdk.user.adapter.viewholder.ColumnRecyclerViewHolder;
import com.q1.sdk.user.adapter.viewholder.HeadViewHolder;
import com.q1.sdk.user.adapter.viewholder.ImageViewHolder;
import com.q1.sdk.user.adapter.viewholder.SingleListViewHolder;
import com.q1.sdk.user.adapter.viewholder.WebViewHolder;
import com.q1.sdk.user.community.CommunityMenuFragment;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.helper.MenuItemFilter;
import com.q1.sdk.user.repository.LoginRepository;

import java.util.ArrayList;
import java.util.List;

public class UserCommunityRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Passed to every PatchProxy.proxy call in this class; each method's own body runs only when
     * the proxy result reports it is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * VIEW_TYPE_* are the codes RecyclerView receives for view recycling, while the TYPE_* values
     * below are the item types carried by the entries; getItemViewType translates the second into
     * the first.
     */
    public final static int VIEW_TYPE_HEAD = 0;
    public final static int VIEW_TYPE_IMAGE = 1;
    public final static int VIEW_TYPE_COLUMN = 2;
    public final static int VIEW_TYPE_SINGLE_LIST = 3;
    public final static int VIEW_TYPE_WEB = 4;
    public final static int VIEW_TYPE_BIG_IMAGE = 5;
    public final static int TYPE_HEAD = 1;
    public final static int TYPE_IMAGE = 2;
    public final static int TYPE_BIG_IMAGE = 3;
    public final static int TYPE_COLUMN = 6;
    public final static int TYPE_SINGLE_LIST = 7;
    public final static int TYPE_WEB = 9;
    /**
     * Both TYPE_WEB and TYPE_WEB_ALT map to VIEW_TYPE_WEB, so the two item types share one holder
     * kind.
     */
    public final static int TYPE_WEB_ALT = 10;
    /**
     * Kept as the same list object across updates: updateItems clears and refills it rather than
     * replacing it, so getItemCount's null branch only matters if a caller assigns null to this
     * public field.
     */
    public List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> subItems = new ArrayList<>();
    public Context context;
    /**
     * Given to the image, column, single-list and big-image holders for their clicks; the head and
     * web holders don't receive it.
     */
    public CommunityMenuFragment clickListener;

    public UserCommunityRecyclerAdapter(Context context, CommunityMenuFragment listener) {
        this.context = context;
        this.clickListener = listener;
    }

    /**
     * Turns a loosely typed list into typed SubItemsBean objects by serializing it to JSON with
     * GsonUtils and parsing it back with a TypeToken for the concrete element type. Returns null
     * for a null input or when the JSON string comes out empty.
     */
    public List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> convertToSubItems(List<?> subItems) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subItems}, this,
                changeQuickRedirect, false, 133, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean>) proxyResult.result;
        }
        List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> result = null;
        if (subItems != null) {
            String jsonString = GsonUtils.toJson(subItems);
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                result = gson.fromJson(jsonString, new TypeToken<List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean>>() {
                }.getType());
            }
        }
        return result;
    }

    /**
     * Rebuilds subItems from the given list. An entry is kept only when MenuItemFilter accepts its
     * show condition for the current activity and it either needs no login (getIsNeedLogin() == 0)
     * or LoginRepository already holds a user id. For example, an entry with isNeedLogin 1 is
     * dropped while logged out and kept after login. The argument must not be null, because the
     * loop iterates it directly.
     */
    public void updateItems(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> subItems) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subItems}, this,
                changeQuickRedirect, false, 130, new Class[]{List.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        this.subItems.clear();
        List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> tempList = new ArrayList<>();
        for (UserCenterMenuEntity.MenuEntryBean.SubItemsBean itemsBean : subItems) {
            Q1LogUtils.v(Q1Tag.Q1_USER_CENTER, "UserCommunityRecyclerAdapter" + itemsBean.getTitle() + itemsBean
                    .getItemId());
            // The activity is fetched anew for each entry and passed both to getShowCondition and
            // to the filter check.
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            boolean canShow = MenuItemFilter.checkShowCondition(activity, itemsBean.getShowCondition(activity));
            boolean isShow;
            if (canShow) {
                isShow = itemsBean.getIsNeedLogin() == 0;
            } else {
                isShow = false;
            }
            // isShow is already false whenever canShow is false, so the login check only decides
            // entries that passed the show condition but need login.
            if (canShow && (isShow || CacheFactory.obtainRepository(LoginRepository.class).hasUserId())) {
                tempList.add(itemsBean);
            }
        }
        // Entries that pass go to a temporary list first and are appended in one step in their
        // input order; notifyDataSetChanged then redraws every row.
        this.subItems.addAll(tempList);
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "UserCommunityRecyclerAdapter" + this.subItems.size());
        UserCommunityRecyclerAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns the number of filtered entries, or 0 if subItems has been set to null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 129, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (subItems != null) {
            return subItems.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Apart from the proxy check this keeps the base adapter's item id.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this,
                changeQuickRedirect, false, 131, new Class[]{int.class}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this,
                changeQuickRedirect, false, 132, new Class[]{int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A position past the end skips the mapping and gets the base view type.
        if (position < subItems.size()) {
            int itemType = subItems.get(position).getItemType();
            //  返回一个整数，该值表示为特定列表项目指定的视图类型,用作重复使用视图需要相同类型的标识符。

            if (itemType == TYPE_HEAD) {
                return VIEW_TYPE_HEAD;
            } else if (itemType == TYPE_IMAGE) {
                return VIEW_TYPE_IMAGE;
            } else if (itemType == TYPE_COLUMN) {
                return VIEW_TYPE_COLUMN;
            } else if (itemType == TYPE_SINGLE_LIST) {
                return VIEW_TYPE_SINGLE_LIST;
            } else if (itemType == TYPE_WEB || itemType == TYPE_WEB_ALT) {
                return VIEW_TYPE_WEB;
            } else if (itemType == TYPE_BIG_IMAGE) {
                return VIEW_TYPE_BIG_IMAGE;
            }
        }
        // Any other item type also lands here, and the base getItemViewType returns 0, the same
        // code as VIEW_TYPE_HEAD, so such an entry gets a head holder.
        return super.getItemViewType(position);
    }

    /**
     * Binds by holder class rather than by view type. childItems is converted for every position
     * and is null when the entry has no nested items. The column and single-list holders get it
     * with the title, and the big-image holder gets it with the icon and URL. The head and image
     * holders get the entry itself, and the web holder only its URL.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder, position}, this,
                changeQuickRedirect, false, 128, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> childItems =
                convertToSubItems(subItems.get(position).getSubItems());
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bindItem(subItems.get(position));
        } else if (holder instanceof ImageViewHolder) {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "ImageViewHoldermListData:" + subItems.get(position).getUrl());
            ((ImageViewHolder) holder).bindData(subItems.get(position));
        } else if (holder instanceof ColumnRecyclerViewHolder) {
            ((ColumnRecyclerViewHolder) holder).bind(childItems, subItems.get(position).getTitle());
        } else if (holder instanceof SingleListViewHolder) {
            ((SingleListViewHolder) holder).bindData(childItems, subItems.get(position).getTitle());
        } else if (holder instanceof BigImageViewHolder) {
            ((BigImageViewHolder) holder).bind(childItems, subItems.get(position).getIcon(), subItems.get(position).getUrl());
        } else if (holder instanceof WebViewHolder) {
            ((WebViewHolder) holder).loadUrl(subItems.get(position).getUrl());
        }
    }

    /**
     * Inflates one layout per view type with attachToRoot false, leaving RecyclerView to attach
     * the view. The column and single-list holders share the q1_user_item_submenu_column layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this,
                changeQuickRedirect, false, 127, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }

        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "onCreateViewHolder viewType = " + viewType);
        if (viewType == VIEW_TYPE_HEAD) {
            View view =
                    (LayoutInflater.from(context).inflate(R.layout.q1_user_item_submenu_head, parent, false));
            // Only the head holder is given the context; the web holder gets neither context nor
            // listener.
            return new HeadViewHolder(view, context);
        }

        if (viewType == VIEW_TYPE_IMAGE) {
            View subView =
                    (LayoutInflater.from(context).inflate(R.layout.q1_user_item_submenu_image, parent, false));
            return new ImageViewHolder(subView, clickListener);
        }

        if (viewType == VIEW_TYPE_COLUMN) {
            View subView =
                    (LayoutInflater.from(context).inflate(R.layout.q1_user_item_submenu_column, parent, false));
            return new ColumnRecyclerViewHolder(subView, clickListener);
        }

        if (viewType == VIEW_TYPE_SINGLE_LIST) {
            View view =
                    (LayoutInflater.from(context).inflate(R.layout.q1_user_item_submenu_column, parent, false));
            return new SingleListViewHolder(view, clickListener);
        }


        if (viewType == VIEW_TYPE_WEB) {
            View view =
                    (LayoutInflater.from(context).inflate(R.layout.q1_user_item_submenu_web, parent, false));
            return new WebViewHolder(view);
        }
        if (viewType == VIEW_TYPE_BIG_IMAGE) {
            View view =
                    (LayoutInflater.from(context).inflate(R.layout.q1_user_item_submenu_big_image, parent, false));
            return new BigImageViewHolder(view, clickListener);
        }
        // A view type outside the six codes falls back to an image holder with the image layout.
        View view =
                (LayoutInflater.from(context).inflate(R.layout.q1_user_item_submenu_image, parent, false));
        return new ImageViewHolder(view, clickListener);
    }
}
