/*
 * Feeds a ViewPager from a fixed list of fragments and a parallel array of titles. getItem and
 * getCount read the list, and getPageTitle reads the array at the same index.
 */
package com.calderen.grassbusiness.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fixed fragments with their titles; only the page shown is resumed.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is stored as passed, so the pages are the caller's own fragment instances, in
        // list order.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments. With a shorter array, a later page
        // throws ArrayIndexOutOfBoundsException when its title is asked for.
        return titles[position];
    }
}
