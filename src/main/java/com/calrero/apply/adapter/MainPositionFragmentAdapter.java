/*
 * Turns each entry of the main recommend list held by MainRecommendManager into one pager page and
 * takes each page title from the valid expects at the same index. The page count is read live from
 * the manager, so reload() has to run after that list changes, which keeps the fragment lists in
 * step. reload() clears both lists and fills only the one for the current student flag.
 * setHostFragment must come before reload() for the new fragments to get the host.
 */
package com.calrero.apply.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calrero.apply.fragment.tabhome.MainPositionBase;
import com.calrero.apply.fragment.tabhome.MainPositionFragment;
import com.calrero.apply.fragment.tabhome.MainPositionRecommendFragment;
import com.calrero.apply.fragment.tabhome.MainPositionStudentFragment;
import com.calrero.apply.manager.MainRecommendManager;
import com.calrero.apply.model.bean.JobWantDto;
import com.calrero.apply.model.bean.PositionRecommendBean;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of recommendation tabs with one fragment per entry in the main recommend list. Students
 * get student fragments and everyone else gets recommend fragments. A page that reload() replaced
 * is removed and the new fragment added (the fragment that the manager refreshes).
 */
public class MainPositionFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<MainPositionBase> fragments = new ArrayList<>();

    private final List<MainPositionBase> studentFragments = new ArrayList<>();

    /**
     * Handed to each fragment only when reload() creates it, so setting a new host later does not
     * reach pages that already exist.
     */
    private MainPositionFragment hostFragment;

    public MainPositionFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from getValidExpects, not the recommend list, so both lists are read by the
        // same index; any exception, such as an index beyond the expects, gives an empty title.
        try {
            return getJobWantDto(position).expectJobtitleName;
        } catch (Exception e) {
            return "";
        }
    }

    public void setHostFragment(MainPositionFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    @Override
    public int getCount() {
        // The count follows the manager's list, not the fragment lists.
        return getRecommendList().size();
    }

    @Override
    public MainPositionBase getItem(int position) {
        // On any failure, such as an out-of-range index, the first non-student fragment is
        // returned instead.
        try {
            if (UserInfoStore.isStudent()) {
                return studentFragments.get(position);
            }
            return fragments.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return fragments.get(0);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every existing page on notifyDataSetChanged and ask
        // getItem again, so the fresh instances that reload() built are shown.
        return POSITION_NONE;
    }

    public void reload() {
        fragments.clear();
        studentFragments.clear();
        // With an empty recommend list both fragment lists stay empty.
        if (!ListUtils.isEmpty(MainRecommendManager.getInstance().getMainRecommendList())) {
            if (UserInfoStore.isStudent()) {
                setStudentRecommendFragment();
            } else {
                setRecommendFragment();
            }
        }
    }

    private void setRecommendFragment() {
        for (int i = 0; i < MainRecommendManager.getInstance().getMainRecommendList().size(); i++) {
            MainPositionRecommendFragment fragment = new MainPositionRecommendFragment();
            // The index lets each fragment find its own entry in the manager's list.
            fragment.setPosition(i);
            fragment.setHostFragment(hostFragment);
            fragments.add(fragment);
        }
    }

    private void setStudentRecommendFragment() {
        for (int i = 0; i < MainRecommendManager.getInstance().getMainRecommendList().size(); i++) {
            MainPositionStudentFragment fragment = new MainPositionStudentFragment();
            fragment.setPosition(i);
            fragment.setHostFragment(hostFragment);
            studentFragments.add(fragment);
        }
    }

    private JobWantDto getJobWantDto(int position) {
        return MainRecommendManager.getInstance().getValidExpects().get(position);
    }

    private List<PositionRecommendBean> getRecommendList() {
        return MainRecommendManager.getInstance().getMainRecommendList();
    }
}
