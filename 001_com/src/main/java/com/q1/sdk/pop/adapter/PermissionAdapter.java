/*
 * Feeds a ListView with one row per PermissionDetailEntity, showing its permission name in the
 * same row layout and text view that AgreementAdapter uses. Rows are reused through a ViewHolder
 * stored as the view's tag. The list is final and kept by reference, so the fragment that passed
 * it in and this adapter index the same entries. There is no setData, so a change to that list
 * appears only after notifyDataSetChanged. getCount, getItem and getView each defer to PatchProxy
 * first when it reports a replacement.
 */
package com.q1.sdk.pop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.entity.PermissionDetailEntity;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final List<PermissionDetailEntity> mAccountList;

    public PermissionAdapter(Context context, List<PermissionDetailEntity> permissions) {
        this.context = context;
        this.mAccountList = permissions;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2812, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.mAccountList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2813, new Class[]{Integer.TYPE}, Object.class);
        return proxy.isSupported ? proxy.result : this.mAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, which match indices into the shared list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View inflate;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 2814, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (view == null) {
            viewHolder = new ViewHolder();
            inflate = LayoutInflater.from(this.context).inflate(R.layout.list_agreement_item, null);
            inflate.setTag(viewHolder);
        } else {
            inflate = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The view is looked up on every call, so the holder's field is refreshed whether the row
        // is new or recycled.
        viewHolder.mPrivacyTv = (TextView) inflate.findViewById(R.id.tv_privacy_policy);
        PermissionDetailEntity permissionDetailEntity = this.mAccountList.get(position);
        // Only the name is shown here; the description is used by PermissionsDetailFragment after
        // a tap.
        viewHolder.mPrivacyTv.setText(permissionDetailEntity.getPermissionName());
        return inflate;
    }

    public static class ViewHolder {
        public TextView mPrivacyTv;

        private ViewHolder() {
        }
    }
}
