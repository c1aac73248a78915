/*
 * Pages a list of fragments and lets the caller swap the whole list at once. setFragments removes
 * the old fragments from the FragmentManager, finishes that removal synchronously, then stores the
 * new list and refreshes. Because getItemPosition always reports POSITION_NONE, the refresh
 * rebuilds every page from the new list, and instantiateItem can also swap in a fresh fragment for
 * a page whose update flag is set.
 */
package com.ellaria.area.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class DomesticAndAbroadPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;//每个Fragment对应一个Page
    /**
     * Two slots, indexed by position modulo 2, so position 3 would use slot 1.
     */
    private boolean[] fragmentsUpdateFlag = { false, false, };//标识某个Fragment是否需要更新
    private FragmentManager fm;

    public DomesticAndAbroadPageAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.fm = fm;
        this.mFragments = mFragments;
    }

    public void setFragments(List<Fragment> mFragments) {
        // Committing to a destroyed manager would fail, so the call is dropped and the old
        // fragments stay in place.
        if (fm.isDestroyed()) {
            return;
        }

        if (this.mFragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.mFragments) {
                ft.remove(f);
            }
            // Commits even after state is saved. executePendingTransactions then finishes the
            // removal before the pager asks for the new pages.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }

        this.mFragments = mFragments;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        // When the flag is set, the fragment the superclass returns is replaced by the one in the
        // list, re-added under the old tag, and the flag is then cleared so this happens only
        // once.
        if (fragmentsUpdateFlag[position % fragmentsUpdateFlag.length]) {
            //如果这个Fragment需要更新
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            fragment = mFragments.get(position % mFragments.size());
            ft.add(container.getId(), fragment, tag);
            ft.attach(fragment);
            ft.commit();
            //复位更新标志
            fragmentsUpdateFlag[position % fragmentsUpdateFlag.length] = false;
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo wraps any position past the end. For example, with two fragments position 2
        // returns fragment 0.
        return mFragments.get(position % mFragments.size());
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    /**
     * 返回POSITION_NONE，使notifyDataSetChanged时所有页面都重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
