/* Stand-in for the maker's library com.bless.base (FragmentAction), written from its callers. */
package com.bless.base.action;

/**
 *    desc   : Fragment 参数更新意图，由 {@link com.bless.base.FragmentPagerAdapter#updateArguments(Object)} 分发
 */
public interface FragmentAction {

    /**
     * @param current           该 Fragment 是否为当前显示的页面（可立即刷新）
     * @param arguments         页面容器下发的参数
     */
    void updateArguments(Boolean current, Object arguments);
}
