/*
 * Feeds a ViewPager with search fragments copied at construction. Page 0 is titled "搜职位" and every
 * other page "搜公司". Because getItemPosition always returns POSITION_UNCHANGED,
 * notifyDataSetChanged never replaces pages that already exist.
 */
package com.calrero.apply.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.calrero.apply.fragment.search.SearchBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchFragmentAdapter extends FragmentPagerAdapter {
    private List<SearchBaseFragment> fragments = new ArrayList<>();
    /**
     * The raw list is copied unchecked, and its elements are used as SearchBaseFragment only when
     * pages are created.
     */
    public SearchFragmentAdapter(FragmentManager fm, List searchFragments) {
        super(fm);
        fragments.clear();
        fragments.addAll(searchFragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "搜职位";
        } else {
            return "搜公司";
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public SearchBaseFragment getItem(int position) {
        // An out-of-range position falls back to the first fragment, but with an empty list that
        // fallback throws too.
        try {
           return fragments.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return fragments.get(0);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_UNCHANGED;
    }
}
