package com.calrero.base.bean;

import java.io.Serializable;

/**
 * 方便特色标签的tag展示
 */

public class PartnerCertiSkillBean extends com.calrero.td.base.model.BaseBean implements Serializable,Cloneable {
    public String partnerCode;
    public String partnerSkill;
    public String partnerIcon;
}
