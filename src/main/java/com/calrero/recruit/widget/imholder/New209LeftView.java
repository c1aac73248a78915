/*
 * Binds an incoming card message to a chat row, drawing its contents from the BizData inside the
 * message's ext body. updateData keeps the card and calls setInfo, which fills the header text,
 * optional icon, title and content, up to two buttons and an optional tag picture, and records the
 * card link and button data in fields. One shared click listener reads those fields at tap time
 * and runs the matching scheme through SchemeManager, so button, info-block and content taps act
 * on the card bound last.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class  New209LeftView extends BaseIMGroupCardView<IM209Data> {
    private CircleImageView mIvReceiverAvatar;
    private TextView mTvReceiverUserName;

    private LinearLayout mLlBody;
    private TextView mTvDesc;
    private CircleImageView mIvLeftIco;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvLeftButton;
    private TextView mTvRightButton;
    private ImageView mIvTag209;

    /**
     * Button data kept for the click listener: mRight comes from mainBtn and mLeft from subBtn.
     */
    private IM209Data.BizButton mRight;
    private IM209Data.BizButton mLeft;

    /**
     * Card bound last; its message id is appended to button schemes.
     */
    private IM209Data mData;

    /**
     * The card link, opened by taps on the info block and on the content text.
     */
    private String mSchemeContent;
    private ConstraintLayout mClInfo;
    public New209LeftView(Context context, View itemview) {
        super(context, itemview);

        mIvReceiverAvatar = itemview.findViewById(R.id.iv_receiver_avatar);
        mTvReceiverUserName = itemview.findViewById(R.id.tv_receiver_user_name);

        mLlBody = itemview.findViewById(R.id.ll_body);
        mTvDesc = itemview.findViewById(R.id.tv_desc);
        mIvLeftIco = itemview.findViewById(R.id.iv_left_ico);
        mTvTitle = itemview.findViewById(R.id.tv_title);
        mTvContent = itemview.findViewById(R.id.tv_content);
        mTvLeftButton = itemview.findViewById(R.id.tv_left_button);
        mTvRightButton = itemview.findViewById(R.id.tv_right_button);
        mIvTag209 = itemview.findViewById(R.id.iv_tag_209);
        mClInfo = itemview.findViewById(R.id.cl_info);
        // The body background is set once here and is not changed by any bind.
        mLlBody.setBackgroundResource(R.drawable.recruit_bg_eceff4_4xr6);
    }

    @Override
    public void updateData(IM209Data imCard, IMUserInfo userInfo) {
        setUserInfoData(imCard, userInfo);
        mData = imCard;
        showBasicInfoData(imCard.getIMUserInfoData(), mIvReceiverAvatar, mTvReceiverUserName,false,imCard.getOriginalMessageData().getChatType());

        // The cast requires bizData to be an IM209Data.BizData; any other type throws
        // ClassCastException here.
        IM209Data.BizData data = (IM209Data.BizData)imCard.getExt().extBody.bizData;

        setInfo(data);
    }

    @Override
    public void addClick(IM209Data imCard, IChatByCardView imChatView) {
        mTvRightButton.setOnClickListener(mClickListener);
        mTvLeftButton.setOnClickListener(mClickListener);
        mClInfo.setOnClickListener(mClickListener);
        mTvContent.setOnClickListener(mClickListener);
        // The avatar listener captures imCard itself rather than reading mData.
        mIvReceiverAvatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onReceiverAvatarClick(imCard.getOriginalMessageData(),
                        imCard.getIMUserInfoData());
            }
        });
    }

    @Override
    public void addLongClick(IM209Data imCard, IChatByCardView imChatView) {

    }

    /**
     * Dispatches on view id; every branch returns without action when its scheme is empty.
     */
    private OnMultiClickListener mClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            if (v.getId() == R.id.tv_left_button) {
                if (mLeft == null || TextUtils.isEmpty(mLeft.scheme)) {
                    return;
                }
                String path = mLeft.scheme;
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // The message id is appended as another query parameter, for example a scheme
                // ending in ?a=1 with message id 42 becomes ?a=1&innerId=42.
                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(path + "&innerId=" + mData.getMessageId()));
            } else if (v.getId() == R.id.tv_right_button) {
                if (mRight == null || TextUtils.isEmpty(mRight.scheme)) {
                    return;
                }
                String path = mRight.scheme;
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(path + "&innerId=" + mData.getMessageId()));
            } else if (v.getId() == R.id.cl_info) {
                if (TextUtils.isEmpty(mSchemeContent)) {
                    return;
                }
                // The info block opens the card link as stored, with no innerId added.
                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(mSchemeContent));
            } else if (v.getId() == R.id.tv_content) {
                // a text selection in progress must not open the link
                if (mTvContent.getSelectionStart() != -1 || mTvContent.getSelectionEnd() != -1) {
                    return;
                }
                if (TextUtils.isEmpty(mSchemeContent)) {
                    return;
                }
                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(mSchemeContent));
            }
        }
    };

    public void setInfo(IM209Data.BizData data) {
        mSchemeContent = data.cardLink4Rapp;
        mTvDesc.setText(data.cardTitle);
        boolean left = false;
        if (!TextUtils.isEmpty(data.iconUrl)) {
            left = true;
            mIvLeftIco.setVisibility(View.VISIBLE);
            Glide.with(mContext).asBitmap().load(Utils.createImageUrl(data.iconUrl)).dontAnimate().into(mIvLeftIco);
        } else {
            mIvLeftIco.setVisibility(View.GONE);
        }
        // The icon's visibility, just set from the icon URL, picks the alignment and left padding
        // of title and content.
        boolean show = showTitleAndContent(data, mIvLeftIco.getVisibility() == View.VISIBLE);
        // Final rule: the icon view stays visible only if an icon URL exists, so a recycled view
        // never shows an icon that was not loaded for this card.
        mIvLeftIco.setVisibility(left ? View.VISIBLE : View.GONE);
        // Button visibility, text, colour and enabled state are refreshed on every bind.
        setButton(data.mainBtn, data.subBtn);
        // The tag picture follows the same rule as the icon: it is shown and loaded only when
        // picUrl is not empty.
        if (!TextUtils.isEmpty(data.picUrl)) {
            mIvTag209.setVisibility(View.VISIBLE);
            Glide.with(mContext).asBitmap().load(Utils.createImageUrl(data.picUrl)).dontAnimate().into(mIvTag209);
        } else {
            mIvTag209.setVisibility(View.GONE);
        }
    }

    /**
     * mainBtn drives the right view and subBtn the left one; a button with no data or empty text
     * is hidden.
     */
    void setButton(IM209Data.BizButton mainBtn, IM209Data.BizButton subBtn) {
        if (mainBtn != null && !TextUtils.isEmpty(mainBtn.btnText)) {
            // Only the exact string "true" enables the button; null, "false" or "TRUE" disable it
            // and switch it to the disabled colour.
            if ("true".equals(mainBtn.enable)) {
                mTvRightButton.setEnabled(true);
                mTvRightButton.setTextColor(mContext.getResources().getColor(R.color.recruit_color_0058FF));
            } else {
                mTvRightButton.setEnabled(false);
                mTvRightButton.setTextColor(mContext.getResources().getColor(R.color.recruit_color_8B98A9));
            }
            mTvRightButton.setText(mainBtn.btnText);
            // The stored button is what a later tap on the right view launches.
            mRight = mainBtn;
            mTvRightButton.setVisibility(View.VISIBLE);
        } else {
            mTvRightButton.setVisibility(View.GONE);
        }
        // Same rules as above, applied to subBtn and the left view, with its own enabled colour.
        if (subBtn != null && !TextUtils.isEmpty(subBtn.btnText)) {
            if ("true".equals(subBtn.enable)) {
                mTvLeftButton.setEnabled(true);
                mTvLeftButton.setTextColor(mContext.getResources().getColor(R.color.color_07132b));
            } else {
                mTvLeftButton.setEnabled(false);
                mTvLeftButton.setTextColor(mContext.getResources().getColor(R.color.recruit_color_8B98A9));
            }
            mTvLeftButton.setText(subBtn.btnText);
            mLeft = subBtn;
            mTvLeftButton.setVisibility(View.VISIBLE);
        } else {
            mTvLeftButton.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three layouts: when both title and content are present it shows both and
     * returns true; when exactly one is present it shows that one in the content view and returns
     * true; when neither is present it hides both and returns false.
     */
    boolean showTitleAndContent(IM209Data.BizData data, boolean showIcon) {
        boolean titleEmpty = TextUtils.isEmpty(data.title);
        boolean contentEmpty = TextUtils.isEmpty(data.content);
        // With an icon, text is start-aligned with 8dp left padding; without one it is centred
        // with none.
        if (showIcon) {
            mTvTitle.setGravity(Gravity.START);
            mTvContent.setGravity(Gravity.START);
            mTvTitle.setPadding(SizeUtils.dp2px(8), mTvTitle.getPaddingTop(),
                    mTvTitle.getPaddingRight(), mTvTitle.getPaddingBottom());
            // The content view copies the title's top, right and bottom padding here; its top is
            // replaced below whenever it is shown.
            mTvContent.setPadding(SizeUtils.dp2px(8), mTvTitle.getPaddingTop(),
                    mTvTitle.getPaddingRight(), mTvTitle.getPaddingBottom());
        } else {
            mTvTitle.setGravity(Gravity.CENTER);
            mTvContent.setGravity(Gravity.CENTER);
            mTvTitle.setPadding(0, mTvTitle.getPaddingTop(),
                    mTvTitle.getPaddingRight(), mTvTitle.getPaddingBottom());
            mTvContent.setPadding(0, mTvTitle.getPaddingTop(),
                    mTvTitle.getPaddingRight(), mTvTitle.getPaddingBottom());
        }
        if (!titleEmpty && !contentEmpty) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(data.title);

            mTvContent.setVisibility(View.VISIBLE);
            // The typeface is reset because a reused view may still be bold from the title-only
            // case.
            mTvContent.setTypeface(Typeface.DEFAULT);
            mTvContent.setPadding(mTvContent.getPaddingLeft(), SizeUtils.dp2px(4), mTvContent.getPaddingRight(), mTvContent.getPaddingBottom());
            data.attributedFor(mTvContent);
            return true;
        }
        mTvTitle.setVisibility(View.GONE);
        // Example: title "Offer" with empty content puts "Offer" in bold in the content view with
        // 0 top padding and hides the title view.
        if (!titleEmpty || !contentEmpty) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setPadding(mTvContent.getPaddingLeft(), 0, mTvContent.getPaddingRight(), mTvContent.getPaddingBottom());
            if (!titleEmpty) {
                mTvContent.setText(data.title);
                mTvContent.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                mTvContent.setTypeface(Typeface.DEFAULT);
                data.attributedFor(mTvContent);
            }
            return true;
        }
        // With both empty, the title and content views are both hidden.
        mTvContent.setVisibility(View.GONE);
        return false;
    }
}
