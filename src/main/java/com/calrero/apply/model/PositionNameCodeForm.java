/*
 * Extends NameCodeForm with two type codes and a factory that fills name, type and selection,
 * storing "" when the name is null or empty.
 */
package com.calrero.apply.model;

import android.text.TextUtils;

public class PositionNameCodeForm extends NameCodeForm {
    public static final int TYPE_JOB_TITTLES = 0x1006;
    public static final int TYPE_JOB_TITTLES_ADD = 0x1007;

    public static PositionNameCodeForm createNameCodeForm(String name, int type, boolean isSelect) {
        PositionNameCodeForm nameCodeForm = new PositionNameCodeForm();
        nameCodeForm.name = TextUtils.isEmpty(name) ? "" : name;
        nameCodeForm.type = type;
        nameCodeForm.isSelected = isSelect;
        return nameCodeForm;
    }

    @Override
    public int hashCode() {
        // Sums the name hash and the type, so one name with types 0x1006 and 0x1007 hashes one
        // apart; name must be non-null, which the factory ensures.
        return name.hashCode() + type;
    }

}
