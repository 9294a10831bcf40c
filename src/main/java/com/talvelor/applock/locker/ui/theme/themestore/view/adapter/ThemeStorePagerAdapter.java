/*
 * Gives the theme store's ViewPager its fragments and tab titles from two parallel lists filled by
 * addFragment.
 */
package com.talvelor.applock.locker.ui.theme.themestore.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The store's tabs, in the order they are added; a fragment and its title share an index.
 */
public class ThemeStorePagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

    public ThemeStorePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * This does not call notifyDataSetChanged, so tabs should all be added before the adapter is
     * set on the pager.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment for this position is already
        // attached, so the stored instance is the one used the first time.
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the added tabs throws.
        return mFragmentTitleList.get(position);
    }
}
