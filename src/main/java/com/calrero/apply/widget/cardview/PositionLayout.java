/*
 * A job-position card view that inflates its base layout, fills in the title, salary, corner flag
 * and one row of tag chips from a PositionCardDTO, and greys out cards whose id is in the global
 * read list. Subclasses add their own rows to the extra-info container, which is handed to them
 * during inflation. Optional sections come from ViewStubs and are only inflated when first needed.
 * The "not interested" flow is triggered externally through showHatePopup, which sizes and places
 * a reasons popup relative to this card's position on screen.
 */
package com.calrero.apply.widget.cardview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.fragment.tabhome.MainPositionFragment;
import com.calrero.apply.listener.MainUninterestedListener;
import com.calrero.apply.model.dto.cardViewDTO.PositionCardDTO;
import com.calrero.apply.util.PositionTagUtils;
import com.calrero.apply.widget.JobUninterestedReasonsPopup;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.swift.activity.SwiftActivity;

import java.util.List;

/**
 * 首页-职位-基础布局
 */
public abstract class PositionLayout extends BaseCardView<PositionCardDTO> {
    /**
     * Handed to the subclass's addExtraInfoView during inflation, so subclasses put their extra
     * rows here.
     */
    protected LinearLayout ll_extra_info_container;
    protected TextView tv_position;
    protected TextView tv_salary;
    protected View divider_line;//分割线
    private View lineThin;//细分割线
    protected TextView tv_flag;
    protected TextView companyInfo;
    protected FlowLayout2 tv_marks;
    private ViewStub stub_position_other_info;
    private ViewStub stubApplyInfo;

    /**
     * Stays null until setBasePositionOtherInfoView inflates the stub; the logo, text, hate
     * button, anchor and distance fields are set at the same time.
     */
    private View mPositionOtherInfo;

    private TextView mOtherTextView;
    private ImageView mHateImageView;

    /**
     * Null until initApplyInfoView runs; the non-null check is the only guard against inflating
     * the stub twice.
     */
    private View mStubApplyInfoView;

    private TextView mDistance;
    private TDAvatarLayout mLogoImageView;

    private View mAutor;
    /**
     * Passed into each reasons popup; stays null unless setListener is called first.
     */
    private MainUninterestedListener mListener;

    public PositionLayout(Context mContext) {
        super(mContext);
    }

    public PositionLayout(Context mContext, AttributeSet mAttrs) {
        super(mContext, mAttrs);
    }

    public PositionLayout(Context mContext, PositionCardDTO card) {
        super(mContext, card);
    }

    public PositionLayout(Context mContext, AttributeSet mAttrs, int mDefStyle) {
        super(mContext, mAttrs, mDefStyle);
    }

    @Override
    public void inflateView(LayoutInflater mInflater) {
        mInflater.inflate(R.layout.card_view_position, this);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        companyInfo = (TextView) findViewById(R.id.company_info);
        tv_marks = (FlowLayout2) findViewById(R.id.tv_marks);
        ll_extra_info_container = (LinearLayout) findViewById(R.id.ll_extra_info_container);
        stub_position_other_info = (ViewStub) findViewById(R.id.stub_position_other_info);
        stubApplyInfo = (ViewStub) findViewById(R.id.stub_apply_info);
        divider_line = findViewById(R.id.divider_line);
        tv_flag = (TextView) findViewById(R.id.tv_flag);
        lineThin = findViewById(R.id.divider_line_thin);
        // Runs last so a subclass's addExtraInfoView can already use the fields found above.
        addExtraInfoView(mInflater, ll_extra_info_container);
    }

    @Override
    public void loadViewData(PositionCardDTO card) {
        super.loadViewData(card);
        tv_position.setText(card.position);
        tv_salary.setText(card.salary);
        setTvFlag(card);
        setTvMarks(card);
        setActivated(card);
    }

    /**
     * 判断当前视图是否需要设置成已读效果（灰色）
     */
    private void setActivated(PositionCardDTO card) {
        // The read list stores ids as strings, so the numeric card id is converted before the
        // lookup.
        if (Global.getOldList().contains(String.valueOf(card.id)))
            setActivated(true);
        else setActivated(false);
    }

    /**
     * 职位广告词标签
     */
    private void setTvMarks(PositionCardDTO card) {
        // Clearing first keeps chips from an earlier loadViewData call from adding up.
        tv_marks.removeAllViews();
        tv_marks.setLimitLineCount(1);
        if (card.jobCardTags != null && card.jobCardTags.size() > 0) {//职位广告词
            tv_marks.setVisibility(VISIBLE);
            for (String mCardTag : card.jobCardTags) {
                TextView mTv = BaseUtils.createTextViewForTags(getContext(), mCardTag);
                tv_marks.addView(mTv);
            }
        } else {
            tv_marks.setVisibility(GONE);
        }
    }

    /**
     * 岗位 角标 标签设置
     */
    private void setTvFlag(PositionCardDTO card) {
        PositionTagUtils mPositionTagUtils = new PositionTagUtils();
        // PositionTagUtils decides what tv_flag shows from the rich tag, the local tag and the
        // image base URL.
        mPositionTagUtils.setTag(getContext(), tv_flag, card.richTag, card.localTag, Global.IMG_URL);
    }

    public abstract void addExtraInfoView(LayoutInflater mInflater, LinearLayout mContainer);

    public View getThinLine() {
        return lineThin;
    }

    public void setBasePositionOtherInfoView() {
        // ViewStub.inflate works only once because the stub then leaves its parent, so this check
        // makes repeated calls harmless.
        if (mPositionOtherInfo == null) {
            mPositionOtherInfo = stub_position_other_info.inflate();
            mLogoImageView = mPositionOtherInfo.findViewById(R.id.position_other_info_img);
            mOtherTextView = mPositionOtherInfo.findViewById(R.id.position_other_info_text);
            mHateImageView = mPositionOtherInfo.findViewById(R.id.hate);
            mAutor = mPositionOtherInfo.findViewById(R.id.autor);
            mDistance = mPositionOtherInfo.findViewById(R.id.distance);
        }
    }

    /**
     * 申请记录视图，按需加载
     */
    public void initApplyInfoView() {
        if (mStubApplyInfoView == null)
            mStubApplyInfoView = stubApplyInfo.inflate();
    }

    /**
     * Requires setBasePositionOtherInfoView to have run, because mOtherTextView and mHateImageView
     * exist only in the inflated stub. A null listener hides the hate button instead of clearing
     * its old handler.
     */
    public void setBasePositionOtherInfoData(String info, final OnHateListener listener) {
        mOtherTextView.setText(info);
        if (listener != null) {
            mHateImageView.setVisibility(VISIBLE);
            mHateImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHateClick();
                }
            });
        } else {
            mHateImageView.setVisibility(GONE);
        }
    }

    /**
     * 申请记录
     */
    public void setApplyInfoData(String timeDesc, String iconCode) {
        // Inflates the apply-record stub on first use, so callers need no separate init call.
        initApplyInfoView();
        TextView mTimeTextView = mStubApplyInfoView.findViewById(R.id.timeDesc);
        mTimeTextView.setText(timeDesc);
        TextView mStatusTextView = mStubApplyInfoView.findViewById(R.id.iconCode);
        mStatusTextView.setText(iconCode);
    }

    public void setDistance(String distance) {
        // Does nothing until the other-info stub has been inflated, so calling it early is
        // silently ignored.
        if (mDistance != null) {
            if (!TextUtils.isEmpty(distance)) {
                mDistance.setVisibility(VISIBLE);
                mDistance.setText(distance);
            } else {
                mDistance.setVisibility(GONE);
            }
        }
    }

    public void setHeadImg(String companyLogo, String hydTypeV2) {
        // Inflates the other-info stub on demand, because the logo view exists only there.
        if (mLogoImageView == null) {
            setBasePositionOtherInfoView();
        }
        // An empty or null type hides the frame and shows only the avatar; otherwise the frame is
        // shown and the type is rendered with the logo.
        if (TextUtils.isEmpty(hydTypeV2)) {
            mLogoImageView.goneFrameView();
            mLogoImageView.loadAvatarUI(companyLogo);
        } else {
            mLogoImageView.visibleFrameView();
            mLogoImageView.renderUi(companyLogo, hydTypeV2);
        }
    }

    /**
     * Empty hook that subclasses can override.
     */
    public void setStudentData(String type) {
    }

    /**
     * 显示不感兴趣标识
     */

    public void showHatePopup(long id, String type, int position) {
        // A negative list position means the card has no valid slot, so no popup is shown.
        if (position < 0) return;
        int []location = new int[2];
        getLocationOnScreen(location);
        int dialogY = location[1];
        // The anchor point is the card's top edge on screen plus 40dp.
        int popupHeight = SizeUtils.dp2px(40);
        dialogY += popupHeight;
        int screenHeight = ScreenUtils.getScreenHeight();
        List<NameCodeBean> reasons = MainPositionFragment.getUninterestedReasons(type);
        // Without any reasons there is nothing to list, so the popup is skipped.
        if (reasons == null || reasons.size() <= 0)
            return;
        // Estimates the popup height as 65dp per reason plus 67dp. For example, 4 reasons give
        // 4×65+67 = 327dp, converted to pixels before the comparison.
        int popupSmall = SizeUtils.dp2px(65) * reasons.size() + SizeUtils.dp2px(67);
        // A popup taller than half the screen is centred. It goes on the top activity if there is
        // one, otherwise it is anchored to mAutor with this view's context.
        if (popupSmall > screenHeight / 2) {
            Activity mActivity = SwiftActivity.getTopActivity();
            if (mActivity != null) {
                new JobUninterestedReasonsPopup(mActivity, id, type, 0, position, mListener)
                        .setPopupGravity(Gravity.CENTER).showPopupWindow();
            } else {
                new JobUninterestedReasonsPopup(getContext(), id, type, 0, position, mListener)
                        .setPopupGravity(Gravity.CENTER).showPopupWindow(mAutor);
            }
        } else {
            // If the anchor point is in the lower half, the popup opens above it (direction 1,
            // gravity TOP); otherwise it opens below (direction -1, gravity BOTTOM).
            if (dialogY > screenHeight / 2) {//上
                new JobUninterestedReasonsPopup(getContext(), id, type, 1, position, mListener)
                        .setPopupGravity(Gravity.TOP).showPopupWindow(mAutor);
            } else {//下
                new JobUninterestedReasonsPopup(getContext(), id, type, -1, position, mListener)
                        .setPopupGravity(Gravity.BOTTOM).showPopupWindow(mAutor);
            }

        }


    }

    public void setListener(MainUninterestedListener listener) {
        this.mListener = listener;
    }

    /**
     * 隐藏分割线，显示细分割线
     */
    public void showThinLine() {
        // Both dividers must exist before either is toggled, so a layout missing one leaves both
        // unchanged.
        if (divider_line != null && lineThin != null) {
            divider_line.setVisibility(GONE);
            lineThin.setVisibility(VISIBLE);

        }
    }

    public void setDividerLineGone() {
        if (divider_line != null && lineThin != null) {
            lineThin.setVisibility(GONE);
            divider_line.setVisibility(GONE);
        }

    }

    /**
     * Single callback fired when the hate button set up in setBasePositionOtherInfoData is
     * clicked.
     */
    public interface OnHateListener {
        void onHateClick();
    }


}
