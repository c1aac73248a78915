/*
 * Binds the same résumé-card message type on the sender side of a group chat. Besides the avatar,
 * the name and the card text, it draws the avatar frame, adjusts margins for that frame and shows
 * the send status. A tap on the status icon asks the resend listener to resend, but only for a
 * FAILED message. A tap on the card body opens the résumé, and a long press offers forwarding when
 * the param JSON sets showForwardResume to "1". updateData must run first, because the listeners
 * read the résumé tag and forwarding flag it stores.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.Card203ParamBean;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IM203Data;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.ArrayList;

public class Resume203RightView extends BaseIMGroupCardView<IM203Data> {
    /**
     * Résumé tag stored on each updateData for use when the card is tapped; it stays 0 until the
     * first bind.
     */
    private int mResumeViewModelTag;
    private CircleImageView mIvSenderAvatar;
    private ImageView mIvSenderUserFrame;
    private TextView mTvSenderUserName;
    private ImageView mIvStatus;
    private TextView mTvStatus;
    private TextView mTvDesc;
    private ImageView mIcon;
    private TextView mTitle;
    private TextView mContent;
    private LinearLayout mLlBody;
    /**
     * Forwarding flag set by setInfo and read by the long-press handler at press time.
     */
    private String mShowForwardResume;
    private FrameLayout mFlSenderUserHeadParent;
    private RelativeLayout mRlSenderContent;

    public Resume203RightView(Context context, View view) {
        super(context, view);
        mIvSenderAvatar = view.findViewById(R.id.iv_sender_avatar);
        mIvSenderUserFrame = view.findViewById(R.id.iv_sender_user_frame);
        mTvSenderUserName = view.findViewById(R.id.tv_sender_user_name);
        mIvStatus = view.findViewById(R.id.iv_status);
        mTvStatus = view.findViewById(R.id.tv_status);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mIcon = view.findViewById(R.id.left_ico);
        mTitle = view.findViewById(R.id.title);
        mContent = view.findViewById(R.id.content);
        mLlBody = view.findViewById(R.id.ll_body);
        mFlSenderUserHeadParent = view.findViewById(R.id.fl_sender_user_head_parent);
        mRlSenderContent = view.findViewById(R.id.rl_sender_content);
    }


    @Override
    public void updateData(IM203Data data, IMUserInfo userInfo) {
        // Read at bind time only; later changes to the manager's tag reach this view only after it
        // is bound again.
        mResumeViewModelTag = RecruitResumeManager.getInstance().getResumeTag();
        setUserInfoData(data, userInfo);
        showBasicInfoData(data.getIMUserInfoData(), mIvSenderAvatar, mTvSenderUserName, false, data.getOriginalMessageData().getChatType());
        // Frame rendering runs before the margin reset on the next line, because that reset takes
        // the frame view and so should see it as updated for this message rather than as left by
        // the previous bind.
        renderAvatarWidgetUi(data.getIMUserInfoData().mAvatarWidgetUrl, mIvSenderUserFrame,data.isShowOneMore());
        resetTopMarginByAvatarWidgetVisible(mFlSenderUserHeadParent, mRlSenderContent, mIvSenderUserFrame);
        // Fills the status icon and text; the icon's click handler acts only when the message is
        // in FAILED state.
        showSendStatusData(data, mIvStatus, mTvStatus);
        setInfo(data.getExt().extBody.bizData);
    }

    @Override
    public void addClick(IM203Data imCard, IChatByCardView iChatByCardView) {
        mIvSenderAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping your own avatar goes to turnToMyPersonPage instead of the
                // receiver-avatar handler.
                turnToMyPersonPage(v);
            }
        });
        mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend fires only when a listener is set and the original message status is
                // FAILED; taps in any other state are ignored.
                if (null != mChatGroupMessageResendListener && imCard.getOriginalMessageData().getMsgStatus() == EMMessage.Status.FAILED) {
                    mChatGroupMessageResendListener.onResendMsg(v, imCard);
                }
            }
        });
        mLlBody.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Each link of the ext chain is checked first, so missing ext data makes the tap a
                // no-op instead of an exception.
                if (imCard != null && imCard.getExt() != null && imCard.getExt().extBody != null
                        && imCard.getExt().extBody.bizData != null) {
                    Card203ParamBean param = GsonUtils.jsonToBean(imCard.getExt().extBody.bizData.param, Card203ParamBean.class);
                    // Unparseable param JSON gives null, and nothing opens.
                    if (param != null) {
                        toResumeDetailFragment(param);
                    }
                }
            }
        });
    }

    @Override
    public void addLongClick(IM203Data imCard, IChatByCardView iChatByCardView) {
        mLlBody.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the exact flag value "1" plus a registered listener triggers forwarding;
                // null, empty or other values do nothing.
                if (null != mChatGroupResumeCardItemLongClickListener && !TextUtils.isEmpty(mShowForwardResume) && "1".equals(mShowForwardResume)) {
                    mChatGroupResumeCardItemLongClickListener.onLongClick(mLlBody, imCard);
                }
                // Always returns true so the long press is consumed and no click follows it.
                return true;
            }
        });
    }

    /**
     * If the param JSON does not parse, mShowForwardResume is cleared, so forwarding is not
     * offered.
     */
    public void setInfo(IM203Data.BizData resume203CardBean){
        Card203ParamBean card203ParamBean = GsonUtils.jsonToBean(resume203CardBean.param, Card203ParamBean.class);
        // Clearing first matters because the field persists across calls; without it, a failed
        // parse would keep the flag from the previous setInfo.
        mShowForwardResume = null;
        if (card203ParamBean != null) {
            mShowForwardResume = card203ParamBean.showForwardResume;
        }
        // Background and texts are set on every call, so all card content is replaced on each
        // bind.
        mLlBody.setBackgroundResource(R.drawable.recruit_bg_ccd8f9_4xr6);
        mTvDesc.setText(resume203CardBean.cardTitle);
        // createImageUrl builds the final URL; dontAnimate shows the bitmap without Glide's
        // transition.
        Glide.with(mContext).asBitmap().load(Utils.createImageUrl(resume203CardBean.iconUrl)).dontAnimate().into(mIcon);
        mTitle.setText(resume203CardBean.title);
        mContent.setText(resume203CardBean.content);
    }

    /**
     * Wraps the param in a single ResumeCardBean list and opens it at index 0.
     */
    private void toResumeDetailFragment(Card203ParamBean card203ParamBean) {
        ArrayList<ResumeCardBean> resumeCardBeans = new ArrayList<>();
        ResumeCardBean resumeCardBean = new ResumeCardBean();
        resumeCardBean.param.resId = card203ParamBean.encodeResId;
        resumeCardBean.param.usercId = card203ParamBean.userId;
        // viewScene "3", refer "6", an empty jobKind and jobId 0 are constants; the ids, share id,
        // bsInfo and bsSource come from the param.
        resumeCardBean.param.viewScene = "3";
        resumeCardBean.param.sceneId = card203ParamBean.colleagueShareId;
        resumeCardBean.param.bsData = new ResumeDetailParam.BsDataForm();
        resumeCardBean.param.bsData.jobKind = "";
        resumeCardBean.param.bsData.jobId = 0L;
        resumeCardBean.param.bsData.bsInfo = card203ParamBean.bsInfo;
        resumeCardBean.param.bsData.bsSource = card203ParamBean.bsSource;
        resumeCardBean.refer = "6";
        resumeCardBeans.add(resumeCardBean);
        // Uses whatever tag the last updateData stored, or 0 if none has run.
        ResumeManager resumeManager = new ResumeManager.Builder().tag(mResumeViewModelTag).index(0).addAll(resumeCardBeans).build();
        resumeManager.toResume(mContext);
    }
}
