/*
 * Binds a PositionInfoBean into a card showing the title, a status label, the salary, a company
 * line and a single-line row of tag chips. initView looks up these child views and then inflates
 * an optional extra layout into the flCustom frame; subclasses choose that layout by overriding
 * onCustomViewLayoutId. loadUI fills every view from the bean each time it is called, and
 * setHaveSeenMode greys the title for positions already read. Subclasses add their own views by
 * calling super.initView and super.loadUI first and then binding the views from their custom
 * layout.
 */
package com.calrero.position.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.base.widget.cardview.BaseCardView;
import com.calrero.position.R;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class BasePositionCardView extends BaseCardView<PositionInfoBean> {

    protected TextView tvPositionName;// 职位名称
    protected TextView tvLabel;// 职位状态
    protected TextView tvSalary;// 薪资
    protected TextView tvCompanyName;// 公司
    /**
     * Holds one chip per non-empty tag and is limited to a single line on every bind.
     */
    protected FlowLayout2 flContainer;

    public BasePositionCardView(Context context) {
        this(context, null);
    }

    public BasePositionCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePositionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.position_card_base_position;
    }

    @Override
    protected void initView() {
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        tvLabel = (TextView) findViewById(R.id.tvLabel);
        tvSalary = (TextView) findViewById(R.id.tvSalary);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        flContainer = (FlowLayout2) findViewById(R.id.flContainer);
        // Runs after the base lookups so that the custom layout is already attached when a
        // subclass's initView looks up views inside it.
        initCustomView();
    }

    private void initCustomView() {
        FrameLayout flCustom = (FrameLayout) findViewById(R.id.flCustom);
        int layoutId = onCustomViewLayoutId();
        // The default of -1, or any value of 0 or less, leaves flCustom empty.
        if (layoutId > 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, flCustom);
        }
    }

    public void loadUI(PositionInfoBean data) {
        tvPositionName.setText(data.getTitle());
        loadLabelViewData(data);
        tvSalary.setText(data.getSalary());
        // Company and company stage are joined with a two-space gap.
        tvCompanyName.setText(BaseUtils.generateMarkGapString("  ", data.getCompany(), data.getCompStage()));
        loadTagList(data.getJobCardTags());
    }

    //设置职位的状态
    private void loadLabelViewData(PositionInfoBean data) {
        // Visibility is reset on every bind, so a label hidden by an earlier bind or by
        // hidePositionLabel shows again when the bean has a status.
        tvLabel.setVisibility(VISIBLE);
        // Checks run in priority order, so a bean that is both applied and terminated shows "已应聘".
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

    private void loadTagList(List<String> tagList) {
        // Old chips are removed and the row hidden before any tags are added, so an empty or null
        // list leaves nothing from a previous bind.
        flContainer.removeAllViews();
        flContainer.setVisibility(GONE);
        flContainer.setLimitLineCount(1);
        if (ListUtils.isEmpty(tagList)) {
            return;
        }
        for (String tag : tagList) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            TextView tagView = (TextView) LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.basemodule_view_tag_card_view, flContainer, false);
            tagView.setText(tag);
            flContainer.addView(tagView);
        }
        flContainer.setVisibility(flContainer.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /**
     * @param isSeen 是否已读
     */
    public void setHaveSeenMode(boolean isSeen) {
        // Colours are applied only when a context and its resources are available; otherwise the
        // title keeps its current colour.
        if (isResourceSafe()) {
            Resources resources = getContext().getResources();
            if (isSeen) {
                tvPositionName.setTextColor(resources.getColor(R.color.color_neutrals_999999));
            } else {
                tvPositionName.setTextColor(resources.getColor(R.color.color_neutrals_333333));
            }
        }
    }

    protected boolean isResourceSafe() {
        return getContext() != null && getContext().getResources() != null;
    }

    public void hidePositionLabel() {
        // Takes effect only until the next loadUI, which sets the label's visibility again.
        tvLabel.setVisibility(GONE);
    }

    // 自定义布局
    protected int onCustomViewLayoutId() {
        // Subclasses return a layout resource id here to have it inflated into flCustom.
        return -1;
    }
}
