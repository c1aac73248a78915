/*
 * Fragment base that holds a CSC id and name, a resume tag taken from RecruitResumeManager when
 * the instance is created, and a list of resume cards that callers can append to or replace.
 */
package com.calrero.recruit.fragment;

import androidx.fragment.app.Fragment;

import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.util.RecruitResumeManager;

import java.util.ArrayList;
import java.util.List;

public class BaseSubscriberFragment extends Fragment {
    public static final String KEY_CSC_ID = "cscId";
    public static final String KEY_CSC_NAME = "cscName";

    private int mCscId;
    private String mCscName;

    private ArrayList<ResumeCardBean> mResumeCardList = new ArrayList<>();

    public void setCscId(int cscId) {
        mCscId = cscId;
    }

    public void setCscName(String cscName) {
        mCscName = cscName;
    }

    public int getCscId() {
        // Zero counts as unset: the id is then read from the KEY_CSC_ID argument with a default of
        // 0, so a nonzero value from setCscId takes priority.
        if (mCscId == 0) {
            mCscId = getArguments().getInt(KEY_CSC_ID, 0);
        }
        return mCscId;
    }

    /**
     * Read once per instance when it is constructed, so later changes in the manager are not seen
     * here.
     */
    protected int mResumeTag = RecruitResumeManager.getInstance().getResumeTag();

    public int resumeTag() {
        return mResumeTag;
    }

    public void appendResumeCards(List<ResumeCardBean> resumeCards) {
        mResumeCardList.addAll(resumeCards);
    }

    public void setResumeCards(List<ResumeCardBean> resumeCards) {
        mResumeCardList.clear();
        mResumeCardList.addAll(resumeCards);
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes alter this fragment's
     * cards.
     */
    public List<ResumeCardBean> getResumeCards() {
        return mResumeCardList;
    }

}
