/*
 * Shows a resume inside the video chat screen with the bottom actions removed: initChildView hides
 * the message layout and bottom background, and showButtonByData hides the unread view, the button
 * row and the center chat button. Recommendations and ask queries do nothing here. The title bar
 * comes from a ChatVideoActivity host and shows only the portrait and name. Before display,
 * refreshDataSource strips the portfolio and every work and education entry's chat guide from the
 * loaded data.
 */
package com.calrero.recruit.fragment;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.ChatVideoActivity;
import com.calrero.recruit.bean.ResumeViewDetailBean;
import com.calrero.recruit.net.result.ResumeViewDetailResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.ResumeDetailBarManger;
import com.calrero.recruit.util.ResumeDetailScrollManager;
import com.calrero.recruit.util.Utils;
import com.calrero.swift.util.ListUtils;

import java.util.Map;

public class ResumeInterviewFragment extends ResumeDetailBaseFragment {


    @Override
    protected void initChildView() {
        mMessageLayout.setVisibility(View.GONE);

        mScrollManager = new ResumeDetailScrollManager(mScrollView, mMagicIndicator, getBarManager());

        mScrollView.setOnScrollingListener(mScrollManager);

        mBottomBg.setVisibility(View.GONE);
    }

    @Override
    protected ResumeDetailBarManger getBarManager() {
        // Only a ChatVideoActivity host supplies a bar; any other host yields null, so
        // updateTitleBar does no more than the optional reset.
        if (getActivity() instanceof ChatVideoActivity){
            return ((ChatVideoActivity)getActivity()).getBarManger();
        }
        return null;
    }

    @Override
    protected void updateTitleBar(ResumeDetailBarManger barManger, ResumeViewDetailBean.ResumeForm data, boolean isLoadRecomand) {
        //重置操作
        if(isLoadRecomand){
            resetTitleBar();
        }

        if (barManger != null && data != null){
            String imageUrl = Utils.createImageUrl(Global.DEFAULT_USER_HEAD, data.portrait);
            Glide.with(getContext()).asBitmap().load(imageUrl).
                    placeholder(R.drawable.icon_boy_80).
                    error(R.drawable.icon_boy_80).
                    into(barManger.getUserIco());
            barManger.getUserName().setText(data.userName);

            // Unlike the detail fragment, the more and share buttons are not enabled here.
            mScrollManager.updateTitleVisible();
        } else if (barManger != null){
            resetTitleBar();
        }
    }

    @Override
    protected void showButtonAndMessage(boolean isVisible) {
        mMessageLayout.setVisibility(View.GONE);
        mButtonLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showLoadingStatus() {
        mButtonLayout.setVisibility(View.GONE);
        mMessageLayout.setVisibility(View.GONE);
    }

    @Override
    protected void getRecommendList() {

    }

    @Override
    protected void showButtonByData(Map<String, String> clickDataInfoMap) {
        mUnReadView.setVisibility(View.GONE);
        mBottomButtonParent.setVisibility(View.GONE);
        mSmsCenter.setVisibility(View.GONE);
    }

    @Override
    protected void goAskQuery(ResumeViewDetailBean.ToChatInfo toChatInfo) {

    }

    @Override
    protected void refreshDataSource() {
        // Clears fields in place on the loaded bean; null or empty lists are skipped, so a resume
        // without work or education entries is left as it is.
        if (resumeViewDetailBean != null){
            resumeViewDetailBean.portfolio = null;
            if (resumeViewDetailBean.resume != null){
                if (!ListUtils.isEmpty(resumeViewDetailBean.resume.workExpList)){
                    for (ResumeViewDetailBean.WorkExpForm workExp : resumeViewDetailBean.resume.workExpList) {
                        workExp.riskChatGuide = null;
                    }
                }

                if (!ListUtils.isEmpty(resumeViewDetailBean.resume.eduExpList)){
                    for (ResumeViewDetailBean.EduExpForm eduExp : resumeViewDetailBean.resume.eduExpList) {
                        eduExp.riskChatGuide = null;
                    }
                }
            }
        }
    }

    @Override
    protected void privacyResume(ResumeViewDetailResult resumeDetailResult) {
        //简历隐藏
        mStatusView.showError();
        // A non-empty server message replaces the error text, and the status view's button is
        // hidden in both cases.
        if(!TextUtils.isEmpty(resumeDetailResult.msg)){
            mStatusView.setContentTeno(resumeDetailResult.msg);
        }
        mStatusView.showButtonTeno(false);
    }
}
