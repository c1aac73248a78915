/*
 * Serializable rule entry that pairs a placeholder text and an sph string with the ValidationBean
 * holding the field's checks. The field comment shows its JSON form.
 */
package com.calrero.base.validator.bean;

import java.io.Serializable;

public class ValidationRuleBean implements Serializable{

    /**
     *{"placeholder":"请输入有效的昵称","sph":"姓名","validation":{"required":true}},
     */
    private String placeholder;
    private String sph;
    private ValidationBean validation;

    public String getPlaceholder() {
        return placeholder;
    }

    public String getSph() {
        return sph;
    }

    public ValidationBean getValidation() {
        return validation;
    }

    @Override
    public String toString() {
        // Prints a marker instead of null when validation is absent.
        return "ValidationRuleBean{" +
                "placeholder='" + placeholder + '\'' +
                ", sph='" + sph + '\'' +
                ", validation=" + (validation == null ? "validation == null" : validation.toString()) +
                '}';
    }
}
