/*
 * Binds career-mark rows: the label name, an avatar, a like count capped at "99+", and an agree
 * icon. When isSelf is set, the agree icon and divider are hidden. Otherwise the icon shows
 * whether the item was liked, and clicks reach the OnAgreeBtnClickListener only for items not yet
 * liked. The avatar and count are hidden whenever the like count is zero or less.
 */
package com.calrero.userhome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calrero.base.bean.CareerMarkBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.userhome.R;
import com.calrero.widget.circleview.CircleImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class CareerMarkViewAdapter extends BaseQuickAdapter<CareerMarkBean, BaseViewHolder> {

    private boolean isSelf;
    private Context context;
    private CareerMarkViewAdapter.OnAgreeBtnClickListener listener;

    @Override
    protected void convert(BaseViewHolder helper, final CareerMarkBean item) {
        // Marking the holder non-recyclable means views bound here are not reused for another
        // position, so each row keeps its own listener.
        helper.setIsRecyclable(false);
        // The position is captured at bind time and passed to the listener. It is also stored as
        // the icon's tag, as a string.
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_mark, item.labelName);
        CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // The avatar URL is the small image domain prefix followed by the item's userIcon path.
        ImageLoader.loadImage(context, BaseUrlConstants.IMG_DOMAIN_SMALL + item.userIcon, iv_avatar);
        String displayText;
        // For example, a likeCount of 150 shows "99+", while 42 shows "42".
        if (item.likeCount > 99) {
            displayText = "99+";
        } else {
            displayText = String.valueOf(item.likeCount);
        }
        helper.setText(R.id.tv_number, displayText);
        final ImageView ivAgree = helper.getView(R.id.iv_agree);
        ivAgree.setTag(String.valueOf(position));
        if (isSelf) {
            ivAgree.setVisibility(View.GONE);
            helper.getView(R.id.view_divider).setVisibility(View.GONE);
            // A zero or negative count hides both the avatar and the number, the same way in both
            // modes.
            if (item.likeCount <= 0) {
                helper.getView(R.id.iv_avatar).setVisibility(View.GONE);
                helper.getView(R.id.tv_number).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_number).setVisibility(View.VISIBLE);
            }
        } else {
            ivAgree.setVisibility(View.VISIBLE);
            helper.getView(R.id.view_divider).setVisibility(View.VISIBLE);

            if (item.liked) {
                ivAgree.setImageResource(R.drawable.icon_agreed);
            } else {
                ivAgree.setImageResource(R.drawable.icon_agree);
            }
            if (item.likeCount <= 0) {
                helper.getView(R.id.iv_avatar).setVisibility(View.GONE);
                helper.getView(R.id.tv_number).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_number).setVisibility(View.VISIBLE);
            }
        }

        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The click re-checks mode, liked state and visibility. A hidden or already-liked
                // icon does nothing, even though a listener is set on every row.
                if (!isSelf && !item.liked && ivAgree.getVisibility() == View.VISIBLE && listener != null) {
                    listener.onAgreeBtnClick(ivAgree, position, item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    protected CareerMarkViewAdapter() {
        super(0);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Receives the agree icon, the position captured at bind time and the bound item.
     */
    public interface OnAgreeBtnClickListener {
        void onAgreeBtnClick(ImageView ivAgree, int position, CareerMarkBean bean);
    }

}
