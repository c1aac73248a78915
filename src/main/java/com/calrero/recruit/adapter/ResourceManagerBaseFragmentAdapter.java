/*
 * Pager adapter over a list of fragments that the caller replaces as a whole through setFragments.
 */
package com.calrero.recruit.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源管理页的分页（账号、部门、分支机构）
 */
public class ResourceManagerBaseFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public ResourceManagerBaseFragmentAdapter(FragmentManager fm) {
        // Only the page in view is resumed; the other fragments stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<Fragment> fragments) {
        // A null list clears all pages, and notifyDataSetChanged makes the pager reread the count.
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
