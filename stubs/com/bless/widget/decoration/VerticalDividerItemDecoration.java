/* Stand-in for the maker's library com.bless.widget (VerticalDividerItemDecoration), written from its callers. */
package com.bless.widget.decoration;

import android.content.Context;

/**
 *    desc   : 横向列表的竖向分割线（画在每个条目右侧）
 */
public class VerticalDividerItemDecoration extends DividerItemDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    boolean isHorizontal() {
        return false;
    }

    public static class Builder extends DividerItemDecoration.Builder<Builder> {

        public Builder(Context context) {
            super();
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
