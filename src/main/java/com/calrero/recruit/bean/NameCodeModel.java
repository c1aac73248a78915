/*
 * Serializable name and code pair with value equality and a non-empty check.
 */
package com.calrero.recruit.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class NameCodeModel implements Serializable {
    public String name;
    public String code;

    public NameCodeModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public NameCodeModel() {
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(code) && !TextUtils.isEmpty(name);
    }

    /**
     * Compares exact classes, so a subclass instance never equals a plain NameCodeModel with the
     * same name and code. Fields added by subclasses, such as jobTitle, are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NameCodeModel that = (NameCodeModel) o;
        return Objects.equals(code, that.code) &&
                Objects.equals(name, that.name);
    }

    /**
     * Built from the same two fields as equals, so equal objects always produce equal hash codes.
     */
    @Override
    public int hashCode() {

        return Objects.hash(code, name);
    }
}
