/*
 * Holds one chosen area's code, name and form, with getters that never return null: empty text
 * becomes "" and a missing form becomes a new AreaForm.
 */
package com.ellaria.area.model;

import android.text.TextUtils;

import com.ellaria.area.model.form.AreaForm;

public class AreaSelectedResult {
    private String areaCode;
    private String areaName;
    private AreaForm areaForm;

    public String getAreaCode() {
        if (TextUtils.isEmpty(areaCode)) {
            return "";
        }
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        if (TextUtils.isEmpty(areaName)) {
            return "";
        }
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * The empty AreaForm is built fresh on each call and not stored, so changes to it are lost.
     */
    public AreaForm getAreaForm() {
        if (areaForm == null)
            return new AreaForm();
        return areaForm;
    }

    public void setAreaForm(AreaForm areaForm) {
        this.areaForm = areaForm;
    }
}
