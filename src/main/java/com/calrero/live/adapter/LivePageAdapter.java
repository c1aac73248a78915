/*
 * Feeds a ViewPager with caller-supplied fragments and matching tab titles, resuming only the
 * current fragment. updateData swaps both lists together and notifies the pager. The page count
 * follows the title list, so the fragment list must be at least as long as it.
 */
package com.calrero.live.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calrero.live.utils.LiveLog;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class LivePageAdapter extends FragmentStatePagerAdapter {

    FragmentManager fm;
    private List<String> mList;
    private List<Fragment> fragments;


    public LivePageAdapter(@NonNull FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fm = fm;
    }

    public void updateData(List<String> mList, List<Fragment> fragments) {
        this.mList = mList;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        LiveLog.d("ws", "getItem");
        return ListUtils.isEmpty(fragments) ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        // Null or empty titles mean zero pages, so the pager never asks getItem for a position.
        return ListUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return ListUtils.isEmpty(mList) ? "" : mList.get(position);//显示标题
    }


}
