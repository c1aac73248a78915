/*
 * Groups a list of position forms with one NameCodeBean under dp; the constructor keeps both
 * references as given.
 */
package com.calrero.base.bean;

import com.ellaria.function.position.PositionForm;

import java.util.List;

public class CareerPreferenceBean {
    public List<PositionForm> positionForms;
    public NameCodeBean dp;

    public CareerPreferenceBean(List<PositionForm> forms, NameCodeBean dp) {
        this.positionForms = forms;
        this.dp = dp;
    }
}
