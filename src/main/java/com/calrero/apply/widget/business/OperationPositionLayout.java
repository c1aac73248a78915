/*
 * Inflates a fixed list-item layout into this frame and keeps references to its position title,
 * info, salary, publish date and divider views. Both constructors take XML attributes and end in
 * initView, so the child views are found as soon as the layout is built.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.apply.R;

public class OperationPositionLayout extends FrameLayout {
    /**
     * 职位标题
     */
    private TextView mPositionTitle;
    /**
     * 职位相关信息，如职位所在城市，经验等
     */
    private TextView mPositionInfo;
    /**
     * 职位薪资
     */
    private TextView mPositionSalary;
    /**
     * 发布时间
     */
    private TextView mPublishDate;
    /**
     * 分割线View
     */
    private View mLine;

    public OperationPositionLayout(Context context, AttributeSet attrs) {
        // Passes a default style of 0 so that inflation happens only once, in the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public OperationPositionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // With this frame as the root, the item layout is attached as its child, and the returned
        // view is the frame itself, so each lookup searches the inflated children.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.connection_detail_position_list_item, this);
        mPositionTitle = mView.findViewById(R.id.selvolia_detail_operate_job_tv_jobname);
        mPositionInfo = mView.findViewById(R.id.item_dq);
        mPositionSalary = mView.findViewById(R.id.selvolia_detail_operate_job_tv_jobsalary);
        mPublishDate = mView.findViewById(R.id.item_publish_date);
        mLine = mView.findViewById(R.id.divide_line);
    }

}
