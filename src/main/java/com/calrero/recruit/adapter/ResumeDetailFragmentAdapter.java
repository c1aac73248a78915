/*
 * Feeds a view pager with one resume detail fragment per resume card. addData replaces the whole
 * card list and tells the pager to refresh.
 */
package com.calrero.recruit.adapter;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.fragment.ResumeDetailLpFragment;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

import java.util.ArrayList;
import java.util.List;

public class ResumeDetailFragmentAdapter extends FragmentPagerAdapter {



    private final List<ResumeCardBean> mDatas;

    public ResumeDetailFragmentAdapter(FragmentManager fm) {
        // Only the page on screen reaches the resumed state. Neighbouring pages stay at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mDatas = new ArrayList<>();
    }

    public void addData(List<ResumeCardBean> cardBeans,boolean hasMore){

        Log.d("AskSky","hasMore:"+hasMore);

        // The list is replaced, not appended to. hasMore is only logged.
        mDatas.clear();
        mDatas.addAll(cardBeans);

        notifyDataSetChanged();
    }

    @Override
    public AutoTLogV4Fragment getItem(int position) {
        Log.d("AskSky","ResumeDetailFragmentAdapter getItem:"+position);
        // The pager calls this only for positions that have no fragment held yet. Each new page
        // gets the card at the same index.
        return new ResumeDetailLpFragment().setCardBean(mDatas.get(position));

    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
