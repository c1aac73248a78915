package com.calrero.apply.model;

import com.calrero.apply.widget.adapter.entity.MultiItemEntity;

/**
 * One row of the job seeker's interview list: a section title (itemType 1) or an interview card.
 */
public class InterviewCardForm implements MultiItemEntity {
    public int itemType;
    public String title;
    public String oppsitePhoto;
    public long interviewTime;
    public String jobName;
    public String compName;
    public int interviewStatus;
    public boolean canEvaluate;

    @Override
    public int getItemType() {
        return itemType;
    }
}
