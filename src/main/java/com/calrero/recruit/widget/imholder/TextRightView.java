/*
 * Renders an outgoing text message bubble with sender avatar, avatar frame, name, send status, an
 * optional quote and the message text. updateData runs the shared steps in a fixed order: store
 * user info, fill basic info, render the frame and re-measure margins from it, set padding, show
 * send status, then render the text and quote. The avatar tap opens the user's own page, the
 * status icon requests a resend only for FAILED messages, and a long press on the text goes to the
 * group long-click listener. Quote names come from the local user's info when the quoted IM id is
 * the current user's, and from the quote itself otherwise.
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

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMTextData;
import com.calrero.recruit.bean.model.CiteModel;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.cardview.NoPaddingTextView;
import com.calrero.swift.emchat.message.EMMessage;

public class TextRightView extends BaseIMGroupCardView<IMTextData> {

    private CircleImageView mIvSenderAvatar;
    private ImageView mIvSenderUserFrame;
    private TextView mTvSenderUserName;
    private ImageView mIvStatus;
    private TextView mTvStatus;
    private TextView mTvSenderCite;
    private NoPaddingTextView mTvMessage;
    private LinearLayout mLlParentContainer;
    private FrameLayout mFlSenderUserHeadParent;
    private RelativeLayout mRlSenderContent;

    public TextRightView(Context context, View itemView) {
        super(context, itemView);
        mIvSenderAvatar = itemView.findViewById(R.id.iv_sender_avatar);
        mIvSenderUserFrame = itemView.findViewById(R.id.iv_sender_user_frame);
        mTvSenderUserName = itemView.findViewById(R.id.tv_sender_user_name);
        mIvStatus = itemView.findViewById(R.id.iv_status);
        mTvStatus = itemView.findViewById(R.id.tv_status);
        mTvSenderCite = itemView.findViewById(R.id.tv_sender_cite);
        mTvMessage = itemView.findViewById(R.id.tv_message);
        mLlParentContainer = itemView.findViewById(R.id.ll_parent_container);
        mFlSenderUserHeadParent = itemView.findViewById(R.id.fl_sender_user_head_parent);
        mRlSenderContent = itemView.findViewById(R.id.rl_sender_content);
    }

    @Override
    public void updateData(IMTextData data, IMUserInfo userInfo) {
        setUserInfoData(data, userInfo);
        showBasicInfoData(data.getIMUserInfoData(),mIvSenderAvatar, mTvSenderUserName,data.isShowOneMore(),data.getOriginalMessageData().getChatType());
        renderAvatarWidgetUi(data.getIMUserInfoData().mAvatarWidgetUrl, mIvSenderUserFrame, data.isShowOneMore());
        // Must follow renderAvatarWidgetUi, because it works from the frame view that call has
        // just set up.
        resetTopMarginByAvatarWidgetVisible(mFlSenderUserHeadParent, mRlSenderContent, mIvSenderUserFrame);
        setParentTopPadding(mLlParentContainer, data.isShowOneMore());
        showSendStatusData(data, mIvStatus, mTvStatus);
        renderSendTextUi(data);
    }

    @Override
    public void addClick(final IMTextData imCard, final IChatByCardView iChatByCardView) {
        mIvSenderAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToMyPersonPage(v);
            }
        });
        mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend fires only when a listener is set and the message status is FAILED. A tap
                // in any other state is ignored.
                if (mChatGroupMessageResendListener != null && imCard.getOriginalMessageData().getMsgStatus() == EMMessage.Status.FAILED){
                    mChatGroupMessageResendListener.onResendMsg(v,imCard);
                }
            }
        });
    }

    @Override
    public void addLongClick(final IMTextData imCard, final IChatByCardView iChatByCardView) {
        mTvMessage.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                if(mChatGroupTextItemLongClickListener!=null)
                {
                    mChatGroupTextItemLongClickListener.onLongClick(mTvMessage,imCard);
                }
                
                // Returns true even when no listener is set, so the long press is always consumed
                // by this view.
                return true;
            }
        });
    }

    private void renderSendTextUi(IMTextData data) {
        try
        {
            // With null or empty text the message view is cleared. The quote is still handled.
            if (!TextUtils.isEmpty(data.getText()))
            {
                // The cast expects getText() to hold a String. Anything else throws, and the catch
                // then skips the quote step too.
                Utils.spannableEmoticonFilter(mTvMessage, (String) data.getText());
            }
            else
            {
                mTvMessage.setText("");
            }
            // A null quote or an empty msgContent hides the quote view, so a quote from an earlier
            // bind does not linger.
            final CiteModel.Quote cite = getCite(data);
            if (cite != null && !TextUtils.isEmpty(cite.msgContent)){
                mTvSenderCite.setVisibility(View.VISIBLE);
                String citeUserName = null;
                String citeNameTxt = null;
                // Unlike the incoming view, there is no single-chat lookup here: any quote not
                // from the current user takes cite.name, which may be empty.
                if (cite.imId != null && cite.imId.equals(IMInfoManager.getInstance().getImId())){
                    UserBasicInfoBean userBasicInfoBean = Global.getUserBasicInfoBean();
                    if (userBasicInfoBean != null){
                        // If no basic info is stored, the name stays null and the quote shows its
                        // content alone.
                        citeUserName = userBasicInfoBean.userNameShow;
                    }
                } else {
                    citeUserName = cite.name;
                }
                citeNameTxt = cite.msgContent;
                if (!TextUtils.isEmpty(citeUserName)){
                    // Example: name "Ann" and content "ok" give "Ann:ok"; an empty or null name
                    // leaves just "ok".
                    citeNameTxt = citeUserName + ":" + citeNameTxt;
                }
                Utils.spannableEmoticonFilter(mTvSenderCite, citeNameTxt);
            } else {
                mTvSenderCite.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private CiteModel.Quote getCite(IMTextData data) {
        // Returns null when the biz data can't be read as a CiteModel or has no quote.
        CiteModel bizData = (CiteModel) RecruitIMUtils.getBizData(data.getOriginalMessageData(), CiteModel.class);
        if (bizData != null && bizData.quote != null){
            return bizData.quote;
        }

        return null;
    }
}
