/*
 * Feeds a ViewPager with a fixed list of fragments, where page n is list element n and the page
 * count is the list size.
 */
package com.sollalix.android.zoo.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用Fragment页面适配器：按列表顺序显示各页
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as given, so the list's order is the page order.
     */
    private List<Fragment> fragmentList;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
