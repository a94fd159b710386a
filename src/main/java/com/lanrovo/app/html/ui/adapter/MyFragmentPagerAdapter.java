/*
 * Supplies a ViewPager with fragments taken directly from a list the caller passes in, so position
 * n shows the n-th fragment in that list.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面顺序即 fragments 的顺序
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * This holds the caller's list by reference, so changes the caller makes to the list
     * afterwards are seen here.
     */
    private List<Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager never asks getItem for a position and the
        // null list is never read.
        return fragments == null ? 0 : fragments.size();
    }
}
