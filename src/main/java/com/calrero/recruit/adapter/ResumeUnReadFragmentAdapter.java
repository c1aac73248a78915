package com.calrero.recruit.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.fragment.ResumeDetailBaseFragment;
import com.calrero.recruit.fragment.ResumeUnReadFragment;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.ArrayList;
import java.util.List;

public class ResumeUnReadFragmentAdapter extends FragmentPagerAdapter {
    private final List<ResumeCardBean> mDatas = new ArrayList<>();
    private ResumeUnReadFragment mFragment;
    private List<EMConversation> mConversations;

    public ResumeUnReadFragmentAdapter(FragmentManager mFragmentManager) {
        super(mFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mConversations = new ArrayList<>();
    }

    /**
     * Replaces the whole card list with the new data; it does not append to it.
     */
    public void addData(List<ResumeCardBean> data, boolean init) {
        this.mDatas.clear();
        this.mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ResumeDetailBaseFragment getItem(int position) {
        // mConversations must have at least position + 1 entries, or this throws
        // IndexOutOfBoundsException. getCount counts only mDatas, so setConversions must supply a
        // matching list before pages are built.
        return new ResumeUnReadFragment()
                .setConversationBean(mConversations.get(position))
                .setCardBean(mDatas.get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps the page now on screen. The cast holds because getItem only creates
        // ResumeUnReadFragment.
        mFragment = (ResumeUnReadFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public ResumeCardBean getItemData(int position) {
        // Returns null past the end; a negative position throws.
        if (mDatas != null && (mDatas.size() - 1 >= position)) {
            return mDatas.get(position);
        }
        return null;
    }

    /**
     * Copies the entries into the adapter's own list and does not redraw the pages.
     */
    public void setConversions(List<EMConversation> conversations) {
        this.mConversations.clear();
        this.mConversations.addAll(conversations);
    }

    /**
     * Null until the pager has set a primary item.
     */
    public ResumeUnReadFragment getUnReadFragment() {
        return mFragment;
    }
}
