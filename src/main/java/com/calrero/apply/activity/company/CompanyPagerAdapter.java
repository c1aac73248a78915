/*
 * Pager adapter backed by two parallel lists of fragments and titles. Each index refers to the
 * same page in both lists.
 */
package com.calrero.apply.activity.company;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CompanyPagerAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<Fragment> mFragments;

    public CompanyPagerAdapter(FragmentManager fm) {
        super(fm);
        mTitles = new ArrayList<>();
        mFragments = new ArrayList<>();
    }

    /**
     * Adds the fragment and its title together to keep the lists aligned. Pages added after the
     * pager has read getCount need a notifyDataSetChanged call before they show.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        List<Fragment> list = this.mFragments;
        // Both lists are created in the constructor, so these null checks never fire; a position
        // outside 0 to count minus 1 makes list.get throw.
        if (list == null) {
            return null;
        }
        return list.get(position);
    }


    @Override
    public int getCount() {
        List<Fragment> list = this.mFragments;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        List<String> list = this.mTitles;
        if (list == null) {
            return "";
        }
        return list.get(position);
    }
}
