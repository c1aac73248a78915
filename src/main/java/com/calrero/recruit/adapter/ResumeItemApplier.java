/*
 * Renders a resume as a vertical stack of card views inside a caller-supplied LinearLayout,
 * followed by an optional block of recommended-people cards. Resume data and recommendations
 * arrive separately, and each is turned into an ordered list of wrapper objects. The inflate
 * methods then map each wrapper's item type to a layout, fill it through a shared inflater helper
 * and add it to the root. Redrawing the resume also redraws the recommendations beneath it.
 * Recommendations that arrive later are appended, or they replace the old block, which is found
 * through a tag on its title view.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.BaseInfoWrapper;
import com.calrero.recruit.bean.InterestedPeopleWrapper;
import com.calrero.recruit.bean.InterestedTitleWrapper;
import com.calrero.recruit.bean.LabelOtherWrapper;
import com.calrero.recruit.bean.OutDateInfoWrapper;
import com.calrero.recruit.bean.PersonalWorkWrapper;
import com.calrero.recruit.bean.ResumeExperienceWrapper;
import com.calrero.recruit.bean.ResumeHighlightWrapper;
import com.calrero.recruit.bean.ResumeViewDetailBean;
import com.calrero.recruit.bean.UserCardItemBean;
import com.calrero.recruit.inter.ResumeDataWrapper;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.ResumeItemInflaterHelper;

import java.util.ArrayList;
import java.util.List;

public class ResumeItemApplier {

    public static final int NOTIFY_ITEM_TYPE_COLLECT = 1;
    private Context mContext;

    private LinearLayout mRootLayout;
    /**
     * Holds the resume cards in display order and is rebuilt on each setResumeDetailsData call.
     */
    List<ResumeDataWrapper> mResumeDataWrapperList = new ArrayList<>(5);
    /**
     * After setResumeInterestedPeople, index 0 is always the title wrapper and the people follow
     * from index 1.
     */
    List<ResumeDataWrapper> mRecommendWrapperList = new ArrayList<>(4);
    private ResumeItemInflaterHelper helper;
    private OnItemChildClickListener mItemChildClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * Marker set on the recommendation title view so findViewWithTag can locate where that block
     * starts. Tags are matched with equals, which for a plain Object means this exact instance.
     */
    public Object interestedTag =  new Object();

    public ResumeItemApplier(LinearLayout rootLayout){
        mRootLayout = rootLayout;
        mContext = rootLayout.getContext();
        helper = new ResumeItemInflaterHelper(this);
        if(mItemChildClickListener!=null){
            helper.setOnItemChildClickListener(mItemChildClickListener);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Null input keeps the current cards. Cards go in a fixed order: out-of-date notice (when
     * flagged), basic info, highlights (when any), experience, labels and other (when flagged),
     * then personal works and attachment (when flagged). Basic info and experience are always
     * added, so the list is never empty after this.
     */
    public void setResumeDetailsData(ResumeViewDetailBean resumeViewDetailBean) {
        if(resumeViewDetailBean==null){
            return;
        }
        mResumeDataWrapperList.clear();
        // 过期信息卡片
        OutDateInfoWrapper outDateInfoWrapper = new OutDateInfoWrapper(resumeViewDetailBean);
        if(outDateInfoWrapper.isShowOutDateCard()) {
            mResumeDataWrapperList.add(outDateInfoWrapper);
        }
        // 基本信息卡片
        mResumeDataWrapperList.add(new BaseInfoWrapper(resumeViewDetailBean));
        // 简历亮点卡片
        ResumeHighlightWrapper resumeHighlightWrapper = new ResumeHighlightWrapper(resumeViewDetailBean);
        if(resumeHighlightWrapper.isHasHighlight()) {
            mResumeDataWrapperList.add(resumeHighlightWrapper);
        }
        // 工作与项目经历卡片
        mResumeDataWrapperList.add(new ResumeExperienceWrapper(resumeViewDetailBean));
        // 标签及其他信息卡片
        LabelOtherWrapper labelOtherWrapper = new LabelOtherWrapper(resumeViewDetailBean);
        if(labelOtherWrapper.isShowLabelOther()) {
            mResumeDataWrapperList.add(labelOtherWrapper);
        }
         // 个人作品与附件简历卡片
        PersonalWorkWrapper personalWorkWrapper = new PersonalWorkWrapper(resumeViewDetailBean.portfolio,resumeViewDetailBean.attachmentResume);
        if(personalWorkWrapper.isShowPersonalWorkCard()){
            mResumeDataWrapperList.add(personalWorkWrapper);
        }


        inflateResumeItemView();
    }

    /**
     * A null or empty list is ignored, so any existing recommendation cards stay. Otherwise the
     * list becomes the title wrapper followed by one wrapper per person; three people give four
     * entries at indices 0 to 3.
     */
    public void setResumeInterestedPeople(List<UserCardItemBean> userCardItemBeans){
        if(userCardItemBeans==null || userCardItemBeans.size() ==0){
            return;
        }
        mRecommendWrapperList.clear();
        // 人才推荐标题卡片
        mRecommendWrapperList.add(new InterestedTitleWrapper());
        // 人才推荐卡片
        for(UserCardItemBean userCardItemBean : userCardItemBeans){
            mRecommendWrapperList.add(new InterestedPeopleWrapper(userCardItemBean));
        }

        inflateRecommendItemView();
    }

    /**
     * Returns null when the position is past the end. The position uses the same indexing as the
     * index passed to OnItemClickListener.
     */
    public InterestedPeopleWrapper getRecommendItem(int position){
        return mRecommendWrapperList.size()>position?(InterestedPeopleWrapper)mRecommendWrapperList.get(position):null;
    }

    public List<ResumeDataWrapper> getRecommendWrapperList(){
        return mRecommendWrapperList;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        mItemChildClickListener = itemChildClickListener;
        if(helper!=null) {
            helper.setOnItemChildClickListener(mItemChildClickListener);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * The listener is not stored here. It is passed straight to the helper built in the
     * constructor.
     */
    public void setUnFoldListener(UnFoldListener listener){
        if(helper!=null) {
            helper.setUnFoldListener(listener);
        }
    }

    /**
     * Skipped when there are no resume cards, which leaves the old views in place. Otherwise it
     * clears the whole root and re-adds every resume card. It then appends any loaded
     * recommendations, so they always sit below the resume.
     */
    private void inflateResumeItemView(){
        if(mResumeDataWrapperList.size()>0){
            mRootLayout.removeAllViews();
            for(ResumeDataWrapper resumeDataWrapper:mResumeDataWrapperList){
                mRootLayout.addView(getItemView(resumeDataWrapper));
            }
            if(mRecommendWrapperList.size()>0) {
                inflateRecommendView();
            }
        }
    }

    /**
     * If a recommendation block is already shown and resume cards exist, the full layout is
     * rebuilt, and the rebuild includes the recommendations. If no block is shown yet, the new
     * cards are simply appended to the end.
     */
    private void inflateRecommendItemView(){
        if(mRecommendWrapperList.size()>0){
            View interestView = mRootLayout.findViewWithTag(interestedTag);
            if(interestView!=null && mResumeDataWrapperList.size()>0){
                inflateResumeItemView();
            }else if(interestView!=null){
                // With no resume cards, only the old recommendation views are removed and redrawn.
                int start = mRootLayout.indexOfChild(interestView);
                // For example, with the title at child 2 of 6 children, 6 - 2 = 4 views are
                // removed, at indices 2 to 5.
                mRootLayout.removeViews(start, mRootLayout.getChildCount() - start);
                inflateRecommendView();
            }else{
                inflateRecommendView();
            }

        }
    }

    private void inflateRecommendView(){
        // An index-based loop, so each person card's click reports its index in the recommendation
        // list. The first person is 1, because the title occupies 0.
        for(int index = 0;index<mRecommendWrapperList.size();index++){
            ResumeDataWrapper resumeDataWrapper = mRecommendWrapperList.get(index);
            View view = getItemView(resumeDataWrapper);
            mRootLayout.addView(view);

            if(resumeDataWrapper instanceof InterestedPeopleWrapper){
                final int position = index;
                view.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // mItemClickListener is read when the click happens, so a listener set
                        // after the views were built is still used.
                        mItemClickListener.onItemClick(ResumeItemApplier.this,v,position);
                    }
                });
            }
        }
    }

    /**
     * Maps a wrapper's item type to its card layout. Every case except the out-of-date card then
     * passes the view to the matching helper method. Views are inflated against the root for
     * layout params but not attached, since callers add them. Types not listed return null.
     */
    private View getItemView(ResumeDataWrapper resumeDataWrapper) {
        View rootView = null;
        switch (resumeDataWrapper.getItemType()){
            case 65537:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_base_info_card, mRootLayout, false);
                helper.inflateBaseInfo((ViewGroup) rootView, (BaseInfoWrapper) resumeDataWrapper);
                break;
            case 65538:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_highlight_card, mRootLayout, false);
                helper.inflateHighlight((ViewGroup) rootView, (ResumeHighlightWrapper) resumeDataWrapper);
                break;
            case 65539:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_experience_card, mRootLayout, false);
                helper.inflateExperience((ViewGroup) rootView, (ResumeExperienceWrapper) resumeDataWrapper);
                break;
            case 65540:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_label_other_card, mRootLayout, false);
                helper.inflateLabelOther((ViewGroup) rootView, (LabelOtherWrapper) resumeDataWrapper);
                break;
            case 65542:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_out_date_card, mRootLayout, false);
                break;
            case 65543:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_personal_work_card, mRootLayout, false);
                helper.inflatePersonalWorks((ViewGroup) rootView, (PersonalWorkWrapper) resumeDataWrapper);
                break;
            case 131073:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_interested_card, mRootLayout, false);
                // This tag is what lets inflateRecommendItemView find an existing recommendation
                // block.
                rootView.setTag(interestedTag);
                helper.inflateInterested((ViewGroup) rootView, (InterestedTitleWrapper) resumeDataWrapper);
                break;
            case 131074:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_interested_people_card, mRootLayout, false);
                helper.inflateInterestedPeople((ViewGroup) rootView, (InterestedPeopleWrapper) resumeDataWrapper);
                break;
        }
        return rootView;
    }


    /**
     * Callback for taps on views inside a card, reporting which applier the tap came from.
     */
    public interface OnItemChildClickListener{
        void onItemChildClick(ResumeItemApplier resumeItemApplier, View childView);
    }

    public interface OnItemClickListener{
        void onItemClick(ResumeItemApplier resumeItemApplier, View childView,int index);
    }

    /**
     * Handed to the helper through setUnFoldListener. This class itself never invokes these
     * methods.
     */
    public interface  UnFoldListener{
        void onUnFold();
        void goImagePreview();
    }

}
