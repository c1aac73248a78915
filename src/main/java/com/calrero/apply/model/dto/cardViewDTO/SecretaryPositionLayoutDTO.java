/*
 * Two converters, one from a secretary message and one from a job card, build the same auto-reply
 * card shape: empty strings for a missing title or salary, a tag list of dq, work-year and
 * education values, a company line and an avatar URL. Neither sets id, so it stays 0, and a null
 * input gives an empty card.
 */
package com.calrero.apply.model.dto.cardViewDTO;

import android.text.TextUtils;

import com.calrero.apply.Global;
import com.calrero.apply.model.JobCardDto;
import com.calrero.apply.model.SecretaryMessageDto;
import com.calrero.apply.util.Utils;

import java.util.ArrayList;

/**
 * 自动回复 session 列表 数据转换
 */
public class SecretaryPositionLayoutDTO extends PositionCardDTO {

    public static SecretaryPositionLayoutDTO convertFromPosition(SecretaryMessageDto position) {
        SecretaryPositionLayoutDTO originDTO = new SecretaryPositionLayoutDTO();
        if (position != null) {
            originDTO.position = position.title != null ? position.title : "";
            originDTO.salary = position.salary != null ? position.salary : "";

            // A fresh list replaces the default one, and each value is added only when non-empty,
            // in the order dq, work year, education; e.g. an empty dq with work year and education
            // set gives a two-element list.
            originDTO.jobCardTags = new ArrayList<>();
            if (!TextUtils.isEmpty(position.dq)) {
                originDTO.jobCardTags.add(position.dq);
            }
            if (!TextUtils.isEmpty(position.requireWorkYear)) {
                originDTO.jobCardTags.add(position.requireWorkYear);
            }
            if (!TextUtils.isEmpty(position.requireEduLevel)) {
                originDTO.jobCardTags.add(position.requireEduLevel);
            }
            // The second part is the stage when non-empty, otherwise the scale.
            originDTO.companyInfo = Utils.generateMarkGapString("  ", position.companyName, !TextUtils.isEmpty(position.stage) ? position.stage : position.scale);
            originDTO.jobKind = position.kind;

            originDTO.userPhoto = Global.sCompanyUrl120x120 + position.icon;
        }
        return originDTO;
    }

    /**
     * Unlike the message overload, this one also sets userInfo from name and recriteTitle, uses
     * the stage alone in the company line, leaves jobKind unset and keeps a reference to the
     * source card.
     */
    public static SecretaryPositionLayoutDTO convertFromPosition(JobCardDto position) {
        SecretaryPositionLayoutDTO originDTO = new SecretaryPositionLayoutDTO();
        if (position != null) {
            originDTO.position = position.jobTitle != null ? position.jobTitle : "";
            originDTO.salary = position.salary != null ? position.salary : "";

            originDTO.jobCardTags = new ArrayList<>();
            if (!TextUtils.isEmpty(position.dq)) {
                originDTO.jobCardTags.add(position.dq);
            }
            if (!TextUtils.isEmpty(position.requireWorkYear)) {
                originDTO.jobCardTags.add(position.requireWorkYear);
            }
            if (!TextUtils.isEmpty(position.requireEduLevel)) {
                originDTO.jobCardTags.add(position.requireEduLevel);
            }

            originDTO.companyInfo = Utils.generateMarkGapString("  ", position.compName, position.compStage);
            originDTO.userPhoto = Global.sCompanyUrl120x120 + position.photo;

            originDTO.userInfo = Utils.generateMarkGapString(" · ", position.name, position.recriteTitle);
            originDTO.jobCardDto = position;
        }
        return originDTO;
    }

    /**
     * Set only by the JobCardDto overload; null for cards built from a message.
     */
    public JobCardDto jobCardDto;
}
