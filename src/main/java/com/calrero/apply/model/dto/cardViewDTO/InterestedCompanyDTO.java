/*
 * Adapts a hot-company record into a company card that also carries whether the user follows that
 * company.
 */
package com.calrero.apply.model.dto.cardViewDTO;

import com.calrero.apply.net.result.HotCompanyResult;
import com.calrero.apply.util.Utils;

/**
 * 关注Tab 可能感兴趣的企业
 */
public class InterestedCompanyDTO extends CompanyDTO {

    public static InterestedCompanyDTO convertFromPosition(HotCompanyResult.HotCompanyData companyData) {
        InterestedCompanyDTO hotDTO = new InterestedCompanyDTO();
        if (companyData != null) {
            hotDTO.companyId = companyData.compId;
            // Unlike CompanyDTO, the logo is copied without the image URL prefix, and welfare tags
            // are taken as a ready list instead of being split from a string.
            hotDTO.companyLogo = companyData.compLogo;
            hotDTO.companyName = companyData.compName;
            hotDTO.companyMarks = Utils.generateMarkString(companyData.ecompStage, companyData.ecompScaleName, companyData.industryNames);
            hotDTO.companyWelfare = companyData.ecompTags;
            hotDTO.isAttention = companyData.isAttention;
            hotDTO.suitablePositionCount = companyData.matchMe;
        }

        return hotDTO;
    }

    public boolean isAttention;//是否关注公司


}
