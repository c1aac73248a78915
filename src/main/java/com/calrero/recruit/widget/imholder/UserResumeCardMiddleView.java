/*
 * Binds a resume card message inside the chat list and opens the full resume when the card is
 * tapped. updateData passes the message's UserResumeBizDataBean to the RecruitUserResumeCardViewV2
 * in the row, and addClick registers a tap listener on that same card view. On tap, the listener
 * turns the clicked bizData into one ResumeCardBean and hands a one-item list to ResumeManager,
 * which opens it at index 0. Long press has no behaviour.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.im.UserResumeBizDataBean;
import com.calrero.recruit.bean.imdata.IMUserResumeData;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.im.RecruitUserResumeCardViewV2;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;

public class UserResumeCardMiddleView extends BaseIMCardView<IMUserResumeData> {
    private RecruitUserResumeCardViewV2 mResumeCardView;
    public UserResumeCardMiddleView(Context context, View itemView) {
        super(context, itemView);
        mResumeCardView = itemView.findViewById(R.id.resume_card_view);
    }

    @Override
    public void updateData(IMUserResumeData imCard, IMUserInfo mUserInfo) {
        showUI(imCard);
    }


    @Override
    public void addClick(IMUserResumeData imCard, IChatByCardView iChatByCardView) {
        mResumeCardView.setCardClickListener(new RecruitUserResumeCardViewV2.OnResumeCardClickListener() {
            @Override
            public void onResumeCardClick(View view, UserResumeBizDataBean bizData) {
                // Any exception thrown while building the bean or opening the resume is caught and
                // only printed, so a failing tap leaves the chat screen unchanged.
                try {

                    ArrayList<ResumeCardBean> resumeCardBeanList = new ArrayList<ResumeCardBean>();

                    ResumeCardBean resumeCardBean = new ResumeCardBean();

                    resumeCardBean.refer = "6";
                    resumeCardBean.userName = bizData.getName();
                    resumeCardBean.param.usercId = bizData.getUserId() ;
                    resumeCardBean.param.viewScene =  "3";
                    // A new BsDataForm is attached before its fields are written below. The job
                    // fields get blank values (empty kind, id 0) rather than staying unset.
                    resumeCardBean.param.bsData = new ResumeDetailParam.BsDataForm();

                    resumeCardBean.param.bsData.jobKind = "";
                    resumeCardBean.param.bsData.jobId = 0L;


                    // Resume kind falls back to "1" when the resume info is absent or its kind is
                    // empty. For example, a null getResumeInfo() yields "1", and the tap goes on
                    // to open the resume.
                    if (bizData.getResumeInfo() != null && !TextUtils.isEmpty(bizData.getResumeInfo().getResumeKind())) {
                        resumeCardBean.resumeKind =bizData.getResumeInfo().getResumeKind() ;
                    } else {
                        resumeCardBean.resumeKind = "1";
                    }

                    // Kind "2" is the deregistered case named by the toast. The user is told, and
                    // the method returns before anything is added to the list or opened.
                    if ("2".equals(resumeCardBean.resumeKind)){//已注销
                        LPToast.normal("该用户已注销，不支持该操作");
                        return;
                    }

                    // bsSource and bsInfo are copied only when they are non-empty, so blank values
                    // leave whatever the new BsDataForm already holds.
                    if (!TextUtils.isEmpty(bizData.getBsSource())) {
                        resumeCardBean.param.bsData.bsSource = bizData.getBsSource();
                    }

                    if (!TextUtils.isEmpty(bizData.getBsInfo())) {
                        resumeCardBean.param.bsData.bsInfo = bizData.getBsInfo();
                    }


                    resumeCardBeanList.add(resumeCardBean);

                    new ResumeManager.Builder().tag(RecruitResumeManager.getInstance().getResumeTag()).index(0).addAll(resumeCardBeanList).build().toResume(mContext);

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }
        });
    }

    @Override
    public void addLongClick(IMUserResumeData imCard, IChatByCardView iChatByCardView) {

    }
        /**
         * Reads the biz bean from the message and lets the card view draw it; a null imCard would
         * throw here.
         */
        public void showUI(IMUserResumeData imCard) {
        UserResumeBizDataBean userResumeBizDataBean  = imCard.getUserResumeBizDataBean();
        mResumeCardView.showUI(userResumeBizDataBean);

    }
}
