/*
 * Builds one image-and-text navigation tab. The constructor inflates the item layout and caches
 * four child views, and the other methods pass the title, icon, id, selection state, backgrounds
 * and click listener on to those views. The inflated root is not stored, so callers reach the item
 * through getTabLayout or getBackground. Each setter first asks PatchProxy whether the call is
 * handled there and returns early if so.
 */
package com.q1.sdk.user.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.q1.common.image.ImageLoaderManager;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.user.R;

public class NavigationItemView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinearLayout tabLayout;
    public ImageView icon;
    public TextView title;
    public LinearLayout background;

    public NavigationItemView(ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params; adding the item to a
        // container is left to the caller.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.q1_user_item_navigation_image_text, parent, false);
        tabLayout = view.findViewById(R.id.ly_tab);
        icon = view.findViewById(R.id.iv_icon);
        title = view.findViewById(R.id.tv_title);
        background = view.findViewById(R.id.ll_bg);
    }

    public View getBackground() {
        return background;
    }
    /**
     * Targets the ll_bg container, while setIconBackground targets the icon view itself.
     */
    public void setBackgroundRes(@DrawableRes int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 2049,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        background.setBackgroundResource(resId);
    }

    public void loadIcon(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 2053,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Loading is handed to the shared ImageLoaderManager instance; how a null or failing URL
        // behaves is up to that loader.
        ImageLoaderManager.getInstance().displayImageForView(icon, imageUrl);
    }
    /**
     * Only tabLayout changes its selected state; the boolean reaches PatchProxy boxed as a byte, 1
     * for true and 0 for false.
     */
    public void setSelected(boolean selected) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 2050, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        tabLayout.setSelected(selected);
    }

    public View getTabLayout() {
        return tabLayout;
    }

    public void setIconBackground(@DrawableRes int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 2052,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        icon.setBackgroundResource(resId);
    }

    public void setTitle(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2047,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        title.setText(text);
    }

    /**
     * The id goes on tabLayout, but clicks are registered on background, so a click listener that
     * reads the clicked view's id does not see this value.
     */
    public void setTabId(int id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 2048,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        tabLayout.setId(id);
    }

    /**
     * Despite the name, this installs a click listener, and it does so on the background view
     * rather than on tabLayout or the icon.
     */
    public void onChangeListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 2051,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        background.setOnClickListener(onClickListener);
    }
}
