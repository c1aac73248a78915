/*
 * Builds the interview version of a resume as a short stack of card views in a caller-supplied
 * LinearLayout. setResumeDetailsData turns the interview result into an ordered list of wrappers.
 * inflateResumeItemView then clears the root and adds one view per wrapper, each chosen by item
 * type and filled by a dedicated interview inflater helper. Listeners for child clicks and
 * unfolding are passed through to that helper.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.BaseInterviewInfoWrapper;
import com.calrero.recruit.bean.LabelOtherInterviewWrapper;
import com.calrero.recruit.bean.ResumeExperienceInterviewWrapper;
import com.calrero.recruit.inter.ResumeDataWrapper;
import com.calrero.recruit.net.result.InterviewFastResumeDetailResult;
import com.calrero.recruit.util.ResumeItemInflaterInterviewHelper;

import java.util.ArrayList;
import java.util.List;

public class ResumeItemInterviewApplier {
    private Context mContext;

    private LinearLayout mRootLayout;
    /**
     * After setResumeDetailsData it holds two or three wrappers: basic info, experience and an
     * optional labels card.
     */
    List<ResumeDataWrapper> mResumeDataWrapperList = new ArrayList<>(3);
    private ResumeItemInflaterInterviewHelper helper;
    private OnItemChildClickListener mItemChildClickListener;
    private OnItemClickListener mItemClickListener;

    public ResumeItemInterviewApplier(LinearLayout rootLayout){
        mRootLayout = rootLayout;
        mContext = rootLayout.getContext();
        helper = new ResumeItemInflaterInterviewHelper(this);
        if(mItemChildClickListener!=null){
            helper.setOnItemChildClickListener(mItemChildClickListener);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Null input leaves the existing views. Basic info and experience are always added, and the
     * labels card only when it reports something to show. The list therefore ends with two or
     * three entries and is redrawn at once.
     */
    public void setResumeDetailsData(InterviewFastResumeDetailResult.ResumeFastShow resumeFastShow) {
        if(resumeFastShow==null){
            return;
        }
        mResumeDataWrapperList.clear();
        // 基本信息卡片
        mResumeDataWrapperList.add(new BaseInterviewInfoWrapper(resumeFastShow));
        // 工作与项目经历卡片
        mResumeDataWrapperList.add(new ResumeExperienceInterviewWrapper(resumeFastShow));
        // 标签及其他信息卡片
        LabelOtherInterviewWrapper labelOtherWrapper = new LabelOtherInterviewWrapper(resumeFastShow);
        if(labelOtherWrapper.isShowLabelOther()) {
            mResumeDataWrapperList.add(labelOtherWrapper);
        }

        inflateResumeItemView();
    }


    /**
     * Kept here and passed on to the helper, which is created in the constructor.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        mItemChildClickListener = itemChildClickListener;
        if(helper!=null) {
            helper.setOnItemChildClickListener(mItemChildClickListener);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setUnFoldListener(UnFoldListener listener){
        if(helper!=null) {
            helper.setUnFoldListener(listener);
        }
    }

    /**
     * The root is cleared only when there are wrappers to add, so a redraw never leaves it blank.
     */
    private void inflateResumeItemView(){
        if(mResumeDataWrapperList.size()>0){
            mRootLayout.removeAllViews();
            for(ResumeDataWrapper resumeDataWrapper:mResumeDataWrapperList){
                mRootLayout.addView(getItemView(resumeDataWrapper));
            }
        }
    }

    /**
     * Inflates with the root as parent for layout params but leaves attaching to the caller. Only
     * three item types are handled, and any other returns null. Each case casts the wrapper to the
     * class that matches its item type.
     */
    private View getItemView(ResumeDataWrapper resumeDataWrapper) {
        View rootView = null;
        switch (resumeDataWrapper.getItemType()){
            case 65537:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_interview_base_info, mRootLayout, false);
                helper.inflateBaseInfo((ViewGroup) rootView, (BaseInterviewInfoWrapper) resumeDataWrapper);
                break;
            case 65539:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_experience_interview_card, mRootLayout, false);
                helper.inflateExperience((ViewGroup) rootView, (ResumeExperienceInterviewWrapper) resumeDataWrapper);
                break;
            case 65540:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_label_other_interview_card, mRootLayout, false);
                helper.inflateLabelOther((ViewGroup) rootView, (LabelOtherInterviewWrapper) resumeDataWrapper);
                break;
        }
        return rootView;
    }


    /**
     * Same contract as the one in ResumeItemApplier, but typed to this applier.
     */
    public interface OnItemChildClickListener{
        void onItemChildClick(ResumeItemInterviewApplier resumeItemApplier, View childView);
    }

    public interface OnItemClickListener{
        void onItemClick(ResumeItemInterviewApplier resumeItemApplier, View childView, int index);
    }

    /**
     * Unlike the version in ResumeItemApplier, this one has only onUnFold and no image preview
     * callback.
     */
    public interface  UnFoldListener{
        void onUnFold();
    }

}
