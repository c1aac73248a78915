/*
 * Describes one label chip: its tag text, whether it is selected, and flags for a delete button or
 * an add button.
 */
package com.calrero.base.bean;

/**
 * 工作信息标签bean
 */

public class WorkLabelBean {
    public boolean isNetLabel = false;
    //是否显示删除按钮
    public boolean needDeleteBtn = false;
    //是否显示添加标签按钮
    public boolean isAddBtn = false;
    public String  tag;
    public boolean isSelected;

    public WorkLabelBean() {
    }

    /**
     * Sets only the tag and the selection; isNetLabel, needDeleteBtn and isAddBtn stay false.
     */
    public WorkLabelBean(final String tag, final boolean isSelected) {
        this.isSelected = isSelected;
        this.tag = tag;
    }
}
