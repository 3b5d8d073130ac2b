/*
 * TextView that keeps the caller's full text. After measuring, if that text runs past three lines,
 * it shows a shortened copy ending in an ellipsis and a clickable expand label. A click toggles
 * between that copy and the full text with a collapse label. Text from outside is recorded through
 * setText, while internal replacements go through setInternalText so they do not overwrite it. The
 * flags decide whether onMeasure shortens again.
 */
package vip.decorate.guest.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import vip.decorate.guest.R;

/**
 *    desc   : 可展开收起的 TextView：超过 3 行时折叠，末尾显示“展开”，展开后末尾显示“收起”
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;
    private static final String ELLIPSIS = "…";
    private static final String EXPAND_TEXT = "展开";
    private static final String COLLAPSE_TEXT = " 收起";

    /** 外部设置的完整文字 */
    private CharSequence mOriginText;
    private boolean mExpanded;
    /** 当前显示的是否已是处理过（折叠或加了“收起”）的文字 */
    private boolean mProcessed;
    /**
     * True only inside setInternalText, so setText can tell its own replacements apart from text
     * set by a caller.
     */
    private boolean mSettingInternal;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A caller's text resets the view to collapsed and unprocessed, so the next measure checks
        // it again for more than three lines.
        if (!mSettingInternal) {
            mOriginText = text;
            mExpanded = false;
            mProcessed = false;
        }
        super.setText(text, type);
    }

    private void setInternalText(CharSequence text) {
        mSettingInternal = true;
        setText(text);
        mSettingInternal = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // Shortening happens once per text and only while collapsed. Already processed text, the
        // expanded view, or three lines or fewer leave the measure as it is.
        if (mProcessed || mExpanded || mOriginText == null || layout == null
                || layout.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        // 在第 3 行末尾留出省略号和“展开”的位置
        int end = layout.getLineEnd(COLLAPSED_LINES - 1);
        // Leaves room for the one-character ellipsis, the two-character label and one spare
        // character: if the third line ends at index 60, cut starts at 56. Trailing whitespace is
        // then trimmed, giving 55 if index 55 is a space.
        int cut = Math.max(0, end - ELLIPSIS.length() - EXPAND_TEXT.length() - 1);
        while (cut > 0 && Character.isWhitespace(mOriginText.charAt(cut - 1))) {
            cut--;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(mOriginText, 0, cut).append(ELLIPSIS);
        appendToggle(builder, EXPAND_TEXT);
        // Set before the internal setText, so later measures leave the shortened text alone.
        mProcessed = true;
        setInternalText(builder);
        // Measures again so the view's size matches the shortened text and not the full one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void appendToggle(SpannableStringBuilder builder, String toggle) {
        int start = builder.length();
        builder.append(toggle);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.text_5_color));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpan. It is set only once, with a
        // transparent highlight so a tapped label shows no colored background.
        if (!(getMovementMethod() instanceof LinkMovementMethod)) {
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);
        }
    }

    private void toggle() {
        mExpanded = !mExpanded;
        if (mExpanded) {
            // Keeps mProcessed true together with mExpanded, so onMeasure does not shorten the
            // full text and its collapse label.
            SpannableStringBuilder builder = new SpannableStringBuilder(mOriginText);
            appendToggle(builder, COLLAPSE_TEXT);
            mProcessed = true;
            setInternalText(builder);
        } else {
            // Clearing mProcessed lets the next measure shorten the original text again, which
            // brings back the expand label.
            mProcessed = false;
            setInternalText(mOriginText);
        }
    }
}
