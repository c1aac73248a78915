/*
 * Shows a job detail card inside the share dialog and exposes the card's size for image capture.
 * setShareData must be called before the view is created, because onCreateView fills the card from
 * that data only once. Afterwards, getViewSize copies the card's current width and height into the
 * public mWidth and mHeight for the caller to read.
 */
package com.calrero.recruit.util.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.PositionPosterShareResult;

/**
 * 分享弹窗的"职位详情"页: 预览职位详情卡片. 截图分享时按这一页的大小(mWidth x mHeight)生成图片.
 */
public class ShareJobDetailFragment extends Fragment {

    /**
     * These stay 0 until getViewSize runs after the card has been laid out.
     */
    public int mWidth;
    public int mHeight;

    private PositionPosterShareResult.Data mShareData;
    private View mShareView;

    public void setShareData(PositionPosterShareResult.Data shareData) {
        mShareData = shareData;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recruit_fragment_share_position_detail_view, container, false);
        mShareView = rootView.findViewById(R.id.cl_share_view);
        // Without data or a job card, the layout keeps its default texts.
        if (mShareData != null && mShareData.jobShareCard != null) {
            PositionPosterShareResult.JobShareCardForm card = mShareData.jobShareCard;
            setText(rootView, R.id.tv_company_name, card.recruitCompName);
            setText(rootView, R.id.tv_position_type, card.jobName);
            setText(rootView, R.id.tv_position_salary, card.jobSalary);
            setText(rootView, R.id.tv_position_describe, card.jobDuty);
            setText(rootView, R.id.tv_hr_company, card.userCompany);
        }
        return rootView;
    }

    /**
     * 记下卡片现在的宽高; 页面还没显示时为 0
     */
    public void getViewSize() {
        // Before onCreateView has run, this does nothing and the previous values remain.
        if (mShareView != null) {
            mWidth = mShareView.getWidth();
            mHeight = mShareView.getHeight();
        }
    }

    private void setText(View rootView, int id, String text) {
        TextView textView = rootView.findViewById(id);
        // An empty or null text hides its view instead of leaving a blank row. Nothing in this
        // method makes the view visible again.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }
}
