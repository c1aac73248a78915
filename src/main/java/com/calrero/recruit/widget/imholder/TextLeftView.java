/*
 * Renders an incoming text message bubble. The constructor caches the receiver avatar, name, quote
 * and message views, and updateData fills in basic sender info, top padding and the text. If the
 * message's biz data carries a quote with content, the quote view is shown, prefixed with the
 * quoted user's name when one is found; otherwise it is hidden. Avatar taps go to
 * onReceiverAvatarClick with the original message and user data, and long presses on the text go
 * to the group long-click listener.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.recruit.bean.UserSimpleInfo;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMTextData;
import com.calrero.recruit.bean.model.CiteModel;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.cardview.NoPaddingTextView;

public class TextLeftView extends BaseIMGroupCardView<IMTextData> {

    private CircleImageView mIvReceiverAvatar;
    private TextView mTvReceiverUserName;
    private TextView mTvReceiverCite;
    private NoPaddingTextView mTvMessage;
    private LinearLayout mLlParentContainer;


    public TextLeftView(Context context, View itemView) {
        super(context,itemView);
        mIvReceiverAvatar = (CircleImageView) itemView.findViewById(R.id.iv_receiver_avatar);
        mTvReceiverUserName = (TextView) itemView.findViewById(R.id.tv_receiver_user_name);
        mTvReceiverCite = (TextView) itemView.findViewById(R.id.tv_receiver_cite);
        mTvMessage = (NoPaddingTextView) itemView.findViewById(R.id.tv_message);
        mLlParentContainer = (LinearLayout) itemView.findViewById(R.id.ll_parent_container);
    }

    @Override
    public void updateData(IMTextData data, IMUserInfo userInfo) {
        // User info is stored before showBasicInfoData reads the message's user data for the
        // avatar and name.
        setUserInfoData(data,userInfo);
        showBasicInfoData(data.getIMUserInfoData(),mIvReceiverAvatar, mTvReceiverUserName,data.isShowOneMore(),data.getOriginalMessageData().getChatType());
        setParentTopPadding(mLlParentContainer, data.isShowOneMore());
        renderSendTextUi(data);
    }


    @Override
    public void addClick(final IMTextData imCard, final IChatByCardView iChatByCardView) {
        mIvReceiverAvatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onReceiverAvatarClick(imCard.getOriginalMessageData(),imCard.getIMUserInfoData());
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
                // here.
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
                // then skips the quote step as well.
                Utils.spannableEmoticonFilter(mTvMessage, (String) data.getText());
            }
            else
            {
                mTvMessage.setText("");
            }
            // The biz data is parsed again on every render. A null quote or an empty msgContent
            // hides the quote view.
            final CiteModel.Quote cite = getCite(data);
            if (cite != null && !TextUtils.isEmpty(cite.msgContent)){
                mTvReceiverCite.setVisibility(View.VISIBLE);
                String citeUserName = null;
                String citeNameTxt = null;
                // The name source depends on who is quoted. The current user, matched by IM id,
                // gets the locally stored userNameShow. In a single chat the other user is looked
                // up by IM id, and in a group chat the name carried in the quote is used.
                if (cite.imId != null && cite.imId.equals(IMInfoManager.getInstance().getImId())){
                    // If no basic info is stored, citeUserName stays null and the quote shows its
                    // content alone.
                    UserBasicInfoBean userBasicInfoBean = Global.getUserBasicInfoBean();
                    if (userBasicInfoBean != null){
                        citeUserName = userBasicInfoBean.userNameShow;
                    }
                } else {
                    if (data.isSingleChatType()){
                        UserSimpleInfo userSimpleInfo = LPUtilities.getUserSimpleByImid(cite.imId);
                        if (userSimpleInfo != null){
                            citeUserName = userSimpleInfo.name;
                        }
                    } else {
                        citeUserName = cite.name;
                    }
                }
                citeNameTxt = cite.msgContent;
                if (!TextUtils.isEmpty(citeUserName)){
                    // Example: name "Ann" and content "ok" give "Ann:ok"; an empty or null name
                    // leaves just "ok".
                    citeNameTxt = citeUserName + ":" + citeNameTxt;
                }
                Utils.spannableEmoticonFilter(mTvReceiverCite, citeNameTxt);
            } else {
                // Hiding the view here keeps a quote shown by an earlier updateData call from
                // staying on a message that has none.
                mTvReceiverCite.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private CiteModel.Quote getCite(IMTextData data) {
        // Returns null when the biz data can't be read as a CiteModel or carries no quote.
        CiteModel bizData = (CiteModel) RecruitIMUtils.getBizData(data.getOriginalMessageData(), CiteModel.class);
        if (bizData != null && bizData.quote != null){
            return bizData.quote;
        }

        return null;
    }
}
