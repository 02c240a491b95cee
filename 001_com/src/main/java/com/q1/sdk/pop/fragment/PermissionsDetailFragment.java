/*
 * Shows one permission's name and description, received as a serialized PermissionDetailEntity in
 * the fragment arguments. init reads the arguments, sets up the title bar from the "from" value,
 * and then fills the title and description views. makePermissionDesSpan turns part of the
 * description into a link that opens the system permission settings through PermissionHelper. If
 * there are no arguments or no entity, init logs a warning and leaves the views unfilled.
 */
package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.R;
import com.q1.sdk.common.helper.PermissionHelper;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pop.entity.PermissionDetailEntity;

import java.io.Serializable;

public class PermissionsDetailFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View mPermissionDetail;

    /**
     * permissionDes must be non-null and contain "系统设置". The span covers the four characters starting at its
     * first occurrence, e.g. a match at index 10 spans 10 to 14.
     */
    private SpannableStringBuilder makePermissionDesSpan(String permissionDes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permissionDes}, this, changeQuickRedirect, false, 2819, new Class[]{String.class}, SpannableStringBuilder.class);
        if (proxy.isSupported) {
            return (SpannableStringBuilder) proxy.result;
        }
        int indexOf = permissionDes.indexOf("系统设置");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The whole description is appended before the span is set, so the span indices refer to
        // positions in that text.
        spannableStringBuilder.append(permissionDes);
        // Makes the "系统设置" part of the description a link to the system permission settings
        spannableStringBuilder.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2820, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PermissionHelper.gotoPermission(PermissionsDetailFragment.this.getActivity());
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 2821, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Because super is not called, the default link underline is not applied, and the
                // phrase differs from the rest of the text only by the color_base color.
                textPaint.setColor(ContextCompat.getColor(PermissionsDetailFragment.this.getActivity(), R.color.color_base));
            }
        }, indexOf, indexOf + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    public int getLayoutResId() {
        return com.q1.sdk.core.R.layout.fragment_permission_detail;
    }

    @Override
    public void init(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2818, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle arguments = getArguments();
        PermissionDetailEntity permissionDetailEntity = null;
        if (arguments != null) {
            // A missing key gives null, which the cast below keeps as null and the check after it
            // catches; a value of any other type would make the cast throw ClassCastException.
            Serializable serializable = arguments.getSerializable("PermissionDetailEntity");
            // "SingleFragment" hides the title bar. Any other value shows the back and
            // close buttons.
            if ("SingleFragment".equals(arguments.getString("from"))) {
                getTitleRl().setVisibility(View.GONE);
            } else {
                shouldShowBack(true);
                shouldShowClose(true);
            }
            permissionDetailEntity = (PermissionDetailEntity) serializable;
        }
        // This check is also reached with null when there are no arguments at all, in which case
        // the title bar was neither hidden nor given back and close buttons.
        if (permissionDetailEntity == null) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "UserCenterPermissionsFragment permissionEntity参数为空");
            return;
        }
        this.mPermissionDetail = findViewById(com.q1.sdk.core.R.id.ll_permission_detail);
        TextView titleView = findViewById(com.q1.sdk.core.R.id.tv_permission_title);
        TextView desView = findViewById(com.q1.sdk.core.R.id.tv_permission_des);
        // A transparent highlight stops TextView from drawing a colored background over the link
        // while it is pressed.
        desView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // The detail container is made visible only here, after an entity has been found.
        this.mPermissionDetail.setVisibility(View.VISIBLE);
        titleView.setText(permissionDetailEntity.getPermissionName());
        desView.setText(makePermissionDesSpan(permissionDetailEntity.getPermissionDes()));
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        desView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
