/*
 * Binds a multi-type interview list. Rows of view type 1 show only a title. Other rows show the
 * other party's photo, interview time with job name, company, a status label and a divider line.
 * The status label comes from InterViewCodeStatus using the status code and canEvaluate. The label
 * "面试待评价" is drawn in a highlight colour, and all other labels in grey.
 */
package com.calrero.apply.adapter;

import android.content.Context;
import android.view.View;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.InterViewCodeStatus;
import com.calrero.apply.model.InterViewTimeModel;
import com.calrero.apply.model.InterviewCardForm;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.apply.widget.adapter.BaseMultiItemQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.base.widget.CircleImageView;

public class JobInterViewListAdapter extends BaseMultiItemQuickAdapter<InterviewCardForm, BaseViewHolder> {
    private Context mContext;
    private int size;

    @Override
    protected void convert(BaseViewHolder helper, InterviewCardForm item) {
        // View type 1 is the title row; every other type is bound as an interview card.
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_item_title, item.title);
        } else {
            // The context is taken from a bound view each time a card binds.
            mContext = helper.getView(R.id.tv_interview_status).getContext();
            // The photo path is appended directly to the URL prefix from Global.
            String url = Global.sSelvoliaUrlNormal + item.oppsitePhoto;
            ImageLoader.loadImage(mContext, url, ((CircleImageView) helper.getView(R.id.iv_interview)));
            helper.setText(R.id.tv_interview_time, InterViewTimeModel.getInstance().formatTimeForList(item.interviewTime) + " " + item.jobName);
            helper.setText(R.id.tv_user_company, item.compName);
            helper.setText(R.id.tv_interview_status, getInterViewStatus(item));
            // First pass: the last row of mData loses its divider and every other row shows it.
            if (helper.getPosition() == mData.size() - 1) {
                helper.getView(R.id.item_line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.item_line).setVisibility(View.VISIBLE);
            }
            // When size is non-zero, the row at position size also loses its divider. For example,
            // with 5 rows and size 2, rows 2 and 4 have none. Otherwise non-last rows have their
            // divider re-shown.
            if (size != 0 && helper.getPosition() == size) {
                helper.getView(R.id.item_line).setVisibility(View.GONE);
            } else if (helper.getPosition() != mData.size() - 1) {
                helper.getView(R.id.item_line).setVisibility(View.VISIBLE);
            }

            // Computes the status a second time, with a new InterViewCodeStatus, and matches it by
            // its exact label text.
            if (getInterViewStatus(item).equals("面试待评价")) {
                helper.setTextColor(R.id.tv_interview_status, mContext.getResources().getColor(R.color.color_FF805F));
            } else {
                helper.setTextColor(R.id.tv_interview_status, mContext.getResources().getColor(R.color.color_666666));
            }
        }


    }


    /**
     * Builds a new InterViewCodeStatus on each call and maps the status code and canEvaluate flag
     * to a display label.
     */
    public String getInterViewStatus(InterviewCardForm interView) {
        InterViewCodeStatus interViewCodeStatus = new InterViewCodeStatus();
        return interViewCodeStatus.getStatusForApply(interView.interviewStatus, interView.canEvaluate);
    }

    protected JobInterViewListAdapter() {
        super(null);
    }
}
