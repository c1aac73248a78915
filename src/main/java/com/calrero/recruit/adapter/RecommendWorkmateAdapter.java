/*
 * Binds colleague rows that have an optional section title, an avatar, a name and a job name.
 * Clicks on a row's container are forwarded with the row's item to a listener registered through
 * `setOnItemContainerClickListener`. Empty fields reset their view, because rows are recycled.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.ColleagueListResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class RecommendWorkmateAdapter extends BaseQuickAdapter<ColleagueListResult.ColleagueInfoForm, BaseViewHolder> {
    private Context context;
    private OnItemContainerClickListener mListener;

    public void setOnItemContainerClickListener(OnItemContainerClickListener l) {
        this.mListener = l;
    }

    public interface OnItemContainerClickListener {
        void onItemClick(View view, ColleagueListResult.ColleagueInfoForm form);
    }

    public RecommendWorkmateAdapter(Context context) {
        super(R.layout.item_recommend_workmate);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ColleagueListResult.ColleagueInfoForm item) {

        // 初始化 TITLE
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        // Only item types 1 and 2 show the title line. All other types hide it, so a recycled row
        // cannot keep an old title.
        if (item.type == 1 || item.type == 2) {
            tvTitle.setText(String.valueOf(item.titleMessage));
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // Item点击事件
        helper.getView(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // The analytics hook runs inside a try block whose exceptions are ignored.
                    // This way a failure there cannot stop the listener call or the
                    // instrumentation exit call that follows.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (mListener != null) {
                    mListener.onItemClick(v, item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        AvatarImageView ivIcon = (AvatarImageView) helper.getView(R.id.user_icon);

        TextView tvName = (TextView) helper.getView(R.id.user_name);
        TextView tvPosition = (TextView) helper.getView(R.id.user_position);

        // The photo path is resolved against Global.DEFAULT_USER_HEAD before loading. Image, name
        // and position are set from their field when it is non-empty, and reset otherwise.
        if (!TextUtils.isEmpty(item.photo)) {
            String headUrl = Utils.createImageUrl(Global.DEFAULT_USER_HEAD, item.photo);
            Glide.with(context)
                    .asBitmap()
                    .load(headUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.recruit_ic_im_avatar_def2)
                    .dontAnimate()
                    .error(R.drawable.recruit_ic_im_avatar_def2)
                    .into(ivIcon);
        } else {
            // Clearing cancels any pending Glide load for this recycled view, so an earlier row's
            // photo cannot arrive after the default image is set.
            Glide.with(context).clear(ivIcon);
            ivIcon.setImageResource(R.drawable.recruit_ic_im_avatar_def2);
        }

        if (!TextUtils.isEmpty(item.name)) {
            tvName.setText(item.name);
        } else {
            tvName.setText("");
        }


        if (!TextUtils.isEmpty(item.jobName)) {
            tvPosition.setText(item.jobName);
        } else {
            tvPosition.setText("");
        }

    }

}
