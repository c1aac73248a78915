package com.calrero.resume.model.bean;

import com.calrero.base.utils.BaseUtils;

public class SkillTagThirdBean {

    public int partnerCode;  // 技能标签code

    public String partnerIcon; // 合作伙伴图标

    public String partnerSkill; // 合作伙伴技能

    /**
     * Two tags are equal only when code, skill and icon all match. The strings are compared
     * through BaseUtils.equals.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if(!(obj instanceof SkillTagThirdBean)){
            return false;
        }

        SkillTagThirdBean other = (SkillTagThirdBean)obj;
        return partnerCode == other.partnerCode
                && BaseUtils.equals(partnerSkill, other.partnerSkill)
                && BaseUtils.equals(partnerIcon, other.partnerIcon);
    }

    /**
     * Hashes on the code only, so equal tags always share a hash whatever BaseUtils.equals
     * treats as equal strings.
     */
    @Override
    public int hashCode() {
        return partnerCode;
    }
}
