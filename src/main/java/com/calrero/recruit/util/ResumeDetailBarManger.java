/*
 * Holds the views of a resume detail bar and switches their visibility and icons on request. Views
 * are injected through chained setters that each return this. Every show, hide and reset method
 * checks its view for null first, so a view left unset is skipped without error. Callers wire the
 * views once, then drive the bar through the IResumeDetailBarManger methods and the collect-text
 * and collect-layout helpers.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.inter.IResumeDetailBarManger;

public class ResumeDetailBarManger implements IResumeDetailBarManger {


    /**
     * Every field starts null and is filled only by its setter; the class inflates no layout of
     * its own.
     */
    private ImageView mUserIco;
    private ImageView mMore;
    private ImageView mShare;
    private ImageView mCollect;
    private TextView mCollectText;

    private ImageView mRemark;

    private View mRemarkPoint;

    private View mReport;

    /**
     * Stored and returned, but this class never changes its visibility.
     */
    private View mPopup;

    private LinearLayout mCollectLayout;

    /**
     * mBackCheck is filled only through setBackCheck, and hideAll leaves it as it is.
     */
    private TextView mUserName, mBackCheck;


    @Override
    public void resetAll() {
        // Returns the avatar and name to hidden and the collect icon to its default drawable; the
        // other buttons keep their current visibility.
        if (mUserIco != null) {
            mUserIco.setVisibility(View.GONE);
        }
        if (mUserName != null) {
            mUserName.setVisibility(View.GONE);
        }
        if (mCollect != null) {
            mCollect.setImageResource(R.drawable.recruit_resume_detail_collect);
        }

    }


    /**
     * Hides more, share, remark, the remark dot and collect. Report, back-check, the collect text
     * and layout, the avatar and the name are left untouched.
     */
    public void hideAll() {
        if (mMore != null) {
            mMore.setVisibility(View.GONE);
        }
        if (mShare != null) {
            mShare.setVisibility(View.GONE);
        }
        if (mRemark != null) {
            mRemark.setVisibility(View.GONE);
        }
        if (mRemarkPoint != null) {
            mRemarkPoint.setVisibility(View.GONE);
        }
        if (mCollect != null) {
            mCollect.setVisibility(View.GONE);
        }
    }

    @Override
    public void collect(boolean isFavored) {
        if (mCollect != null) {
            // A favoured resume gets the collected drawable, otherwise a white one; resetAll uses
            // yet another drawable, so collect(false) and resetAll do not look the same.
            mCollect.setImageResource(isFavored ? R.drawable.recruit_resume_detail_collected : R.drawable.recruit_icon_resume_collect_white);
        }
    }


    @Override
    public void showMore(boolean isShow) {
        if (mMore != null) {
            // GONE rather than INVISIBLE, so a hidden icon gives up its space in the bar; every
            // show method here follows this rule.
            mMore.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showShare(boolean isShow) {
        if (mShare != null) {
            mShare.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showCollect(boolean isShow) {
        if (mCollect != null) {
            mCollect.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showRemark(boolean isShow) {
        if (mRemark != null) {
            mRemark.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showRemarkPoint(boolean isShow) {
        if (mRemarkPoint != null) {
            mRemarkPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showReport(boolean isShow) {
        if (mReport != null) {
            mReport.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showBackCheck(boolean isShow) {
        if (mBackCheck != null) {
            mBackCheck.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * May return null when setBackCheck was never called, as may every getter here.
     */
    public TextView getBackCheck() {
        return mBackCheck;
    }

    public ImageView getUserIco() {
        return mUserIco;
    }

    /**
     * Each setter returns this so the views can be wired in one chain, for example new
     * ResumeDetailBarManger().setUserIco(a).setMore(b).
     */
    public ResumeDetailBarManger setUserIco(ImageView mUserIco) {
        this.mUserIco = mUserIco;
        return this;
    }

    public ImageView getMore() {
        return mMore;
    }

    public ResumeDetailBarManger setMore(ImageView mMore) {
        this.mMore = mMore;
        return this;
    }

    public ImageView getShare() {
        return mShare;
    }

    public ResumeDetailBarManger setShare(ImageView mShare) {
        this.mShare = mShare;
        return this;
    }

    public ImageView getCollect() {
        return mCollect;
    }

    public ResumeDetailBarManger setCollect(ImageView mCollect) {
        this.mCollect = mCollect;
        return this;
    }

    public void showCollectText(final String text) {
        // Null or empty text is ignored and the previous label stays, so this method cannot clear
        // the label.
        if (mCollectText != null && !TextUtils.isEmpty(text)) {
            mCollectText.setText(text);
        }
    }

    public TextView getCollectText() {
        return mCollectText;
    }

    public ResumeDetailBarManger setCollectText(TextView mCollectText) {
        this.mCollectText = mCollectText;
        return this;
    }

    public void showCollectLayout(boolean isShow) {
        // The whole collect layout is toggled here, separately from the collect icon that
        // showCollect handles.
        if (mCollectLayout != null) {
            mCollectLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public LinearLayout getCollectLayout() {
        return mCollectLayout;
    }

    public ResumeDetailBarManger setCollectLayout(LinearLayout mCollectLayout) {
        this.mCollectLayout = mCollectLayout;
        return this;
    }

    public TextView getUserName() {
        return mUserName;
    }

    public ResumeDetailBarManger setUserName(TextView mUserName) {
        this.mUserName = mUserName;
        return this;
    }

    public View getReport() {
        return mReport;
    }

    public ResumeDetailBarManger setReport(View mReport) {
        this.mReport = mReport;
        return this;
    }

    public View getPopup() {
        return mPopup;
    }

    public ResumeDetailBarManger setPopup(View mPopup) {
        this.mPopup = mPopup;
        return this;
    }

    public ImageView getRemark() {
        return mRemark;
    }

    public ResumeDetailBarManger setRemark(ImageView mRemark) {
        this.mRemark = mRemark;
        return this;
    }

    public View getRemarkPoint() {
        return mRemarkPoint;
    }

    public ResumeDetailBarManger setRemarkPoint(View mRemarkPoint) {
        this.mRemarkPoint = mRemarkPoint;
        return this;
    }

    /**
     * Like the other setters, it only stores the view and does not change its visibility.
     */
    public ResumeDetailBarManger setBackCheck(TextView mBackCheck) {
        this.mBackCheck = mBackCheck;
        return this;
    }

}
