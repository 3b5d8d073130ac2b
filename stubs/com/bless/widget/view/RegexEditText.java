/* Stand-in for the maker's library com.bless.widget (RegexEditText), written from its callers. */
package com.bless.widget.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 *    desc   : 按正则限制输入的 EditText：输入后的整段文字不匹配正则时，这次输入被拒绝（删除总是允许）
 */
public final class RegexEditText extends AppCompatEditText implements InputFilter {

    private Pattern mPattern;

    public RegexEditText(Context context) {
        super(context);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputRegex(String regex) {
        if (regex == null || regex.isEmpty()) {
            mPattern = null;
            return;
        }
        mPattern = Pattern.compile(regex);
        InputFilter[] filters = getFilters();
        if (!Arrays.asList(filters).contains(this)) {
            InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
            newFilters[filters.length] = this;
            setFilters(newFilters);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (mPattern == null || start == end) {
            return null;
        }
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return mPattern.matcher(result).matches() ? null : "";
    }
}
