/*
 * Converts a chat job form into a card holding title, salary, tags, a publisher mark line, the
 * recruiter id and a company line; a null form gives an empty card.
 */
package com.calrero.apply.model.dto.cardViewDTO;

import android.text.TextUtils;

import com.calrero.apply.model.bean.CompanyInfoBean;
import com.calrero.apply.net.result.ChatJobResult;
import com.calrero.apply.util.Utils;
import com.calrero.swift.util.ListUtils;

/**
 * 聊天页面返回信息
 */
public class ChatPositionLayoutDTO extends PositionCardDTO {

    public static ChatPositionLayoutDTO convertFromChatJobForm(ChatJobResult.ChatJobForm result) {
        ChatPositionLayoutDTO position = new ChatPositionLayoutDTO();
        if (result != null) {
            position.id = result.jobId;
            position.position = result.title;
            position.salary = result.salary;
            if(!ListUtils.isEmpty(result.jobCardTags)){
                position.jobCardTags.addAll(result.jobCardTags);
            }
            position.markString = Utils.generateMarkString(result.publisherName, result.publisherTitle);
            position.recruiterId = result.ecPublisherId;
            // ecompDetail is read without a null check, so a non-null form must carry company
            // detail; the company line pairs the name with the kind name when present, otherwise
            // with the scale name, e.g. an empty kind gives name plus scale.
            CompanyInfoBean companyInfoBean = result.ecompDetail;
            if (!TextUtils.isEmpty(companyInfoBean.ecompKindName)) {
                position.company = Utils.generateMarkGapString("  ", companyInfoBean.name, companyInfoBean.ecompKindName);
            } else {
                position.company = Utils.generateMarkGapString("  ", companyInfoBean.name, companyInfoBean.ecompScaleName);
            }
        }
        return position;
    }

    /**
     * markString holds publisher name and title, company holds the company line, and
     * recruiterAvatar is not filled by this converter.
     */
    public String markString;
    public String recruiterId;
    public String recruiterAvatar;
    public String company;

}
