/*
 * Binds an IM209Data card message into a chat row that has no sender avatar or send status.
 * updateData stores the message and passes its biz data to setInfo, which fills the header text,
 * an optional left icon, the title and content block, up to two action buttons and an optional tag
 * image. setInfo and setButton store the card link and button objects in fields. The one shared
 * click listener reads those fields later, so a tap acts on whatever the last updateData call left
 * there. Button taps open the button's scheme with the message id appended, and taps on the info
 * area or the content text open the card link.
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

/**
 * The generic argument ties this view to IM209Data, so updateData, addClick and addLongClick all
 * receive that card type.
 */
public class New209MiddleView extends BaseIMGroupCardView<IM209Data> {
    private LinearLayout mLlBody;
    private TextView mTvDesc;
    private CircleImageView mIvLeftIco;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvLeftButton;
    private TextView mTvRightButton;
    private ImageView mIvTag209;
    private ConstraintLayout mClInfo;
    /**
     * Set from bizData.cardLink4Rapp in setInfo. Taps on the info area and the content text open
     * it as it is, without adding the message id.
     */
    private String mSchemeContent;
    /**
     * Button data last accepted by setButton. It is only reassigned when a button with non-empty
     * text arrives, and the click handler reads its scheme.
     */
    private IM209Data.BizButton mLeft;
    private IM209Data.BizButton mRight;
    /**
     * Message last passed to updateData. Its message id is appended to button schemes when a
     * button is tapped.
     */
    private IM209Data mData;

    public New209MiddleView(Context context, View view) {
        super(context, view);
        mLlBody = view.findViewById(R.id.ll_body);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mIvLeftIco = view.findViewById(R.id.iv_left_ico);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvLeftButton = view.findViewById(R.id.tv_left_button);
        mTvRightButton = view.findViewById(R.id.tv_right_button);
        mIvTag209 = view.findViewById(R.id.iv_tag_209);
        mClInfo = view.findViewById(R.id.cl_info);
    }

    @Override
    public void updateData(IM209Data imCard, IMUserInfo userInfo) {
        // Stored before setInfo runs so the click listener can read the message id later.
        mData = imCard;
        // The cast requires the ext body's bizData to be an IM209Data.BizData. Any other runtime
        // type throws ClassCastException here.
        setInfo((IM209Data.BizData) imCard.getExt().extBody.bizData);
    }

    @Override
    public void addClick(IM209Data imCard, IChatByCardView viewCallBack) {
        // All four views share one listener, which tells them apart by view id.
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
                // The card link is parsed without the innerId suffix that button schemes get.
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
        // Stored first so the listener always reads the link of the card bound most recently.
        mSchemeContent = bizData.cardLink4Rapp;
        mTvDesc.setText(bizData.cardTitle);
        // Becomes true when the icon is loaded, or when showTitleAndContent reports that some text
        // is shown.
        boolean hasShow = false;
        if (!TextUtils.isEmpty(bizData.iconUrl)) {
            mIvLeftIco.setVisibility(View.VISIBLE);
            // asBitmap with dontAnimate loads a still bitmap with no transition, so an animated
            // source shows as a single frame.
            Glide.with(mContext)
                    .asBitmap()
                    .load(Utils.createImageUrl(bizData.iconUrl))
                    .dontAnimate()
                    .into(mIvLeftIco);
            hasShow = true;
        } else {
            mIvLeftIco.setVisibility(View.GONE);
        }
        // The visibility read here was set just above, so it means iconUrl is non-empty. That
        // picks start-aligned text with an 8dp left inset, or centered text with no inset.
        hasShow |= showTitleAndContent(bizData, mIvLeftIco.getVisibility() == View.VISIBLE);
        // The icon ends up visible only when iconUrl is set, so a recycled view never shows an
        // icon that was not loaded for this card.
        mIvLeftIco.setVisibility(hasShow && !TextUtils.isEmpty(bizData.iconUrl) ? View.VISIBLE : View.GONE);
        // mainBtn goes to the right button and subBtn to the left one, following setButton's
        // parameter order.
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
            // Here the content text comes from bizData.attributedFor rather than from setText.
            bizData.attributedFor(mTvContent);
            return true;
        } else {
            mTvTitle.setVisibility(View.GONE);
            // With only one text set, it goes into the content view, so a lone title still sits in
            // that view's position.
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
