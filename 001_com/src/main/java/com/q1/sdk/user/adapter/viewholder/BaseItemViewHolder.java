/*
 * Base holder for user-center menu items that fills in a bound item's text entries and then asks
 * the subclass to redraw through bindData. bindItem stores the item and calls refreshItem, which
 * fills text entries from cached parameter values or from server requests; each successful request
 * sets loaded and rebinds. Each holder registers for login codes when it is created. A code of 0
 * rebinds the item whose id is stored under "q1_onItemId", and a later successful request clears
 * that stored id.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.entity.TextListEntity;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.login.LoginCodeListener;
import com.q1.sdk.user.login2.UserManager2;

import java.util.HashMap;

public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder implements LoginCodeListener {

    public UserCenterMenuEntity.MenuEntryBean.SubItemsBean currentItem;
    /**
     * Set only when a second-menu request succeeds; bindItem clears it when a different item
     * object is bound.
     */
    public boolean loaded = false;
    public String url;
    public String itemId;
    public boolean enabled;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
        CacheFactory.obtainUseCase(UserManager2.class).addListener(this);
    }

    @Override
    public void onLoginCode(int code) {
        if (code == 0) {
            String itemId = SpUtils.getString("q1_onItemId");
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, itemId + "BaseItemViewHolder userCenterStateChanged:" + currentItem.getItemId());
            if (!TextUtils.isEmpty(itemId) && currentItem.getItemId().equals(itemId)) {
                bindItem(currentItem);
            }
        }
    }

    /**
     * 加载二级菜单的值
     *
     * @param secondDelay TextListBean里面的modelValue
     * @param accessKey   TextListBean点击二级菜单的延时加载参数,也就是TextListBean里面的参数paras
     * @param textList    TextListBean点击二级菜单的实体类
     */
    public void loadSecondMenu(int secondDelay, final String accessKey, final UserCenterMenuEntity.MenuEntryBean.TextListBean textList) {
        String access_key;
        // Maps each key to its cached parameter value. For accessKey "a,b" the map gets entries
        // for a and b; any key without a comma gives one entry for the whole key.
        HashMap<String, Object> maps = new HashMap<String, Object>();
        if (accessKey.contains(",")) {
            String[] keys = accessKey.split(",");
            for (String key : keys) {
                access_key = CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(key);
                maps.put(key, access_key);
            }
        } else {
            access_key = CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(accessKey);
            maps.put(accessKey, access_key);
        }
        UserApi.getInstance().requestMenuSecond(secondDelay, maps, new InnerCallback<TextListEntity>() {
            @Override
            public void onSuccess(TextListEntity menuDelayEntity, String originData) {
                Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "menuSecondRequest onSuccess:" + menuDelayEntity);
                if (menuDelayEntity != null) {
                    // The text entry is changed in place, so bindData shows the new text and url.
                    // Clearing the stored id stops later refreshes and login codes from forcing
                    // this item to reload.
                    loaded = true;
                    textList.setText(menuDelayEntity.getText());
                    textList.setUrl(menuDelayEntity.getUrl());
                    bindData();
                    SpUtils.putString("q1_onItemId", "");
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * 刷新当前Item
     *
     * @param subItemsBean
     */
    public void refreshItem(UserCenterMenuEntity.MenuEntryBean.SubItemsBean subItemsBean) {
        String itemId = SpUtils.getString("q1_onItemId");
        // The item matching the stored id always reloads, even if it has loaded before. It binds
        // right away with the current text, and any pending request rebinds when it succeeds.
        if (!TextUtils.isEmpty(itemId) && subItemsBean.getItemId().equals(itemId)) {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, itemId + "refresh:load date'" + subItemsBean.getTitle() + subItemsBean.getItemId());
            refreshTextList(subItemsBean);
            bindData();
        } else {
            // Entries of model type 1 never set loaded, so they are read from the cache again on
            // each bind until some request succeeds.
            if (!loaded) { //已经加载过数据的不用再加载
                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, itemId + "all load date:'" + subItemsBean.getTitle() + subItemsBean.getItemId());
                refreshTextList(subItemsBean);
            }
            bindData();
        }
    }

    public void refreshTextList(UserCenterMenuEntity.MenuEntryBean.SubItemsBean subItemsBean) {
        //计算二级菜单的数据项
        for (UserCenterMenuEntity.MenuEntryBean.TextListBean textListBean : subItemsBean.getTextList()) {
            if (textListBean == null)
                continue;
            String paras = textListBean.getParas();
            if (TextUtils.isEmpty(paras))
                continue;
            int modelType = textListBean.getModelType();
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, subItemsBean.getTitle() + "refreshTextListBean modelType:" + modelType + "paras:" + paras);
            switch (modelType) {
                case 1:
                    //从缓存中取出数据
                    textListBean.setText(CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(paras));
                    break;
                case 2:
                case 3:
                    loadSecondMenu(textListBean.getModelValue(), paras, textListBean);
                    break;
                default:
                    break;
            }
        }
    }

    public void bindItem(UserCenterMenuEntity.MenuEntryBean.SubItemsBean bindSubItemsBean) {
        // This compares references. Binding the same object again keeps loaded and avoids repeat
        // requests, while a different object, even one with equal data, starts over.
        if (currentItem != bindSubItemsBean) {
            loaded = false;
        }
        currentItem = bindSubItemsBean;
        refreshItem(bindSubItemsBean);

    }

    /**
     * Runs after every refresh and after each successful request; subclasses redraw from
     * currentItem.
     */
    public abstract void bindData();
}
