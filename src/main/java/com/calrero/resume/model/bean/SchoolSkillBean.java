/*
 * Groups skills into four proficiency lists and reports whether there are no skills at all.
 */
package com.calrero.resume.model.bean;

import com.calrero.swift.util.ListUtils;

import java.util.List;

public class SchoolSkillBean {

    public List<String> masterSkills;  // 掌握技能
    public List<String> goodSkills; // 熟练技能
    public List<String> wellSkills; // 良好技能
    public List<String> knowSkills; // 了解技能

    public boolean isEmpty(){
        // True only when ListUtils.isEmpty holds for all four lists; one entry in any list makes
        // it false.
        return ListUtils.isEmpty(masterSkills) && ListUtils.isEmpty(goodSkills)
                && ListUtils.isEmpty(wellSkills) && ListUtils.isEmpty(knowSkills);
    }
}
