/*
 * Binds an IM209Data card message into a chat row with a sender header. updateData fills the
 * sender avatar, name, avatar frame and send status through BaseIMGroupCardView helpers, then
 * passes the biz data to setInfo. setInfo fills the card body the same way New209MiddleView does
 * and also sets a fixed body background. Button and link taps go through one shared listener,
 * which reads the card link, button data and message stored during binding. addClick also sends
 * avatar taps to turnToMyPersonPage and status-icon taps to the resend listener when the message
 * failed, wrapping each handler in monitoring and tracking calls.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IM209Data;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * Shares the IM209Data card type and the base-class helpers used for the sender header.
 */
public class New209RightView extends BaseIMGroupCardView<IM209Data> {
    private CircleImageView mIvSenderAvatar;
    private ImageView mIvSenderUserFrame;
    private TextView mTvSenderUserName;
    private ImageView mIvStatus;
    private TextView mTvStatus;
    private LinearLayout mLlBody;
    private TextView mTvDesc;
    private CircleImageView mIvLeftIco;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvLeftButton;
    private TextView mTvRightButton;
    private FrameLayout mFlSenderUserHeadParent;
    private RelativeLayout mRlSenderContent;
    private ImageView mIvTag209;
    private ConstraintLayout mClInfo;
    /**
     * Message last passed to updateData. Its message id is appended to button schemes on tap.
     */
    private IM209Data mData;
    /**
     * Set from bizData.cardLink4Rapp in setInfo and opened as it is, with no innerId, by info-area
     * and content taps.
     */
    private String mSchemeContent;
    /**
     * Button data last accepted by setButton. It is only reassigned when a button with non-empty
     * text arrives.
     */
    private IM209Data.BizButton mLeft;
    private IM209Data.BizButton mRight;

    public New209RightView(Context context, View view) {
        super(context, view);
        mIvSenderAvatar = view.findViewById(R.id.iv_sender_avatar);
        mIvSenderUserFrame = view.findViewById(R.id.iv_sender_user_frame);
        mTvSenderUserName = view.findViewById(R.id.tv_sender_user_name);
        mIvStatus = view.findViewById(R.id.iv_status);
        mTvStatus = view.findViewById(R.id.tv_status);
        mLlBody = view.findViewById(R.id.ll_body);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mIvLeftIco = view.findViewById(R.id.iv_left_ico);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvLeftButton = view.findViewById(R.id.tv_left_button);
        mTvRightButton = view.findViewById(R.id.tv_right_button);
        mFlSenderUserHeadParent = view.findViewById(R.id.fl_sender_user_head_parent);
        mRlSenderContent = view.findViewById(R.id.rl_sender_content);
        mIvTag209 = view.findViewById(R.id.iv_tag_209);
        mClInfo = view.findViewById(R.id.cl_info);
        // mClickListener is already assigned here, because field initializers run after super
        // returns and before the rest of the constructor body. addClick sets the same listener on
        // these views again.
        view.findViewById(R.id.cl_info).setOnClickListener(mClickListener);
        view.findViewById(R.id.tv_content).setOnClickListener(mClickListener);
    }

    @Override
    public void updateData(IM209Data imCard, IMUserInfo userInfo) {
        // The sender header is filled before setInfo. resetTopMarginByAvatarWidgetVisible is
        // passed the frame view after renderAvatarWidgetUi has just updated it, so these two calls
        // keep this order.
        setUserInfoData(imCard,userInfo);
        mData = imCard;
        showBasicInfoData(imCard.getIMUserInfoData(), mIvSenderAvatar, mTvSenderUserName, false, imCard.getOriginalMessageData().getChatType());
        renderAvatarWidgetUi(imCard.getIMUserInfoData().mAvatarWidgetUrl, mIvSenderUserFrame, imCard.isShowOneMore());
        resetTopMarginByAvatarWidgetVisible(mFlSenderUserHeadParent, mRlSenderContent, mIvSenderUserFrame);
        // The status icon and text reflect the message's send state. The status icon's click
        // handler below acts only when that state is FAILED.
        showSendStatusData(imCard, mIvStatus, mTvStatus);
        setInfo((IM209Data.BizData) imCard.getExt().extBody.bizData);
    }

    @Override
    public void addClick(IM209Data imCard, IChatByCardView viewCallBack) {
        mIvSenderAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the whole handler body for the NBS monitoring
                // agent, with the tracking call and the navigation in between.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // tracking failures must not block the click
                }
                turnToMyPersonPage(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // tracking failures must not block the click
                }
                // A resend needs both a resend listener held by the base class and a FAILED
                // status. In any other case the tap does nothing beyond tracking. imCard is the
                // card passed to addClick, captured by this anonymous class.
                if (mChatGroupMessageResendListener != null
                        && imCard.getOriginalMessageData().getMsgStatus() == EMMessage.Status.FAILED) {
                    mChatGroupMessageResendListener.onResendMsg(v, imCard);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // These four views share one listener that dispatches on view id, the same instance the
        // constructor already set on the info area and the content text.
        mTvRightButton.setOnClickListener(mClickListener);
        mTvLeftButton.setOnClickListener(mClickListener);
        mClInfo.setOnClickListener(mClickListener);
        mTvContent.setOnClickListener(mClickListener);
    }
    @Override
    public void addLongClick(IM209Data imCard, IChatByCardView viewCallBack) {
        //no longClick
    }
    private OnMultiClickListener mClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            if (v.getId() == R.id.tv_left_button) {
                if (mLeft == null || TextUtils.isEmpty(mLeft.scheme)) {
                    return;
                }
                String scheme = mLeft.scheme;
                if (TextUtils.isEmpty(scheme)) {
                    return;
                }
                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(scheme + "&innerId=" + mData.getMessageId()));
            } else if (v.getId() == R.id.tv_right_button) {
                if (mRight == null || TextUtils.isEmpty(mRight.scheme)) {
                    return;
                }
                String scheme = mRight.scheme;
                if (TextUtils.isEmpty(scheme)) {
                    return;
                }
                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(scheme + "&innerId=" + mData.getMessageId()));
            } else if (v.getId() == R.id.cl_info) {
                if (TextUtils.isEmpty(mSchemeContent)) {
                    return;
                }
                // The card link opens without the innerId suffix that button schemes get.
                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(mSchemeContent));
            } else if (v.getId() == R.id.tv_content) {
                // only open the link when no text is selected
                if (mTvContent.getSelectionStart() == -1
                        && mTvContent.getSelectionEnd() == -1) {
                    if (TextUtils.isEmpty(mSchemeContent)) {
                        return;
                    }
                    SchemeManager.getInstance().execute(v.getContext(), Uri.parse(mSchemeContent));
                }
            }
        }
    };
    public void setInfo(IM209Data.BizData bizData) {
        // The body background is set again on every bind, so this view always uses this drawable.
        mLlBody.setBackgroundResource(R.drawable.recruit_bg_ccd8f9_4xr6);
        mSchemeContent = bizData.cardLink4Rapp;
        mTvDesc.setText(bizData.cardTitle);
        boolean hasShow = false;
        // hasShow becomes true here when an icon is loaded. asBitmap with dontAnimate gives a
        // still bitmap with no transition.
        if (!TextUtils.isEmpty(bizData.iconUrl)) {
            mIvLeftIco.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .asBitmap()
                    .load(Utils.createImageUrl(bizData.iconUrl))
                    .dontAnimate()
                    .into(mIvLeftIco);
            hasShow = true;
        } else {
            mIvLeftIco.setVisibility(View.GONE);
        }

        // Gravity and padding depend only on whether iconUrl was set. The visibility read here is
        // the one set just above.
        hasShow |= showTitleAndContent(bizData, mIvLeftIco.getVisibility() == View.VISIBLE);

        // The icon is visible only when iconUrl is set, whatever title or content text is shown.
        mIvLeftIco.setVisibility(TextUtils.isEmpty(bizData.iconUrl) ? View.GONE : View.VISIBLE);

        // mainBtn fills the right button and subBtn the left one, following setButton's parameter
        // order.
        setButton(bizData.mainBtn, bizData.subBtn);

        // The tag image follows picUrl alone and is hidden when it is empty.
        if (!TextUtils.isEmpty(bizData.picUrl)) {
            mIvTag209.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .asBitmap()
                    .load(Utils.createImageUrl(bizData.picUrl))
                    .dontAnimate()
                    .into(mIvTag209);
        } else {
            mIvTag209.setVisibility(View.GONE);
        }
    }
    /**
     * Each button is shown only when its data is non-null and its btnText is non-empty. When
     * hidden, the stored field keeps its earlier value.
     */
    void setButton(IM209Data.BizButton right, IM209Data.BizButton left) {
        if (right != null && !TextUtils.isEmpty(right.btnText)) {
            // enable must be exactly the string "true" to enable the button, so null, "TRUE" or
            // "1" leave it disabled and grey.
            if ("true".equals(right.enable)) {
                mTvRightButton.setEnabled(true);
                mTvRightButton.setTextColor(mContext.getResources().getColor(R.color.recruit_color_0058FF));
            } else {
                mTvRightButton.setEnabled(false);
                mTvRightButton.setTextColor(mContext.getResources().getColor(R.color.recruit_color_8B98A9));
            }
            mTvRightButton.setText(right.btnText);
            // Kept for the click handler, which reads its scheme when the right button is tapped.
            mRight = right;
            mTvRightButton.setVisibility(View.VISIBLE);
        } else {
            mTvRightButton.setVisibility(View.GONE);
        }

        if (left != null && !TextUtils.isEmpty(left.btnText)) {
            if ("true".equals(left.enable)) {
                mTvLeftButton.setEnabled(true);
                mTvLeftButton.setTextColor(mContext.getResources().getColor(R.color.color_07132b));
            } else {
                mTvLeftButton.setEnabled(false);
                mTvLeftButton.setTextColor(mContext.getResources().getColor(R.color.recruit_color_8B98A9));
            }
            mTvLeftButton.setText(left.btnText);
            mLeft = left;
            mTvLeftButton.setVisibility(View.VISIBLE);
        } else {
            mTvLeftButton.setVisibility(View.GONE);
        }
    }
    /**
     * Returns true when any text is shown. Example: title "A" with empty content hides the title
     * view and shows "A" in bold in the content view with no top padding. When both are set, the
     * title and content show, with 4dp top padding on the content. When neither is set, both are
     * hidden and it returns false.
     */
    boolean showTitleAndContent(IM209Data.BizData bizData, boolean hasLeftIco) {
        boolean hasTitle = !TextUtils.isEmpty(bizData.title);
        boolean hasContent = !TextUtils.isEmpty(bizData.content);
        if (hasLeftIco) {
            mTvTitle.setGravity(Gravity.START);
            mTvContent.setGravity(Gravity.START);
            mTvTitle.setPadding(SizeUtils.dp2px(8), mTvTitle.getPaddingTop(), mTvTitle.getPaddingRight(), mTvTitle.getPaddingBottom());
            // The content view copies its top, right and bottom padding from the title view. The
            // top value is overwritten below whenever content is shown.
            mTvContent.setPadding(SizeUtils.dp2px(8), mTvTitle.getPaddingTop(), mTvTitle.getPaddingRight(), mTvTitle.getPaddingBottom());
        } else {
            mTvTitle.setGravity(Gravity.CENTER);
            mTvContent.setGravity(Gravity.CENTER);
            mTvTitle.setPadding(0,mTvTitle.getPaddingTop(),mTvTitle.getPaddingRight(),mTvTitle.getPaddingBottom());
            mTvContent.setPadding(0,mTvTitle.getPaddingTop(),mTvTitle.getPaddingRight(),mTvTitle.getPaddingBottom());
        }
        if (hasTitle && hasContent) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(bizData.title);
            mTvContent.setVisibility(View.VISIBLE);
            // The typeface is reset on every bind because an earlier title-only bind may have left
            // the content view bold.
            mTvContent.setTypeface(Typeface.DEFAULT);
            mTvContent.setPadding(mTvContent.getPaddingLeft(), SizeUtils.dp2px(4), mTvContent.getPaddingRight(), mTvContent.getPaddingBottom());
            bizData.attributedFor(mTvContent);
            return true;
        } else {
            mTvTitle.setVisibility(View.GONE);
            // With only one text set, it goes into the content view. A lone title is shown bold
            // there, and lone content comes from bizData.attributedFor.
            if (hasTitle || hasContent) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setPadding(mTvContent.getPaddingLeft(), 0, mTvContent.getPaddingRight(), mTvContent.getPaddingBottom());
                if (hasTitle) {
                    mTvContent.setText(bizData.title);
                    mTvContent.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    mTvContent.setTypeface(Typeface.DEFAULT);
                    bizData.attributedFor(mTvContent);
                }
                return true;
            } else {
                mTvContent.setVisibility(View.GONE);
                return false;
            }
        }
    }
}
