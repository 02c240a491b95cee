/*
 * Supplies a ListView with one row per AgreementEntity, showing only its title. Each row is
 * inflated from list_agreement_item on first use and reused after that, with a ViewHolder kept in
 * the view's tag. The list passed to the constructor or to setData is kept by reference and read
 * on every getCount, getItem and getView call, so it must not be null. setData, getCount, getItem
 * and getView each first ask PatchProxy whether a replacement is registered in
 * changeQuickRedirect, and if one is, they return its result instead of running their own body.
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
import com.q1.sdk.pop.entity.AgreementEntity;

import java.util.ArrayList;
import java.util.List;

public class AgreementAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor always overwrites this empty initial list, so the adapter's methods never
     * see it.
     */
    public List<AgreementEntity> mAccountList = new ArrayList<>();
    public Context context;

    public AgreementAdapter(Context context, List<AgreementEntity> agreements) {
        this.context = context;
        this.mAccountList = agreements;
    }

    public void setData(List<AgreementEntity> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 2808, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mAccountList = dataList;
        // notifyDataSetChanged makes the attached ListView call getCount and getView again;
        // without it the list would keep drawing the old rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2809, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.mAccountList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2810, new Class[]{Integer.TYPE}, Object.class);
        return proxy.isSupported ? proxy.result : this.mAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after setData the same id may name a different agreement.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View inflate;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 2811, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A null view means no recycled row is available; otherwise the holder created at first
        // inflation is read back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            inflate = LayoutInflater.from(this.context).inflate(R.layout.list_agreement_item, null);
            inflate.setTag(viewHolder);
        } else {
            inflate = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The TextView is looked up again on every call, whether the row is recycled or not.
        viewHolder.mPrivacyTv = (TextView) inflate.findViewById(R.id.tv_privacy_policy);
        // position must lie in 0..getCount()-1 of the current list; for example, with three
        // agreements, position 2 shows the third title.
        AgreementEntity agreementEntity = this.mAccountList.get(position);
        viewHolder.mPrivacyTv.setText(agreementEntity.getTitle());
        return inflate;
    }

    public static class ViewHolder {
        public TextView mPrivacyTv;

        private ViewHolder() {
        }
    }
}
