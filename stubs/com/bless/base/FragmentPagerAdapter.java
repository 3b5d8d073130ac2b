/* Stand-in for the maker's library com.bless.base (FragmentPagerAdapter), written from its callers. */
package com.bless.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bless.base.action.FragmentAction;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : Fragment 的 ViewPager 适配器（只有当前页进入 RESUMED）
 */
public class FragmentPagerAdapter<F extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<F> mFragmentSet = new ArrayList<>();
    private final List<CharSequence> mFragmentTitle = new ArrayList<>();

    /** 当前显示的 Fragment */
    private F mShowFragment;

    public FragmentPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public FragmentPagerAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitle.get(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mShowFragment = (F) object;
        super.setPrimaryItem(container, position, object);
    }

    public void addFragment(F fragment, CharSequence title) {
        mFragmentSet.add(fragment);
        mFragmentTitle.add(title);
    }

    /**
     * 获取当前显示的 Fragment（还没有显示时为 null）
     */
    @Nullable
    public F getShowFragment() {
        return mShowFragment;
    }

    /**
     * 获取某个 Fragment 类的索引，没有时返回 -1
     */
    public int getFragmentIndex(@Nullable Class<?> clazz) {
        if (clazz == null) {
            return -1;
        }
        for (int i = 0; i < mFragmentSet.size(); i++) {
            if (clazz == mFragmentSet.get(i).getClass()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 把参数交给实现了 {@link FragmentAction} 的页面，并告诉它是不是当前显示的页面
     */
    public void updateArguments(Object arguments) {
        for (F fragment : mFragmentSet) {
            if (fragment instanceof FragmentAction) {
                ((FragmentAction) fragment).updateArguments(fragment == mShowFragment, arguments);
            }
        }
    }
}
