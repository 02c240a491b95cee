/*
 * Renders one menu sub-item row with a title, an optional icon, optional content text and a
 * second-page indicator. The item is read from currentItem, which is set outside this class, and
 * bindData draws it through renderItem. For a leaf item (getHasSubMenu() == 0), the indicator is
 * shown if the item has its own URL or a first text entry with a URL. For any item, it is also
 * shown when the item's sub-items parse to a non-empty list.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.helper.JsonUtils;

import java.util.List;

/**
 * 单个子item类型
 */
public class SingleViewHolder extends BaseItemViewHolder{

    public final TextView titleView;
    public final TextView contentView;
    public final ImageView iconView;
    public final ImageView secondPagerView;
    public int itemIndex;

    public SingleViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        iconView = view.findViewById(R.id.iv_head_single_item);
        secondPagerView = view.findViewById(R.id.iv_second_pager);
    }

    private void renderItem(){
        titleView.setText(currentItem.getTitle());

        //展示图标
        if (!TextUtils.isEmpty(currentItem.getIcon())){
            iconView.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayImageForView(iconView, currentItem.getIcon());
        }else {
            iconView.setVisibility(View.GONE);
        }
        //配置内容
        secondPagerView.setVisibility(View.GONE);
        // The indicator is hidden just above, and each rule after that can only turn it back on,
        // so a reused row starts from hidden. Text and URLs are read only for items whose
        // hasSubMenu is 0.
        if (currentItem.getHasSubMenu() == 0){
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,"SingleViewHolder refreshView getTextList:" +currentItem.getTextList());
            List<UserCenterMenuEntity.MenuEntryBean.TextListBean> menuEntryBeans = currentItem.getTextList();
            // Only the first text entry is used. contentView becomes visible whenever that entry
            // exists, even if its text is empty.
            if (menuEntryBeans != null && menuEntryBeans.size() > 0 && menuEntryBeans.get(0) != null) {
                String textContent = menuEntryBeans.get(0).getText();
                String url = menuEntryBeans.get(0).getUrl();
                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,"SingleViewHolder refreshView text:" +textContent);
                // Text is set only when non-empty; otherwise contentView keeps whatever text it
                // already held.
                if (!TextUtils.isEmpty(textContent)) {
                    contentView.setText(textContent);
                }
                if (!TextUtils.isEmpty(url)) {
                    secondPagerView.setVisibility(View.VISIBLE);
                }
                contentView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(currentItem.getUrl())){
                secondPagerView.setVisibility(View.VISIBLE);
            }
        }//只要有下级子目录就展示图标
        // This check runs regardless of hasSubMenu. Example: hasSubMenu 1, no URL and two parsed
        // sub-items still shows the indicator.
        List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> submenuList= JsonUtils.parseSubItems(currentItem.getSubItems());
        if(submenuList != null && !submenuList.isEmpty()){
            secondPagerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData() {
        if(currentItem == null) {
            return;
        }
        // Reads the id that SingleListViewHolder saves on click under the same key.
        String itemId = SpUtils.getString("q1_onItemId");
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,"SingleViewHolder refreshView updateView onItemId:" + itemId + ", mData.getItemId():" + currentItem.getItemId());
        // Both branches call renderItem and differ only in their log line, so the stored id
        // affects logging, not what is drawn.
        if (!TextUtils.isEmpty(itemId) && currentItem.getItemId().equals(itemId)){
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,"SingleViewHolder refreshView updateView:" +currentItem.toString());
            renderItem();
        }else {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,"SingleViewHolder 1refreshView updateView:" +currentItem.toString());
            renderItem();
        }
    }
}
