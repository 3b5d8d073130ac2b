/** Stand-in for TitleBar (com.hjq.bar): clicks on the parts of a TitleBar. */
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    default void onLeftClick(View view) {}

    default void onTitleClick(View view) {}

    default void onRightClick(View view) {}
}
