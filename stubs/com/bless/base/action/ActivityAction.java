/* Stand-in for the maker's library com.bless.base (ActivityAction), written from its callers. */
package com.bless.base.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 *    desc   : Activity 相关意图
 */
public interface ActivityAction {

    Context getContext();

    /**
     * 获取 Activity 对象（从上下文中逐层解包，找不到时返回 null）
     */
    default Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
