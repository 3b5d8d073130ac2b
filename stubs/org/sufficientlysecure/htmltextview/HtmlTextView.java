package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

/** Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview): shows HTML through android.text.Html; link taps go to the OnClickATagListener first. */
public class HtmlTextView extends AppCompatTextView {

    private OnClickATagListener mOnClickATagListener;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickATagListener(OnClickATagListener listener) {
        mOnClickATagListener = listener;
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        // No tag handler is passed, so only tags android.text.Html knows get styled, whereas the
        // library adds its own handler for lists, code and similar tags.
        Spanned spanned = HtmlCompat.fromHtml(html != null ? html : "", HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null);
        final SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        text.delete(end, text.length());
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            final int start = text.getSpanStart(link);
            final int linkEnd = text.getSpanEnd(link);
            int flags = text.getSpanFlags(link);
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (mOnClickATagListener == null
                            || !mOnClickATagListener.onClick(widget, text.subSequence(start, linkEnd).toString(), link.getURL())) {
                        link.onClick(widget);
                    }
                }
            }, start, linkEnd, flags);
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
