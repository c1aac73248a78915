/*
 * Builds the resume language payload either from ready-made codes or from a list of Language
 * beans. The list path gathers every code in order and takes the free text of the code "16" entry
 * as others; isValid then needs only one of the two resume ids to be non-empty.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.bean.Language;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历语言
 */
public class ResumeLanguageParam extends BaseParamBean {

    /**
     * resIdStr : 1234
     * others : 其他语言
     * codes : ["001","013","007"]
     */

    @Parma
    public String resIdStr;
    @Parma
    public String encryResId;
    @Parma
    public List<String> codes;
    @Parma
    public String others;

    public ResumeLanguageParam(String resIdStr, String encryResId, List<String> codes, String others) {
        this.resIdStr = resIdStr;
        this.encryResId = encryResId;
        this.codes = codes;
        this.others = others;
    }

    /**
     * encryResId stays null on this path, so isValid depends on resIdStr alone.
     */
    public ResumeLanguageParam(String resIdStr, List<Language> languages) {
        this.resIdStr = resIdStr;
        parseCodes(languages);
    }

    /**
     * A null or empty list leaves both codes and others null. Example: entries "001" and "16" with
     * content "abc" give codes ["001","16"] and others "abc"; the "16" code is still listed, and a
     * later "16" entry would overwrite others.
     */
    private void parseCodes(List<Language> languages) {
        if (ListUtils.isEmpty(languages)) {
            return;
        }
        codes = new ArrayList<>();
        int size = languages.size();
        for (int i = 0; i < size; i++) {
            Language language = languages.get(i);
            if ("16".equals(language.code)) {//其他语言
                others = language.content;
            }
            codes.add(language.code);
        }
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(resIdStr) || !TextUtils.isEmpty(encryResId);
    }
}
