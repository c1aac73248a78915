/*
 * A standalone linear-layout position card that binds the same title, status label, salary and
 * company line as BasePositionCardView, plus the publisher's avatar, name and an optional label
 * image. It shares no code with that card: it finds its own views, repeats the status logic, and
 * builds tag chips through BaseUtils.createTextViewForTags. Tag handling differs from the base
 * card, since empty tag strings are not skipped and no line limit is set.
 */
package com.calrero.position.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.CircleImageView;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.position.R;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class NewPositionCardLayout extends BaseLinearLayout {
    private TextView tvPositionName;
    private TextView tvLabel;
    private TextView tvSalary;
    private TextView tvCompanyName;
    private FlowLayout2 tvMarks;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private ImageView ivTagNew;

    public NewPositionCardLayout(Context context) {
        this(context, null);
    }

    public NewPositionCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewPositionCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No custom XML attributes are read.
     */
    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {

    }

    @Override
    protected int onLayoutId() {
        return R.layout.position_card_new_position;
    }

    @Override
    protected void initView() {
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        tvLabel = (TextView) findViewById(R.id.tvLabel);
        tvSalary = (TextView) findViewById(R.id.tvSalary);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvMarks = (FlowLayout2) findViewById(R.id.tvMarks);
        ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        ivTagNew = (ImageView) findViewById(R.id.iv_tag_new);
    }

    public void loadUI(PositionInfoBean data) {
        tvPositionName.setText(data.getTitle());
        loadLabelViewData(data);
        tvSalary.setText(data.getSalary());
        tvCompanyName.setText(BaseUtils.generateMarkGapString("  ", data.getCompany(), data.getCompStage()));
        setTvMarks(data.getJobCardTags());
        // The avatar URL is the normal image domain prefix followed by the bean's icon path.
        ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL + data.getUserIcon(), ivAvatar);
        // Publisher tags are joined with " · ", for example two tags A and B give "A · B".
        tvName.setText(BaseUtils.generateMarkGapString(" · ", data.getUserTags()));
        // The label image is shown only when its path is non-empty and is hidden otherwise, so an
        // image from a previous bind does not stay visible.
        if (!TextUtils.isEmpty(data.getLabelImg())) {
            ivTagNew.setVisibility(VISIBLE);
            ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL + data.getLabelImg(), ivTagNew);
        } else {
            ivTagNew.setVisibility(GONE);
        }
    }

    private void setTvMarks(List<String> tags) {
        // Old chips are removed before each bind; any non-empty list makes the row visible, even
        // if its strings are empty.
        tvMarks.removeAllViews();
        if (ListUtils.isEmpty(tags)) {
            tvMarks.setVisibility(GONE);
        } else {
            tvMarks.setVisibility(VISIBLE);
            for (String tag : tags) {
                tvMarks.addView(BaseUtils.createTextViewForTags(getContext(), tag, false));
            }
        }
    }

    //设置职位的状态
    private void loadLabelViewData(PositionInfoBean data) {
        // Same priority as the base card: blacklisted, then applied, then terminated; with none of
        // these the label is hidden.
        tvLabel.setVisibility(VISIBLE);
        if (data.isBlacklistHunter()) {
            tvLabel.setText("已屏蔽");
        } else if (data.isApplied()) {
            tvLabel.setText("已应聘");
        } else if (data.isTerminated()) {
            tvLabel.setText("已结束");
        } else {
            tvLabel.setVisibility(GONE);
        }
    }

    public void hidePositionLabel() {
        // Lasts only until the next loadUI resets the label.
        tvLabel.setVisibility(GONE);
    }
}
