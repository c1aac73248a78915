/*
 * Provides the shared binding helpers for chat message card holders in a RecyclerView. Subclasses
 * implement updateData, addClick and addLongClick, and call the helpers here to do several jobs:
 * merge sender info into the message data, show or hide the avatar and nickname, set margins and
 * padding, and keep the send status in sync. The long-click, resend, rollback, common-words and
 * encode-check listeners come in through public setters and are kept in protected fields for
 * subclasses. mSendStatusData records the message last bound for send status, so a change listener
 * left on an earlier message stops writing into this holder's views once the holder is reused. The
 * click helpers lead to a scheme, a web page or the resume screen.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMBaseData;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMSystemNotificationData;
import com.calrero.recruit.bean.imdata.IMUserInfoData;
import com.calrero.recruit.inter.im.ChatGroupImageItemLongClickListener;
import com.calrero.recruit.inter.im.ChatGroupResumeCardItemLongClickListener;
import com.calrero.recruit.inter.im.ChatGroupTextItemLongClickListener;
import com.calrero.recruit.inter.im.ChatGroupVoiceItemLongClickListener;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.imwapper.ui.listener.IChatMessageResendListener;
import com.calrero.recruit.util.imwapper.ui.listener.ILPChatRollbackListener;
import com.calrero.recruit.util.imwapper.ui.listener.ILPChatSendCommonWordsListener;
import com.calrero.recruit.util.imwapper.ui.listener.ILPIMMessageCheckEncodeNum;
import com.calrero.recruit.util.imwapper.util.LPIMUISendCellUtils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.swift.emchat.listener.LPEMMessageChangeListener;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMMessage;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础渲染类
 *
 * @param <T> 指定的数据类型
 */
public abstract class BaseIMCardView<T extends IMCard> extends RecyclerView.ViewHolder {

    /**
     * No listener field is read in this class; each one is filled only by its public setter below,
     * for subclasses to use.
     */
    protected IChatMessageResendListener mChatGroupMessageResendListener;

    protected ChatGroupVoiceItemLongClickListener mChatGroupVoiceItemLongClickListener;
    protected ChatGroupImageItemLongClickListener mChatGroupImageItemLongClickListener;
    protected ChatGroupTextItemLongClickListener mChatGroupTextItemLongClickListener;
    protected ILPChatRollbackListener mLPChatGroupRollbackListener;
    protected ChatGroupResumeCardItemLongClickListener mChatGroupResumeCardItemLongClickListener;

    protected ILPChatSendCommonWordsListener mILPChatSendCommonWordsListener;
    protected ILPIMMessageCheckEncodeNum mILPIMMessageCheckEncodeNum;

    /**
     * Context from the constructor. Glide loads, scheme execution and the web page launch use it,
     * while onReceiverAvatarClick uses the item view's context instead.
     */
    protected Context mContext;

    /**
     * The message last passed to showSendStatusData. The change listener compares against it by
     * identity to drop callbacks from messages this holder no longer shows.
     */
    private IMBaseData mSendStatusData;

    public BaseIMCardView(Context pContext, View itemView) {
        super(itemView);
        this.mContext = pContext;
    }

    /**
     * Copies user name, display name, avatar URL and user id from pUserInfo onto the
     * IMUserInfoData held by pBaseData. A null pUserInfo leaves the data as it was, so values from
     * an earlier merge stay.
     */
    public void setUserInfoData(IMBaseData pBaseData, IMUserInfo pUserInfo) {
        if (pUserInfo != null) {
            IMUserInfoData tIMUserInfoData = pBaseData.getIMUserInfoData();
            tIMUserInfoData.setUserName(pUserInfo.userName);
            tIMUserInfoData.setUserNameShow(pUserInfo.userNameShow);
            tIMUserInfoData.setAvatarUrl(pUserInfo.userIcon);
            tIMUserInfoData.setUserId(pUserInfo.userId);

            // The edited info is set back on pBaseData, so the update holds whether or not the
            // getter returned a copy.
            pBaseData.setIMUserInfoData(tIMUserInfoData);
        }
    }

    /**
     * For the sender's own messages (isShowSelf true), both avatar and nickname are hidden. For
     * others' messages the avatar is shown, and the nickname only in GROUP chats; any other chat
     * type always hides the nickname. Example: a GROUP message from someone else shows both views,
     * while the same message in a single chat shows only the avatar. A null view is skipped.
     */
    public void showBasicInfoData(IMUserInfoData pData, CircleImageView pIvAvatar, TextView pTvNick, boolean isShowSelf, ChatType pChatType) {
        if (pIvAvatar != null) {
            if (isShowSelf) {
                pIvAvatar.setVisibility(View.GONE);
            } else {
                pIvAvatar.setVisibility(View.VISIBLE);
                ViewUtils.handleAvatar(pData, pIvAvatar);
            }
        }
        if (pTvNick != null) {
            if (pChatType == ChatType.GROUP) {
                if (isShowSelf) {
                    pTvNick.setVisibility(View.GONE);
                } else {
                    pTvNick.setVisibility(View.VISIBLE);
                    pTvNick.setText(pData.getUserNameShow());
                }
            } else {
                pTvNick.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param isShowSelf true=发送者  false=接收者
     */
    public void renderAvatarWidgetUi(String pImageUrl, ImageView pIvAvatar, boolean isShowSelf) {
        // On the receiver side a null URL hides the avatar and clears its bitmap, so a recycled
        // view does not keep the previous image. Any non-null URL, even an empty one, goes to
        // Glide.
        if (pIvAvatar != null) {
            if (isShowSelf) {
                pIvAvatar.setVisibility(View.GONE);
            } else if (pImageUrl != null) {
                pIvAvatar.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(pImageUrl).into(pIvAvatar);
            } else {
                pIvAvatar.setVisibility(View.GONE);
                pIvAvatar.setImageBitmap(null);
            }
        }
    }

    /**
     * 根据Avatar是否可见调整上边距
     *
     * @param pParentLayout 父布局
     * @param pTitleLayout  标题栏布局
     * @param pIvAvatar     Avatar
     */
    public void resetTopMarginByAvatarWidgetVisible(FrameLayout pParentLayout, RelativeLayout pTitleLayout, ImageView pIvAvatar) {
        // Both casts require the two views to sit in a RelativeLayout; any other parent's params
        // type throws ClassCastException here.
        RelativeLayout.LayoutParams tParentParams = (RelativeLayout.LayoutParams) pParentLayout.getLayoutParams();
        RelativeLayout.LayoutParams tTitleParams = (RelativeLayout.LayoutParams) pTitleLayout.getLayoutParams();

        // With the avatar visible, both top margins become 5dp converted to pixels; with it hidden
        // or invisible, both become 0.
        if (pIvAvatar.getVisibility() == View.VISIBLE) {
            tParentParams.topMargin = SizeUtils.dp2px(5);
            tTitleParams.topMargin = SizeUtils.dp2px(5);
        } else {
            tParentParams.topMargin = 0;
            tTitleParams.topMargin = 0;
        }

        // Setting the params back is what applies the changed margins to the layout.
        pParentLayout.setLayoutParams(tParentParams);
        pTitleLayout.setLayoutParams(tTitleParams);
    }

    public void setParentTopPadding(ViewGroup pParentViewGroup, boolean pHasTopSpace) {
        // Only the top padding carries a value, and left, right and bottom are reset to 0.
        // pHasTopSpace true gives 6dp; false gives 16dp.
        pParentViewGroup.setPadding(0, SizeUtils.dp2px(pHasTopSpace ? 6 : 16), 0, 0);
    }

    public void showSendStatusData(final IMBaseData pData, final ImageView pIvSenderResend, final TextView pTvSenderStatus) {
        /**
         * 刷新发送状态，并在消息变化时再次刷新
         */
        LPIMUISendCellUtils.refreshUiWithSendStatus(pIvSenderResend, pTvSenderStatus, pData.getOriginalMessageData().getChatType(), pData.getOriginalMessageData());
        // This must be stored before the listener is attached, so the identity check inside the
        // listener matches this message.
        mSendStatusData = pData;
        // The listener keeps these two views and reads the message again on each change, so a
        // status that changes after the bind is still shown while this holder shows the message.
        pData.setChangeListener(new LPEMMessageChangeListener() {
            @Override
            public void onMessageChange() {
                // If the holder has since been bound to another message, callbacks from this one
                // are ignored. Otherwise they would overwrite views that now show a different
                // message.
                if (mSendStatusData != pData) {
                    return;
                }
                LPIMUISendCellUtils.refreshUiWithSendStatus(pIvSenderResend, pTvSenderStatus, pData.getOriginalMessageData().getChatType(), pData.getOriginalMessageData());
            }
        });
    }

    /**
     * Returns without logging when the notification, its message or the payload extension is null.
     * Otherwise it logs a click event with the full text (when present), the highlighted text and
     * the message id. It then reads extBody.bizType and extBody.bizData.clickScheme, and runs the
     * scheme only when bizType equals "1" and the scheme is non-empty. A missing key throws
     * JSONException, which is caught and printed, so no navigation happens.
     */
    protected void turnToOutLink(IMSystemNotificationData data) {
        if (data == null || data.getOriginalMessageData() == null || data.getOriginalMessageData().getPayLoadExt() == null) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            if (data.getContentAttributedText() != null) {
                map.put("all_text", data.getContentAttributedText().toString());
            }
            map.put("blue_text", data.getHighLightText());
            map.put("message_id", String.valueOf(data.getMessageId()));
            // The event is sent before any JSON is read, so it is logged even when the payload
            // lacks the keys below.
            LPTLogManager.getInstance().sendTlogC("", "", "C000212276", map);

            JSONObject jsonObject = data.getOriginalMessageData().getPayLoadExt();
            jsonObject = jsonObject.getJSONObject("extBody");
            String bizType = jsonObject.getString("bizType");
            JSONObject bizData = jsonObject.getJSONObject("bizData");
            String clickScheme = bizData.getString("clickScheme");
            if (TextUtils.equals("1", bizType) && !TextUtils.isEmpty(clickScheme)) {
                SchemeManager.getInstance().execute(mContext,Uri.parse(clickScheme));
            }
        } catch (JSONException pJSONException) {
            pJSONException.printStackTrace();
        }
    }

    /**
     * A click that ViewUtils.isFastClick reports as too fast is dropped; otherwise the personal
     * page opens in the common web view.
     */
    protected void turnToMyPersonPage(View view) {
        if(ViewUtils.isFastClick(view)){
            return;
        }
        CommonWebViewActivity.startActivity(mContext, ConstantValueH5.PERSONAL_PAGE);
    }

    /**
     * 接收方头像点击，单聊时打开对方简历
     */
    public void onReceiverAvatarClick(EMMessage pOriginalMessageData, IMUserInfoData pIMUserInfoData){
        // Only SINGLE chats with non-null user info open a resume; other chat types or null info
        // do nothing. A one-item list holds this user's name and id, with an empty job kind and
        // job id 0. It is opened at index 0 under the shared recruit resume tag.
        if (pOriginalMessageData.getChatType() == ChatType.SINGLE && pIMUserInfoData != null) {
            ArrayList<ResumeCardBean> listData = new ArrayList<>();
            ResumeCardBean tResumeCardBean = new ResumeCardBean();
            tResumeCardBean.refer = "6";
            // String.valueOf turns a null name into the text "null" instead of throwing.
            tResumeCardBean.userName = String.valueOf(pIMUserInfoData.getUserName());
            tResumeCardBean.param.usercId = pIMUserInfoData.getUserId();
            tResumeCardBean.param.viewScene = "3";
            tResumeCardBean.param.bsData = new ResumeDetailParam.BsDataForm();
            tResumeCardBean.param.bsData.jobKind = "";
            tResumeCardBean.param.bsData.jobId = 0L;

            listData.add(tResumeCardBean);

            // The item view's context starts the resume screen here, not mContext.
            new ResumeManager.Builder()
                    .tag(RecruitResumeManager.getInstance().getResumeTag())
                    .index(0)
                    .addAll(listData)
                    .build()
                    .toResume(itemView.getContext());
        }
    }

    public void setChatGroupTextItemLongClickListener(ChatGroupTextItemLongClickListener pChatGroupTextItemLongClickListener) {
        this.mChatGroupTextItemLongClickListener = pChatGroupTextItemLongClickListener;
    }

    public void setChatGroupMessageResendListener(IChatMessageResendListener pChatGroupMessageResendListener) {
        this.mChatGroupMessageResendListener = pChatGroupMessageResendListener;
    }

    public void setChatGroupImageItemLongClickListener(ChatGroupImageItemLongClickListener pChatGroupImageItemLongClickListener) {
        this.mChatGroupImageItemLongClickListener = pChatGroupImageItemLongClickListener;
    }

    public void setChatGroupVoiceItemLongClickListener(ChatGroupVoiceItemLongClickListener pChatGroupVoiceItemLongClickListener) {
        this.mChatGroupVoiceItemLongClickListener = pChatGroupVoiceItemLongClickListener;
    }

    public void setLPChatGroupRollbackListener(ILPChatRollbackListener pLPChatRollbackListener) {
        this.mLPChatGroupRollbackListener = pLPChatRollbackListener;
    }

    public void setChatGroupResumeCardItemLongClickListener(ChatGroupResumeCardItemLongClickListener pChatGroupResumeCardItemLongClickListener) {
        this.mChatGroupResumeCardItemLongClickListener = pChatGroupResumeCardItemLongClickListener;
    }

    public void setLPChatSendCommonWordsListener(ILPChatSendCommonWordsListener pILPChatSendCommonWordsListener) {
        this.mILPChatSendCommonWordsListener = pILPChatSendCommonWordsListener;
    }

    public void setLPIMMessageCheckEncodeNum(ILPIMMessageCheckEncodeNum pILPIMMessageCheckEncodeNum) {
        this.mILPIMMessageCheckEncodeNum = pILPIMMessageCheckEncodeNum;
    }

    /**
     * Called on each bind. Implementations fill the holder's views from item and may merge
     * pUserInfo into it through setUserInfoData.
     */
    public abstract void updateData(T item, IMUserInfo pUserInfo);

    /**
     * Attaches tap handlers for item; pIChatByCardView is handed to the implementation as is.
     */
    public abstract void addClick(T item, IChatByCardView pIChatByCardView);

    /**
     * Attaches long-press handlers for item; implementations may leave it empty.
     */
    public abstract void addLongClick(final T item, final IChatByCardView pIChatByCardView);
}
