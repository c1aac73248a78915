/*
 * Block of selectable tag labels under a category title, laid out in a flow layout. Three entry
 * points fill it: setDataForNet for recommended labels, setDataForLocal for resume labels with a
 * subtitle shown when there are none, and setDataForCustomize, which hides the title and appends
 * an add button. Each stores the labels and listener in fields, then setData rebuilds the tag
 * views. Every tag click, and the add button click, reports a WorkLabelBean to the one listener.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.base.bean.WorkLabelBean;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.resume.R;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 职能推荐标签
 */

public class ResumeWorkLabelLayout extends BaseLinearLayout {

    private TextView title;//分类名
    private FlowLayout2 labelLayout;
    private TextView labelEmptyText;

    /**
     * className, labels and mLabelOnClickListener are shared state read by setData and the click
     * handlers. The setDataFor methods overwrite them before rebuilding, so a click always reports
     * to the latest listener.
     */
    private String className;
    private List<WorkLabelBean> labels;
    private String subTitle;//编辑简历副标题
    private LabelOnClickListener mLabelOnClickListener;

    public ResumeWorkLabelLayout(Context context) {
        this(context, null);
    }

    public ResumeWorkLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeWorkLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int onLayoutId() {
        return R.layout.resume_layout_work_label_item;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.label_title);
        labelLayout = findViewById(R.id.label_fl);
        labelEmptyText = findViewById(R.id.label_empty);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 职能推荐
     */
    public void setDataForNet(String className, List<WorkLabelBean> labels, LabelOnClickListener clickListener) {
        // Both a category name and at least one label are required; otherwise the whole block is
        // hidden and the stored fields keep their previous values.
        if (TextUtils.isEmpty(className) || ListUtils.isEmpty(labels)) {
            setVisibility(GONE);
            return;
        }
        this.className = className;
        this.labels = labels;
        this.mLabelOnClickListener = clickListener;
        setVisibility(VISIBLE);
        setData();
    }

    /**
     * 简历
     */
    public void setDataForLocal(String className, String subTitle, List<WorkLabelBean> labels, LabelOnClickListener clickListener) {
        if (TextUtils.isEmpty(className)) {
            setVisibility(GONE);
            return;
        }
        // The title top margin and, when labels exist, the flow layout bottom margin are set to
        // fixed values, so repeated calls give the same layout.
        MarginLayoutParams titleLayoutParams = (MarginLayoutParams) title.getLayoutParams();
        titleLayoutParams.topMargin = dp2px(16);//修改title topMargin 16
        title.setLayoutParams(titleLayoutParams);
        this.className = className;
        this.labels = labels;
        this.subTitle = subTitle;
        this.mLabelOnClickListener = clickListener;
        setVisibility(VISIBLE);
        // An empty or null label list shows subTitle in place of the tags; setData then only sets
        // the title and clears the flow layout.
        if (ListUtils.isEmpty(labels)) {
            labelEmptyText.setVisibility(VISIBLE);
            labelEmptyText.setText(subTitle);
            labelLayout.setVisibility(GONE);
        } else {//有标签修改flowlayout bottomMargin 5
            labelEmptyText.setVisibility(GONE);
            labelLayout.setVisibility(VISIBLE);
            MarginLayoutParams lp = (MarginLayoutParams) labelLayout.getLayoutParams();
            lp.bottomMargin = dp2px(5);
            labelLayout.setLayoutParams(lp);
        }
        setData();
    }

    /**
     * 自定义模式
     */
    public void setDataForCustomize(List<WorkLabelBean> labels, LabelOnClickListener clickListener) {
        // className is not updated here, so setData writes whichever name was stored before into
        // the hidden title.
        title.setVisibility(GONE);
        this.labels = labels;
        this.mLabelOnClickListener = clickListener;
        // Either branch leaves the flow layout holding only the current tags, so the add button
        // appended below is the last child and appears once per call.
        if (!ListUtils.isEmpty(labels)) setData();
        else labelLayout.removeAllViews();
        TextView addLabelView = new TextView(getContext());
        MarginLayoutParams lp = (MarginLayoutParams) labelLayout.getLayoutParams();
        lp.topMargin = dp2px(40); //修改flowlayout topMargin 40
        labelLayout.setLayoutParams(lp);
        addLabelView.setLayoutParams(new com.calrero.widget.flowlayout.FlowLayout2.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addLabelView.setGravity(Gravity.CENTER);
        addLabelView.setBackgroundResource(R.drawable.resume_bg_work_label_add_btn);
        addLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addLabelView.setTextColor(ContextCompat.getColor(getContext(), R.color.apply_color_ff6400));
        addLabelView.setText("+ 自定义");
        addLabelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The add button reports a new bean with isAddBtn set, so the listener can tell it
                // apart from a real tag.
                if (mLabelOnClickListener != null) {
                    WorkLabelBean addLabel = new WorkLabelBean();
                    addLabel.isAddBtn = true;
                    mLabelOnClickListener.onClick(addLabel);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        labelLayout.addView(addLabelView);
    }

    public void setData() {
        // Rebuilds from scratch: all children are removed and one TextView is added per label with
        // a non-empty tag. Labels with empty tags take no space and get no click handler.
        title.setText(className);
        labelLayout.removeAllViews();
        if (!ListUtils.isEmpty(labels)) {
            for (int i = 0; i < labels.size(); i++) {
                final WorkLabelBean bean = labels.get(i);
                if (!TextUtils.isEmpty(bean.tag)) {
                    TextView tagView = createTagItem(getContext(), bean);
                    labelLayout.addView(tagView);
                }
            }
        }
    }

    private TextView createTagItem(Context context, final WorkLabelBean bean) {
        TextView tagView = new TextView(context);
        tagView.setLayoutParams(new com.calrero.widget.flowlayout.FlowLayout2.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tagView.setTextColor(ContextCompat.getColorStateList(context, R.color.resume_color_tag_selector));
        tagView.setText(bean.tag);
        // needDeleteBtn adds a right-hand delete icon with 12dp padding and a different
        // background. The selected state set below picks the text color from the color state list.
        if (bean.needDeleteBtn) {
            tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.resume_icon_work_label_delete, 0);
            tagView.setCompoundDrawablePadding(dp2px(12));
            tagView.setBackgroundResource(R.drawable.bg_tag_selector_v3);
        } else {
            tagView.setBackgroundResource(R.drawable.bg_tag_selector_v2);
        }
        tagView.setSelected(bean.isSelected);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The bean passed on is the same instance from the labels list, so the listener
                // receives the caller's object. Changes to its fields show only after the next
                // setData.
                if (mLabelOnClickListener != null) {
                    mLabelOnClickListener.onClick(bean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return tagView;
    }

    /**
     * Single callback for both tag clicks and the add button; it runs on the main thread from the
     * view's click handler.
     */
    public interface LabelOnClickListener {
        void onClick(WorkLabelBean label);
    }

}
