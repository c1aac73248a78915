/*
 * Renders a received card built from a list of modules (images, tip text, title text and link
 * questions) inside an ExpandableHorizontalLinearLayout, with optional left and right buttons
 * below. updateData stores the message in mData, merges the sender info and calls renderUi.
 * renderUi rebuilds the module views from scratch and records the button data in mBizLeftData and
 * mBizRightData. The button and link-question listeners read those fields and mData when tapped,
 * so they act on the message bound last, and each appends its id as innerId to the scheme. The
 * expanded state is read from and written to the message data through mExpandableListener, so it
 * follows the message rather than the holder.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.calrero.commtool.StringUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.ShowImagActivity;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IM210Data;
import com.calrero.recruit.bean.model.item_model.IMItem210CardModel;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.ExpandableHorizontalLinearLayout;
import com.calrero.swift.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Chat210LeftView extends BaseIMGroupCardView<IM210Data> {
    private LinearLayout mLlSolutions;
    private CircleImageView mIvAvatar;
    private TextView mTvOperation;
    private TextView mTvLeftButton;
    private TextView mTvRightButton;
    private ExpandableHorizontalLinearLayout mExpandContainer;

    /**
     * Message from the last updateData. The click handlers and mExpandableListener read it, so
     * updateData must run before any tap or expand callback.
     */
    private IM210Data mData;

    /**
     * Button data from the last setButtons. It may be null, and setButtons then hides that button.
     */
    private IM210Data.BizButton mBizLeftData;
    private IM210Data.BizButton mBizRightData;

    public Chat210LeftView(Context pContext, View itemView) {
        super(pContext, itemView);

        mIvAvatar = itemView.findViewById(R.id.iv_avatar);

        mExpandContainer = itemView.findViewById(R.id.expand_container);
        mTvOperation = itemView.findViewById(R.id.tv_operation);
        mLlSolutions = itemView.findViewById(R.id.ll_solutions);
        // Both buttons are looked up inside mLlSolutions, the row that setButtons shows or hides
        // as a whole.
        mTvLeftButton = mLlSolutions.findViewById(R.id.btn_left);
        mTvRightButton = mLlSolutions.findViewById(R.id.btn_right);
    }

    @Override
    public void updateData(IM210Data pData, IMUserInfo pUserInfo) {
        mData = pData;
        // The sender info is merged before renderUi, so showBasicInfoData sees the merged avatar
        // data.
        setUserInfoData(pData, pUserInfo);

        renderUi(pData);
    }

    @Override
    public void addClick(IM210Data data, IChatByCardView pIChatByCardView) {
        // mBizLeftData is read at tap time, not when the listener is attached, so one listener
        // serves every later bind. The button is GONE whenever that data is null.
        mTvLeftButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View pView) {
                String tScheme = mBizLeftData.scheme;
                if (!StringUtils.isEmpty(tScheme)) {
                    tScheme += "&innerId=" + mData.getMessageId();

                    SchemeManager.getInstance().execute(pView.getContext(),Uri.parse(tScheme));
                }

            }
        });
        mTvRightButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View pView) {
                String tScheme = mBizRightData.scheme;
                if (!StringUtils.isEmpty(tScheme)) {
                    tScheme += "&innerId=" + mData.getMessageId();
                    SchemeManager.getInstance().execute(pView.getContext(),Uri.parse(tScheme));
                }
            }
        });
    }

    @Override
    public void addLongClick(IM210Data item, IChatByCardView pIChatByCardView) {

    }

    public void renderUi(IM210Data pData) {
        // isShowSelf is false, so the avatar is always shown for this card, and passing null for
        // the nickname view skips it.
        showBasicInfoData(pData.getIMUserInfoData(), mIvAvatar, null, false, pData.getOriginalMessageData().getChatType());

        // Reset to GONE on each bind before setBinderView hands this view to the container.
        mTvOperation.setVisibility(View.GONE);
        // The cast requires the ext body's bizData to be an IM210Data.BizData; any other type
        // throws ClassCastException.
        List<IM210Data.BizModule> moduleList = ((IM210Data.BizData)pData.getBizDataBsDataExt().extBody.bizData).moduleList;
        if (!ListUtils.isEmpty(moduleList)) {
            mExpandContainer.setVisibility(View.VISIBLE);
            mExpandContainer.setBinderView(mTvOperation,  mExpandableListener);
            // Earlier module views are removed first, because a reused holder would otherwise
            // stack modules from previous messages.
            mExpandContainer.removeAllViews();
            for (IM210Data.BizModule bizModule : moduleList) {
                // Null entries are skipped. "img" modules go to addModuleImage, and every other
                // type goes to addModuleText, which adds nothing for types it does not handle.
                if (bizModule == null) {
                    continue;
                }
                if ("img".equals(bizModule.moduleType)) {
                    addModuleImage(bizModule);
                } else {
                    addModuleText(bizModule);
                }
            }
            // Asks for a new layout pass after all the children were added.
            mExpandContainer.requestLayout();
        } else {
            mExpandContainer.setVisibility(View.GONE);
        }

        // Buttons are updated on every bind, with or without modules.
        setButtons(((IM210Data.BizData)pData.getBizDataBsDataExt().extBody.bizData).leftBtn, ((IM210Data.BizData)pData.getBizDataBsDataExt().extBody.bizData).rightBtn);
    }

    private void addModuleImage(IM210Data.BizModule bizModel) {
        if (bizModel == null) {
            return;
        }

        // Inflated with no parent, so the XML root's layout params are not applied before addView.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.recruit_view_im_card_210_image, null);
        ImageView imageView = rootView.findViewById(R.id.txt_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the view tag at tap time. Only a non-empty String tag opens
                // ShowImagActivity, with a one-image list and index 0 selected.
                Object object = v.getTag(R.id.data);
                if (object instanceof String) {
                    String url = ((String) object);
                    if (!TextUtils.isEmpty(url)) {
                        url = Utils.createImageUrl(url);
                        Intent showimg = new Intent(v.getContext(), ShowImagActivity.class);
                        List<String> imgs = new ArrayList<>();
                        imgs.add(url);
                        showimg.putExtra("list", (Serializable) imgs);
                        showimg.putExtra("view_mode", 3);
                        showimg.putExtra("selected", 0);
                        v.getContext().startActivity(showimg);
                    }
                }
            }
        });
        String url = Utils.createImageUrl(bizModel.url);
        // The tag is set before the view is added, so the click handler can find the URL.
        imageView.setTag(R.id.data, url);
        mExpandContainer.addView(rootView);
        Glide.with(mContext).asBitmap().load(Utils.createImageUrl(url)).dontAnimate().into(imageView);
    }

    private void addModuleText(IM210Data.BizModule bizModule) {
        View rootView;
        // "tip" modules get styled text through attributedFor, and "txt" modules put msg into the
        // title layout. A "link" module adds one question row per questionList entry inside the
        // loop, which is why that branch returns early. Any other type, or a link with a null
        // questionList, adds nothing.
        if ("tip".equals(bizModule.moduleType)) {
            rootView = LayoutInflater.from(mExpandContainer.getContext()).inflate(R.layout.recruit_view_im_card_210_text, null);
            TextView contentView = rootView.findViewById(R.id.txt_text);
            bizModule.attributedFor(contentView);
        } else if ("txt".equals(bizModule.moduleType)) {
            rootView = LayoutInflater.from(mExpandContainer.getContext()).inflate(R.layout.recruit_view_im_card_210_text_title, null);
            TextView titleTextView = rootView.findViewById(R.id.txt_text);
            titleTextView.setText(bizModule.msg);
        } else {
            if ("link".equals(bizModule.moduleType) && bizModule.questionList != null) {
                for (IMItem210CardModel.BizModuleQuestion question : bizModule.questionList) {
                    rootView = LayoutInflater.from(mExpandContainer.getContext()).inflate(R.layout.recruit_view_im_card_210_question, null);
                    TextView textView = rootView.findViewById(R.id.txt_text);
                    textView.setText(question.msg);
                    // Copied to a final local so the anonymous listener can capture it.
                    final String scheme = question.scheme;
                        // Rows without a scheme are still shown but get no click listener.
                        if (!TextUtils.isEmpty(question.scheme)) {
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // mData is read at tap time, so innerId is the id of the message
                                // bound at that moment.
                                SchemeManager.getInstance().execute(v.getContext(),Uri.parse(scheme + "&innerId=" + mData.getMessageId()));
                            }
                        });
                    }
                    mExpandContainer.addView(rootView);
                }
            }

            return;
        }
        mExpandContainer.addView(rootView);
    }

    /**
     * Each button is shown only when its data is non-null, and takes its text, enabled flag and
     * selected styling from that data. The row is hidden only when both are null. Example: with
     * left data and a null right, the left button shows, the right button is GONE and the row
     * stays visible.
     */
    private void setButtons(IM210Data.BizButton leftBtnData, IM210Data.BizButton rightBtnData) {

        // Text colour and background for the selected state, then for the unselected state, passed
        // to setChecked for each button.
        @ColorInt int recruit_im_selected = Color.parseColor("#085DFF");
        @ColorInt int recruit_im_unselected = Color.parseColor("#617185");
        @DrawableRes int recruit_bg_view_im_selected_default = R.drawable.recruit_bg_view_im_selected_default;
        @DrawableRes int recruit_bg_view_im_selected = R.drawable.recruit_bg_view_im_selected;
        mTvLeftButton.setVisibility(leftBtnData != null ? View.VISIBLE : View.GONE);
        mTvRightButton.setVisibility(rightBtnData != null ? View.VISIBLE : View.GONE);
        // Stored so the click listeners from addClick read the current data when tapped.
        mBizLeftData = leftBtnData;
        mBizRightData = rightBtnData;
        if (leftBtnData != null) {
            setChecked(mTvLeftButton, leftBtnData.selected,
                    recruit_im_selected, recruit_im_unselected,
                    recruit_bg_view_im_selected, recruit_bg_view_im_selected_default);
            mTvLeftButton.setText(leftBtnData.msg);
            mTvLeftButton.setEnabled(leftBtnData.enable);
        }
        if (rightBtnData != null) {
            setChecked(mTvRightButton, rightBtnData.selected,
                    recruit_im_selected, recruit_im_unselected,
                    recruit_bg_view_im_selected, recruit_bg_view_im_selected_default);
            mTvRightButton.setText(rightBtnData.msg);
            mTvRightButton.setEnabled(rightBtnData.enable);
        }

        mLlSolutions.setVisibility((leftBtnData != null || rightBtnData != null) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets colour and background from the same flag, so text and background always agree on the
     * checked state.
     */
    void setChecked(TextView textView, boolean checked, @ColorInt int recruit_im_selected, @ColorInt int recruit_im_unselected, @DrawableRes int recruit_bg_view_im_selected, @DrawableRes int recruit_bg_view_im_selected_default) {
        textView.setTextColor(checked ? recruit_im_selected : recruit_im_unselected);
        textView.setBackgroundResource(checked ? recruit_bg_view_im_selected : recruit_bg_view_im_selected_default);
    }

    /**
     * Links the container's expansion to the bound message: shouldExpanded reads mData.isExpanded,
     * and onExpandable writes the new state back to mData.
     */
    private ExpandableHorizontalLinearLayout.OnExpandableListener mExpandableListener = new ExpandableHorizontalLinearLayout.OnExpandableListener() {
        @Override
        public boolean shouldExpanded() {
            return mData.isExpanded();
        }

        @Override
        public void onExpandable(boolean isExpanded) {
            mData.setExpanded(isExpanded);
        }
    };


}
