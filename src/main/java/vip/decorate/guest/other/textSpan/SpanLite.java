/*
 * Collects styled or plain segments, in order, into one SpannableStringBuilder tied to a TextView.
 * Nothing reaches the TextView until active or active1 runs. active1 also sets up
 * LinkMovementMethod so that clickable segments respond.
 */
package vip.decorate.guest.other.textSpan;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 *    desc   : 把多段 {@link SpanBuilder} 依次拼接后设置到 TextView 上
 */
public final class SpanLite {

    private final TextView mTextView;
    private final SpannableStringBuilder mText = new SpannableStringBuilder();

    private SpanLite(TextView textView) {
        mTextView = textView;
    }

    public static SpanLite with(TextView textView) {
        return new SpanLite(textView);
    }

    public SpanLite append(CharSequence span) {
        // Null segments are skipped.
        if (span != null) {
            mText.append(span);
        }
        return this;
    }

    /**
     * 设置文字
     */
    public void active() {
        mTextView.setText(mText);
    }

    /**
     * 设置文字，并让其中可点击的片段响应点击（不显示点击高亮）
     */
    public void active1() {
        mTextView.setHighlightColor(Color.TRANSPARENT);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(mText);
    }
}
