/*
 * A Serializable skill tag whose identity is its code, or its label when the code is empty. equals
 * and hashCode both use that identity, so hash sets and list lookups treat tags with the same
 * identity as duplicates, even a custom tag whose label equals another tag's code.
 */
package com.calrero.resume.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 技能标签；自定义标签没有 code，以标签名区分
 */
public class SkillTagBean implements Serializable {

    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * 标签的唯一标识：有 code 用 code，自定义标签用标签名
     */
    public String getUniqueCode() {
        // For example, a tag with code null or "" and label "Java" has identity "Java"; a tag with
        // code "J01" has identity "J01".
        return TextUtils.isEmpty(code) ? label : code;
    }

    /**
     * 用户输入的自定义标签
     */
    public static SkillTagBean getCustomSkillTagBean(String label) {
        SkillTagBean bean = new SkillTagBean();
        // The code stays null, so getUniqueCode falls back to this label.
        bean.label = label;
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SkillTagBean)) {
            return false;
        }
        return TextUtils.equals(getUniqueCode(), ((SkillTagBean) o).getUniqueCode());
    }

    @Override
    public int hashCode() {
        String uniqueCode = getUniqueCode();
        // A null identity hashes to 0, which is consistent with TextUtils.equals treating two
        // nulls as equal.
        return uniqueCode == null ? 0 : uniqueCode.hashCode();
    }
}
