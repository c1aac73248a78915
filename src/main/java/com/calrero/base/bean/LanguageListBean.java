package com.calrero.base.bean;

import android.text.TextUtils;

import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageListBean {

    private NameCodeBean language;
    private List<NameCodeBean> degrees;
    private List<NameCodeBean> levels;

    public NameCodeBean getLanguage() {
        return language;
    }

    public void setLanguage(NameCodeBean language) {
        this.language = language;
    }

    public List<NameCodeBean> getDegrees() {
        return degrees;
    }

    public void setDegrees(List<NameCodeBean> degrees) {
        this.degrees = degrees;
    }

    public List<NameCodeBean> getLevels() {
        return levels;
    }

    public void setLevels(List<NameCodeBean> levels) {
        this.levels = levels;
    }

    public static List<NameCodeBean> getLanguageList(List<LanguageListBean> languageLists) {
        if (ListUtils.isEmpty(languageLists)) {
            return new ArrayList<>();
        }

        List<NameCodeBean> languages = new ArrayList<>();
        for (LanguageListBean languageListBean : languageLists) {
            if (languageListBean != null && languageListBean.getLanguage() != null) {
                languages.add(languageListBean.getLanguage());
            }
        }

        return languages;
    }

    public static List<NameCodeBean> getDegreeListByCode(List<LanguageListBean> languageLists, String languageCode) {
        if (ListUtils.isEmpty(languageLists)) {
            return new ArrayList<>();
        }

        if (TextUtils.isEmpty(languageCode)) {
            return new ArrayList<>();
        }

        for (LanguageListBean languageListBean : languageLists) {
            if (languageListBean != null && languageListBean.getLanguage() != null && TextUtils.equals(languageListBean.getLanguage().getCode(), languageCode)) {
                return languageListBean.getDegrees();
            }
        }

        return new ArrayList<>();
    }

    public static List<NameCodeBean> getLevelListByCode(List<LanguageListBean> languageLists, String languageCode) {
        if (ListUtils.isEmpty(languageLists)) {
            return new ArrayList<>();
        }

        if (TextUtils.isEmpty(languageCode)) {
            return new ArrayList<>();
        }

        for (LanguageListBean languageListBean : languageLists) {
            if (languageListBean != null && languageListBean.getLanguage() != null && TextUtils.equals(languageListBean.getLanguage().getCode(), languageCode)) {
                return languageListBean.getLevels();
            }
        }

        return new ArrayList<>();
    }

}
