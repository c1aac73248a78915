/*
 * Pages subscription fragments in a view pager, keeping only the current page resumed.
 * setFragments removes the old fragments from the manager before it installs a new list. Because
 * getItemPosition always answers POSITION_NONE, every notifyDataSetChanged makes the pager drop
 * and recreate all pages.
 */
package com.calrero.recruit.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.recruit.fragment.BaseSubscriberFragment;

import java.util.List;

/**
 * @作用:订阅列表适配器
 */
public class ResumeSubscribersAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private FragmentManager mFragmentManager;

    public ResumeSubscribersAdapter(FragmentManager fm) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentManager = fm;
    }

    public void setFragments(List<Fragment> datas) {
        if (mFragments != null && mFragments.size() > 0) {
            // The removal is committed and executed at once, so the old fragments are gone from
            // the manager before the new list is installed and the pager refreshed.
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : mFragments) {
                ft.remove(f);
            }
            ft.commit();
            mFragmentManager.executePendingTransactions();
            notifyDataSetChanged();
        }
        this.mFragments = datas;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (this.mFragments != null && this.mFragments.size() > position) {
            fragment = this.mFragments.get(position);
        } else {
            // Positions past the list get an empty base fragment instead of failing.
            fragment = new BaseSubscriberFragment();
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    //刷新时重建所有页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
