/*
 * Extends the base position card with a publisher row, an avatar and a name that live in a layout
 * inflated into the base card's custom frame. Each bind fills the base fields and then the
 * publisher fields, and it reapplies the bean's read state so that both the title and the name are
 * greyed or restored.
 */
package com.calrero.position.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.position.R;
import com.calrero.widget.circleview.RoundImageView;

public class PositionWithPublisherLayout extends BasePositionCardView {

    private RoundImageView ivAvatar;
    private TextView tvName;

    public PositionWithPublisherLayout(Context context) {
        this(context, null);
    }

    public PositionWithPublisherLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionWithPublisherLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onCustomViewLayoutId() {
        // This layout is inflated into flCustom by the base card's initCustomView.
        return R.layout.position_card_with_publisher_position;
    }

    @Override
    protected void initView() {
        // Must run first, because it inflates the custom layout that contains ivAvatar and tvName;
        // without it the lookups below would find nothing.
        super.initView();
        ivAvatar = (RoundImageView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
    }

    @Override
    public void loadUI(PositionInfoBean data) {
        super.loadUI(data);
        ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_NORMAL + data.getUserIcon(), ivAvatar);
        tvName.setText(BaseUtils.generateMarkGapString(" · ", data.getUserTags()));
        // The read state is applied on every bind, so the text colours always follow the current
        // bean.
        setHaveSeenMode(data.isHaveSeen());
    }

    @Override
    public void setHaveSeenMode(boolean isSeen) {
        super.setHaveSeenMode(isSeen);
        // The same resource check as the base card; tvName gets the same two colours as the title.
        if (isResourceSafe()) {
            if (isSeen) {
                tvName.setTextColor(getContext().getResources().getColor(R.color.color_neutrals_999999));
            } else {
                tvName.setTextColor(getContext().getResources().getColor(R.color.color_neutrals_333333));
            }
        }
    }
}
