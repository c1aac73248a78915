/*
 * Same base flow layout under another name; both constructors forward to the superclass with no
 * extra setup.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签流式布局（简历卡片、职位卡片上的标签），可限制行数
 */
public class RecruitFlowLayout extends com.calrero.base.widget.FlowLayout2 {

    public RecruitFlowLayout(Context context) {
        super(context);
    }

    public RecruitFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
