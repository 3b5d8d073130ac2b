/* Stand-in for the maker's library com.bless.base (ViewsPagerAdapter), written from its callers. */
package com.bless.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : View 的 ViewPager 适配器
 */
public class ViewsPagerAdapter extends PagerAdapter {

    private final List<View> mViewSet = new ArrayList<>();
    private final List<CharSequence> mViewTitle = new ArrayList<>();

    public void add(View view, CharSequence title) {
        mViewSet.add(view);
        mViewTitle.add(title);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViewSet.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mViewTitle.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewSet.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
