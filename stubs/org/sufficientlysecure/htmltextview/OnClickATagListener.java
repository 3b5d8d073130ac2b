package org.sufficientlysecure.htmltextview;

import android.view.View;

import androidx.annotation.Nullable;

/** Stand-in for HtmlTextView's OnClickATagListener: told of a tap on a link; true means handled, so the link is not opened. */
public interface OnClickATagListener {

    boolean onClick(View widget, String spannedText, @Nullable String href);
}
