/*
 * Maps one ad form from a platform ad result into a flat holder of id, image URL and link URL.
 */
package com.calrero.apply.model.dto;

import com.calrero.base.net.result.SelfPlatformADResult;

import java.io.Serializable;

/**
 * 招聘首页广告相关信息
 */
public class RecruitHomeADDTO extends BaseDTO implements Serializable {

    /**
     * A null form gives an empty holder with id 0 and null URLs rather than null.
     */
    public static RecruitHomeADDTO convertFromJobADForm(SelfPlatformADResult.JobAdForm form) {
        RecruitHomeADDTO dto = new RecruitHomeADDTO();
        if (form != null) {
            dto.id = form.adId;
            dto.imageUrl = form.imgPath;
            dto.linkUrl = form.forwardUrl;
        }
        return dto;
    }

    public long id;
    public String imageUrl;
    public String linkUrl;

}
