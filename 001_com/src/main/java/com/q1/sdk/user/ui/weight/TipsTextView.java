/*
 * A TextView for tip messages that blocks long-press handling and builds its text from spans.
 * Every constructor runs init, which installs a long-click listener. setTipsText appends either
 * the raw content or, for TYPE_WELCOME, the coloured content between two string resources. The
 * static applyTransparentHighlight hides the selection colour on any TextView.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;

public class TipsTextView extends TextView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The only type value that setTipsText treats specially; any other value appends the content
     * unchanged.
     */
    public static final int TYPE_WELCOME = 0x01;

    public TipsTextView(Context context) {
        super(context);
        init(context, null);
    }

    public TipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TipsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, quickRedirect, false, 2147, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returning true consumes the long click, so the TextView's default long-press behaviour,
        // such as starting text selection, does not run.
        setOnLongClickListener(new OnLongClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    /**
     * 复制的时候不出现选区
     */
    public static void applyTransparentHighlight(View v) {
        if (PatchProxy.proxy(new Object[]{v}, null, quickRedirect, true, 2149, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views that are not TextViews are ignored. The colour is resolved against the activity
        // held in ContextRepository, not against the view's own context.
        if (v instanceof TextView) {
            ((TextView) v).setHighlightColor(ContextCompat.getColor(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.color.transparent));
        }
    }

    /**
     * @param contentText 正文
     * @param type        文本类型
     */
    public void setTipsText(Context context, String contentText, int type) {
        if (PatchProxy.proxy(new Object[]{context, contentText, new Integer(type)}, this, quickRedirect, false, 2148, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (type == TYPE_WELCOME) {
            String startTips = ResUtils.getString(R.string.q1_welcome_start);
            String endTips = ResUtils.getString(R.string.q1_welcome_end);
            SpannableStringBuilder contentTextBuilder = new SpannableStringBuilder();
            contentTextBuilder.append(contentText);
            // The span covers the whole content, from 0 to its length, and is set before joining.
            // So with content "abc" between tips "Hi " and "!", only "abc" is coloured.
            contentTextBuilder.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)),
                    0, contentTextBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(startTips).append(contentTextBuilder).append(endTips);
            // Lets any clickable spans in the text respond to taps.
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            builder.append(contentText);
        }
        // append adds to whatever text the view already holds, so calling setTipsText twice shows
        // both texts in sequence.
        this.append(builder);
    }

}
