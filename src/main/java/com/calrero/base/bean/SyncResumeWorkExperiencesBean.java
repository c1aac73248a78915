/*
 * Pairs the current and to-be-confirmed versions of a work experience for a resume sync, tagged
 * with an item id and an operation type.
 */
package com.calrero.base.bean;

import java.io.Serializable;

public class SyncResumeWorkExperiencesBean extends com.calrero.td.base.model.BaseBean implements Serializable, Cloneable {
    public String itemId;//同步简历数据 id 分享使用
    public int opType;//同步简历操作类型 1新增 2修改 3比较
    public WorkExperienceBean currentItem;
    public WorkExperienceBean needConfirmItem;


    /**
     * Returns null if the superclass clone throws.
     */
    @Override
    public Object clone() {
        SyncResumeWorkExperiencesBean bean = null;
        try {
            bean = (SyncResumeWorkExperiencesBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
