/* Stand-in for the maker's library com.bless.widget (HorizontalDividerItemDecoration), written from its callers. */
package com.bless.widget.decoration;

import android.content.Context;

/**
 *    desc   : 竖向列表的横向分割线（画在每个条目下方）
 */
public class HorizontalDividerItemDecoration extends DividerItemDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    boolean isHorizontal() {
        return true;
    }

    public static class Builder extends DividerItemDecoration.Builder<Builder> {

        public Builder(Context context) {
            super();
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
