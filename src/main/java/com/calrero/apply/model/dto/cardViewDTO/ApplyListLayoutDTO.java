/*
 * Builds an application-list card from an ApplyListForm, flattening job, salary, avatar, user tags
 * and company marks into display strings while keeping a reference to the source form.
 */
package com.calrero.apply.model.dto.cardViewDTO;

import com.calrero.apply.Global;
import com.calrero.apply.model.ApplyListForm;
import com.calrero.apply.util.Utils;
import com.calrero.swift.util.ListUtils;

/**
 * 投递页面返回信息
 */
public class ApplyListLayoutDTO extends PositionCardDTO{

    public static ApplyListLayoutDTO convertFromPosition(ApplyListForm position) {
        ApplyListLayoutDTO originDTO = new ApplyListLayoutDTO();
        if (position != null) {
            originDTO.form = position;
            originDTO.id = position.jobId;
            originDTO.position = position.jobName;
            originDTO.salary = position.salary;
            // The avatar URL is Global.sCompanyUrl120x120 followed by the photo path, so a null
            // photo appends the text null.
            originDTO.userPhoto = Global.sCompanyUrl120x120 + position.photo;
            originDTO.userInfo = Utils.generateMarkGapString(" · ", position.userTags);
            originDTO.companyMarks = Utils.generateMarkGapString("  ", position.compName, position.ecompStage);
            if(!ListUtils.isEmpty(position.jobCardTags)){
                originDTO.jobCardTags.addAll(position.jobCardTags);
            }
        }
        return originDTO;
    }

    /**
     * userPhoto, userInfo and radius hide the same-named PositionCardDTO fields, so code reading
     * them through a PositionCardDTO reference sees the base copies, which this converter leaves
     * unset.
     */
    public String userPhoto;
    public String userInfo;
    public String companyMarks;
    public String radius;

    public ApplyListForm form;
}
