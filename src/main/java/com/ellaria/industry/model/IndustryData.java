/*
 * Industry record as parsed from the server and cached locally. Records form a tree through
 * children, and the display name depends on the language.
 */
package com.ellaria.industry.model;

import android.text.TextUtils;

import com.ellaria.industry.IndustryRunner;

import java.util.List;

/**
 *  行业信息。
 */
public class IndustryData {
    public String code;
    public String parentCode;
    public String chName;
    public String enName;
    public String spelling;
    public String mappingCode;
    public String pinyin;

    public List<IndustryData> children;

    public String getName() {
        return IndustryRunner.runner().isEnglish() ? enName : chName;
    }

    /**
     * Returns mappingCode when it is set; a null or empty mappingCode falls back to code.
     */
    public String matchingCode() {
        return TextUtils.isEmpty(mappingCode) ? code : mappingCode;
    }

}
