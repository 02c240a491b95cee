/*
 * Builds the consent text shown beside a privacy checkbox or in a privacy dialog, as clickable
 * agreement titles inside a TextView. The `type` value (from the `type_text` XML attribute or from
 * `updateTextContent(Context, int)`) picks one of three layouts. Each layout assembles a
 * `SpannableStringBuilder` from string resources and `ConfigUseCase` flags, and appends it after
 * `updateTextContent` has cleared the view. Taps do different things by layout. In the
 * first-agreement layout they open the external browser. In the standard layout they ask
 * `PrivacyUseCase.showAgreement` to show an agreement by code and `page_type`. In the revocation
 * layout they open a customer-service web page. `setHideHead` and `updateTextContent` rebuild the
 * text; `setCheckBox` does not need to, because the checkbox is read at click time.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.PrivacyUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.utils.ToastUtils;

import java.util.HashMap;

public class ProtocolTextView extends TextView {
    /**
     * When true, the standard layout leaves out the leading clickable head text and uses
     * `color_base` instead of `color_privacy_policy`. Change it through `setHideHead` so the text
     * is rebuilt.
     */
    public boolean isHideHead;
    /**
     * Flipped by a tap on the standard layout's head text; while null, that tap does nothing.
     */
    public CheckBox mCheckBox;
    /**
     * Chooses the layout in `updateTextContent`: 5 gives the first-agreement text, 4 or 6 gives
     * the confirmation text, and any other value, including the default 0, gives the standard
     * text.
     */
    public int type = 0;
    /**
     * Passed through unchanged as the second argument of `PrivacyUseCase.showAgreement` whenever a
     * standard-layout title is tapped.
     */
    public int page_type = 0;
    public int first_privacy_policy = 5;//一次性隐私协议类型
    public int first_privacy_policy_confirm = 4;//一次性隐私协议二次弹框类型
    public int first_privacy_policy_revocation = 6;//一次性隐私协议撤回场景二次弹框类型
    public int register_privacy_policy = 0;// 注册界面隐私类型

    /**
     * Instances built in code skip attribute parsing, so `type` and `page_type` keep 0 and the
     * standard layout is built.
     */
    public ProtocolTextView(Context context) {
        super(context);
        init(context,null);
    }

    public ProtocolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ProtocolTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    /**
     * Attributes are read before the first build so that the XML `type` picks the initial layout.
     * A missing attribute keeps the field's current value as the default.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.ProtocolTextView);
            type=a.getInt(R.styleable.ProtocolTextView_type_text,type);
            page_type=a.getInt(R.styleable.ProtocolTextView_page_type,page_type);
            Q1LogUtils.d(getQ1Tag(),"textpage_type："+page_type+",type:"+type);
            a.recycle();
        }
        // A transparent highlight colour means tapping a link leaves no coloured selection
        // background behind it.
        avoidHintColor(ProtocolTextView.this);
        // Returning true consumes every long press, so the TextView's default long-press handling
        // never runs.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The first build happens here; later changes to `type` or `isHideHead` only show after
        // another `updateTextContent` call.
        updateTextContent(context);
    }

    /**
     * Does not rebuild the text, because the head span looks up `mCheckBox` only when it is
     * tapped.
     */
    public void setCheckBox(CheckBox checkBox) {
        mCheckBox = checkBox;
    }

    /**
     * Only the standard layout reads `isHideHead`, so for types 4, 5 and 6 this rebuild produces
     * the same text.
     */
    public void setHideHead(Context context, boolean isHideHead) {
        this.isHideHead = isHideHead;
        updateTextContent(context);
    }

    /**
     * Sets the layout selector and then rebuilds, for example switching a confirmation dialog from
     * type 4 to type 6 to get the revocation wording.
     */
    public void updateTextContent(Context context, int type) {
        this.type = type;
        updateTextContent(context);
    }

    public void updateTextContent(Context context) {
        // Every `show*` method appends rather than replaces, so without this clear each rebuild
        // would add a second copy after the first.
        setText("");

        // Example: type 6 fails this test, matches the next one and yields the revocation
        // confirmation; type 0 falls through to the standard layout.
        if (type == first_privacy_policy) {
            showFirstAgreement(context);
        } else if (type == first_privacy_policy_confirm || type == first_privacy_policy_revocation) {
            showFirstAgreementConfirmation(context);
        } else {
            if (!isHideHead) {
                showPrivacyPolicy(context, com.q1.sdk.R.color.color_privacy_policy);
            } else {
                showPrivacyPolicy(context, com.q1.sdk.R.color.color_base);
            }
        }
    }

    /**
     * Static so other views can reuse it. The colour is resolved against the Activity held by
     * `ContextRepository`, not the view's own context, and views that are not TextViews are left
     * untouched.
     */
    public static void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(ContextCompat.getColor(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.color.transparent));
        }
    }

    public Q1Tag getQ1Tag() {
        return Q1Tag.Q1_LOGIN;
    }

    /**
     * 一次性隐私协议弹框
     */
    private void showFirstAgreement(Context context) {
        // Builds the text as: head, then the titles chosen by config flags, then the tail. Each
        // title is its own builder carrying a clickable span and a colour span over its full
        // length, so the spans survive being appended.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String spOneHead = ResUtils.getString(R.string.q1_wj_tip);
        String spTwoHead = ResUtils.getString(R.string.q1_wj_tip1);
        String spTwoFoot = ResUtils.getString(R.string.q1_pri_lj);
        // The company name from `ConfigUseCase` is formatted into the user-agreement title, and
        // each title is wrapped in 《》.
        String spOne = "《" + String.format(ResUtils.getString(R.string.q1_common_pro), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()) + "》";
        String spTwo = "《" + ResUtils.getString(R.string.q1_privacy_policy_abstract) + "》";
        String spThree = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
        String spFour = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";

        SpannableStringBuilder spOneString = new SpannableStringBuilder();
        SpannableStringBuilder spTwoString = new SpannableStringBuilder();
        SpannableStringBuilder spThreeString = new SpannableStringBuilder();
        SpannableStringBuilder spFourString = new SpannableStringBuilder();

        spOneString.append(spOne);
        // Calling `super.updateDrawState` keeps ClickableSpan's default link drawing (link colour
        // and underline).
        spOneString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " before");
                trackReport(ReportConstants.PRI_CLICK_USER_AGREEMENT);
                // The URL is fetched when tapped rather than when built, so a config change after
                // the build still takes effect.
                jumpBrowser(context, CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal());

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spOneString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spOneString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, spOneString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spTwoString.append(spTwo);
        spTwoString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " before");
                // Unlike the other three titles, a tap here sends no `trackReport` event.
                jumpBrowser(context, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spTwoString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spTwoString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, spTwoString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spThreeString.append(spThree);
        spThreeString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " spTwoClick");
                trackReport(ReportConstants.PRI_CLICK_PRIVACY_POLICY);
                jumpBrowser(context, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy());

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spThreeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spThreeString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, spThreeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spFourString.append(spFour);
        spFourString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                trackReport(ReportConstants.PRI_CLICK_CHILDREN_POLICY);
                jumpBrowser(context, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spFourString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spFourString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, spFourString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Example: privacy shown, digest URL empty and child policy hidden gives head + 《user
        // agreement》 + "、" + 《privacy policy》 + tail.
        spannableStringBuilder.append(spOneHead);
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            spannableStringBuilder.append(spOneString);
            // The digest title appears only when its URL is non-empty, since its tap would
            // otherwise open nothing.
            if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest())) {
                spannableStringBuilder.append("、").append(spTwoString);
            }
            spannableStringBuilder.append("、").append(spThreeString);
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            spannableStringBuilder.append("、").append(spFourString);
        }
        spannableStringBuilder.append(spTwoHead);
        // The extra tail string needs both the user-center flag and the user-center terms flag.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).isShowUserCenter() && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowUserCenterTermsService()) {
            spannableStringBuilder.append(spTwoFoot);
        }

        // Configured free text is appended as plain, non-clickable text after a newline and the
        // line-feed resource string.
        if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyText())) {
            String mLineFeed = "\n" + ResUtils.getString(R.string.q1_line_feed);
            spannableStringBuilder.append(mLineFeed + CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyText());
        }
        // Without `LinkMovementMethod`, the TextView would not dispatch taps to the
        // ClickableSpans.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.append(spannableStringBuilder);
    }

    /**
     * 一次性隐私协议二次弹框
     */
    private void showFirstAgreementConfirmation(Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // In the non-revocation case `spTwoHead` and `spTwoFoot` stay empty, so the account link
        // and its trailing text add no characters.
        String spOneHead = "";
        String spOneFoot = "";
        String spTwoHead = "";
        String spTwoFoot = "";
        if (type == first_privacy_policy_revocation) {//隐私政策撤回
            spOneHead = ResUtils.getString(R.string.q1_privacy_revocation);
            spOneFoot = ResUtils.getString(R.string.q1_privacy_revocation_end);
            spTwoHead = ResUtils.getString(R.string.q1_privacy_revocation_account);
            spTwoFoot = ResUtils.getString(R.string.q1_privacy_revocation_account_info);
        } else {
            spOneHead = ResUtils.getString(R.string.q1_privacy_confirmation);
            spOneFoot = ResUtils.getString(R.string.q1_privacy_confirmation_end);
        }
        String spOne = "《" + String.format(ResUtils.getString(R.string.q1_common_pro), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()) + "》";
        String spTwo = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
        String spThree = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";

        SpannableStringBuilder spOneString = new SpannableStringBuilder();
        SpannableStringBuilder spTwoString = new SpannableStringBuilder();
        SpannableStringBuilder spThreeString = new SpannableStringBuilder();
        SpannableStringBuilder spFourString = new SpannableStringBuilder();

        spOneString.append(spOne);
        // Both overrides are empty, so these titles do nothing when tapped and get no link
        // styling; only the `color_text_common` foreground span colours them.
        spOneString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, 0, spOneString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spOneString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_text_common)), 0, spOneString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spTwoString.append(spTwo);
        spTwoString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, 0, spTwoString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spTwoString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_text_common)), 0, spTwoString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spThreeString.append(spThree);
        spThreeString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, 0, spThreeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spThreeString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_text_common)), 0, spThreeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Holds the revocation account-link text, the only active link in this layout, and is
        // coloured differently from the titles.
        spFourString.append(spTwoHead);
        spFourString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The click is reported before the login checks, so it is recorded even when the
                // page is not opened.
                HashMap<String, Object> map = new HashMap<>();
                map.put(ReportConstants.TYPE, 101);
                Q1Logger.report("click_service_feedback", map, getQ1Tag());
                // Without an SDK login there is no session for the URL, so the user gets a toast
                // and nothing opens.
                if (!UserData.getInstance().isSdkLogin()) {
                    ToastUtils.show("请先登录后再试");
                    return;
                }
                // Channel accounts stop here with only a warning log.
                if (UserData.getInstance().getUserInfo().isChannel()) {
                    Q1LogUtils.w(getQ1Tag(), "渠道用户不能走BC的注销!!!");
                    return;
                }
                // The URL is a plain concatenation: customer-service path + session + the string
                // returned by `setAppId()`.
                String customUrl = UserData.getInstance().getUserInfo().getSession();
                String url = CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath() + customUrl + CacheFactory.obtainUseCase(ConfigUseCase.class).setAppId();
                WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, true, 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, spFourString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spFourString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, spFourString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//仅注销文字设置不同的颜色

        spannableStringBuilder.append(spOneHead);
        // The user-agreement and privacy-policy titles are added together, joined by "、", or not
        // at all.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            spannableStringBuilder.append(spOneString).append("、").append(spTwoString);
        }

        // Examples: type 6 with child policy gives … 《child》 + end + account link + account info.
        // Type 4 with child policy gives … 《child》 + end. Without child policy, both types append
        // end + link + info, and for type 4 the link and info are empty.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            spannableStringBuilder.append("、").append(spThreeString);
            if (type == first_privacy_policy_revocation) {
                spannableStringBuilder.append(spOneFoot).append(spFourString).append(spTwoFoot);
            } else {
                spannableStringBuilder.append(spOneFoot);
            }
        } else {
            spannableStringBuilder.append(spOneFoot).append(spFourString).append(spTwoFoot);
        }

        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.append(spannableStringBuilder);
    }


    /**
     * Builds the standard text. `colorRes` colours every part, and the parts are appended with no
     * separators between them.
     */
    private void showPrivacyPolicy(Context context, int colorRes) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String spOneHead = ResUtils.getString(R.string.q1_common_agreement_read);
        String spOne = "《" + String.format(ResUtils.getString(R.string.q1_bc_user_agreement), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()) + "》";
        String spTwo = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
        String spThree = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";

        SpannableStringBuilder spZeroString = new SpannableStringBuilder();
        SpannableStringBuilder spOneString = new SpannableStringBuilder();
        SpannableStringBuilder spTwoString = new SpannableStringBuilder();
        SpannableStringBuilder spThreeString = new SpannableStringBuilder();

        //添加全选文字
        spZeroString.append(spOneHead);
        // The head text behaves as a larger tap target for the checkbox.
        spZeroString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mCheckBox == null) {
                    return;
                }
                // Both take the same negated value because the repository is written before the
                // box flips. Example: an unchecked box stores true, then becomes checked.
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(!mCheckBox.isChecked());
                mCheckBox.setChecked(!mCheckBox.isChecked());

            }

            // Empty override: the head text gets no underline or link colour, only `colorRes`.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, spZeroString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spZeroString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, spZeroString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //用户协议文字添加
        spOneString.append(spOne);
        spOneString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " before");
                // Opens through `jumpWebView` with agreement code 0; privacy uses 1, children 3
                // and the digest 6.
                startUserProtocal(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spOneString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spOneString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, spOneString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spTwoString.append(spTwo);
        spTwoString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " spTwoClick");
                startPrivacyPolicy(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spTwoString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spTwoString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, spTwoString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spThreeString.append(spThree);
        spThreeString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " spThreeClick");
                startPrivacyChildren(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spThreeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spThreeString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, spThreeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Example: isHideHead false with both flags on gives head + 《user agreement》 + 《privacy
        // policy》 + 《child policy》.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            if (!isHideHead) {
                spannableStringBuilder.append(spZeroString);
            }
            spannableStringBuilder.append(spOneString);
            spannableStringBuilder.append(spTwoString);
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            spannableStringBuilder.append(spThreeString);
        }

        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.append(spannableStringBuilder);

    }

    /**
     * 跳转webview
     */
    private void startUserProtocal(View view) {
        // The URL is fetched only to check that it is non-empty; `jumpWebView` does not pass it
        // on.
        String spOneUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal();
        jumpWebView(spOneUrl, 0, view);
    }

    /**
     * 隐私政策摘要
     */
    private void startPrivacyPolicyDigest(View view) {
        // Uses agreement code 6 for the digest.
        String spTwoUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest();
        jumpWebView(spTwoUrl, 6, view);
    }

    /**
     * 跳转webview
     */
    private void startPrivacyPolicy(View view) {
        String spThreeUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy();
        jumpWebView(spThreeUrl, 1, view);
    }


    /**
     * 跳转webview
     */
    private void startPrivacyChildren(View view) {
        String spTwoUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren();
        jumpWebView(spTwoUrl, 3, view);
    }

    /**
     * 跳转webview
     */
    private void jumpWebView(String url, int type, View view) {
        // An empty URL stops the request with only a debug log, so no agreement is shown for an
        // unconfigured link.
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "jump url is null");
            return;
        }
        // The agreement is identified by the numeric code plus this view's `page_type`, not by the
        // URL.
        CacheFactory.obtainUseCase(PrivacyUseCase.class).showAgreement(type, page_type);
        // Re-applies the transparent highlight to the tapped widget, which may be a different
        // TextView.
        ProtocolTextView.avoidHintColor(view);
    }

    /**
     * 跳转浏览器
     */
    private void jumpBrowser(Context context, String url) {
        // An empty URL is logged as an error and nothing is launched.
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "jumpBrowser失败，url为空");
            return;
        }
        // An implicit `ACTION_VIEW` intent lets the system choose the app that handles the URL.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }


    /**
     * Sends the event name with no extra parameters, under the same tag as this view's logs.
     */
    private void trackReport(String type) {
        Q1Logger.report(type, null, getQ1Tag());
    }
}
