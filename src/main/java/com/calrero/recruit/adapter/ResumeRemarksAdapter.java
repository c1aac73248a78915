/*
 * Binds remark entries to list rows. Each row shows the author name and portrait, optional remark
 * text, a time, delete and modify actions, and an assessment tag for one comment type. The date is
 * constrained below whichever text view is visible above it. The delete and modify taps are
 * registered as child clicks, so the hosting list's item-child listener receives them.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.ResumeRemarksResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.uicomponent.widget.tag.LPTenoManagementTagTextview;

public class ResumeRemarksAdapter extends BaseQuickAdapter<ResumeRemarksResult.ResumeRemarkBean, BaseViewHolder> {
    private Context mContext;
    public ResumeRemarksAdapter(Context context) {
        super(R.layout.recruit_item_resume_remarks);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeRemarksResult.ResumeRemarkBean bean) {
        helper.setText(R.id.tv_name, bean.name);
        TextView tvRemark = helper.getView(R.id.tv_remark);
        TextView tvDate = helper.getView(R.id.tv_date);
        // The date's top constraint is switched: it sits under the remark when there is text, or
        // directly under the name when the remark is hidden. setLayoutParams below applies the
        // change.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvDate.getLayoutParams();

        if (TextUtils.isEmpty(bean.context)) {
            tvRemark.setVisibility(View.GONE);
            params.topToBottom = R.id.tv_name;
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(bean.context);
            params.topToBottom = R.id.tv_remark;
        }

        tvDate.setLayoutParams(params);
        tvDate.setText(bean.modifyTime);
        // The visibility of both the delete and the modify view follows bean.userSelf.
        helper.setGone(R.id.tv_delete, bean.userSelf);
        helper.setGone(R.id.tv_modify, bean.userSelf);

        ImageView ivPortrait=helper.getView(R.id.iv_portrait);
        // The portrait URL is built from the default head and ephoto. The boy icon serves as both
        // placeholder and error image, and dontAnimate shows the result without a transition.
        Glide.with(mContext).asBitmap()
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD,bean.ephoto))
                .placeholder(R.drawable.icon_boy_80)
                .dontAnimate()
                .error(R.drawable.icon_boy_80)
                .into(ivPortrait);
        // 测评评估结果标签
        LPTenoManagementTagTextview teno_tag = helper.getView(R.id.teno_tag);
        // For commentType 1 the tag and result label are shown: assessmentResult 1 gives a green
        // secondary tag and 0 a red one. Other result values leave the tag's text and style as
        // they were. Any other commentType hides both views.
        if (1 == bean.commentType) {
            helper.setVisible(R.id.teno_tag, true);
            helper.setVisible(R.id.tv_assessment_result, true);
            if (1 == bean.assessmentResult) {
                teno_tag.setText("合适");
                teno_tag.showManagementTag(LPTenoManagementTagTextview.LPTenoManagementTagEnum.SECONDARY, LPTenoManagementTagTextview.LPTenoManagementStyleEnum.GREEN);
            } else if (0 == bean.assessmentResult) {
                teno_tag.setText("不合适");
                teno_tag.showManagementTag(LPTenoManagementTagTextview.LPTenoManagementTagEnum.SECONDARY, LPTenoManagementTagTextview.LPTenoManagementStyleEnum.RED);
            }
        } else {
            helper.setVisible(R.id.teno_tag, false);
            helper.setVisible(R.id.tv_assessment_result, false);
        }
        // Registered as child clicks so taps on these views go to the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_modify);
    }
}
