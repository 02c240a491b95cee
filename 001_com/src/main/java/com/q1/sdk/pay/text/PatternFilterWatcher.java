/*
 * Strips unwanted characters from an EditText as the user types. afterTextChanged removes every
 * regex match of pattern, trims the result and writes it back into the Editable; the other two
 * callbacks do nothing. The pattern defaults to anything that is not an ASCII letter or digit. It
 * can be replaced through the second constructor or the public field, and a change takes effect on
 * the next edit.
 */
package com.q1.sdk.pay.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * @Description 过滤文本框中某些特定字符
 */


public class PatternFilterWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EditText editText = null;

    //过滤掉所有非英文和数字
    public String defaultPattern = "[^a-zA-Z0-9]";

    public String pattern;

    public PatternFilterWatcher(EditText editText) {
        this.editText = editText;
        pattern = defaultPattern;
    }

    /**
     * The pattern must be a valid regular expression, or replaceAll throws on the first edit.
     */
    public PatternFilterWatcher(EditText editText, String pattern) {
        this.editText = editText;
        this.pattern = pattern;
    }

    /**
     * Deletes every match of the regex pattern from text. With the default pattern, "ab-1 2"
     * becomes "ab12".
     */
    private String removePattern(String pattern, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pattern, text}, this,
                changeQuickRedirect, false, 353, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return text.replaceAll(pattern, "");
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 352,
                new Class[]{Editable.class}, void.class).isSupported) {
            return;
        }

        String text = s.toString();
        String content = removePattern(pattern, text);

        // With no EditText, the cleaned text is computed but never written back. Writing back
        // fires the watcher's callbacks again, so it is detached around replace; otherwise
        // afterTextChanged would re-enter itself.
        if (editText != null) {
            //替换文本时先移除监听，避免再次触发
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), content.trim());
            editText.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
