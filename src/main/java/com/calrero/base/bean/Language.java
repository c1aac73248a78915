package com.calrero.base.bean;

import android.text.TextUtils;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.validator.annotation.ValidationAnt;

import java.io.Serializable;

/**
 * 外语
 */

public class Language extends com.calrero.td.base.model.BaseBean implements Serializable {

    public String code;                                              //   {"value":"16"}
    @ValidationAnt(key = "resume_language")
    public String name;                                              //   {"value":"其他"}
    public String content;                                           //   {"value":"囧囧有神"}
    public String degreeCode;                                        //   {"value":"2"}
    @ValidationAnt(key = "resume_degree")
    public String degreeName;                                        //   {"value":"读写","code":"2"}
    public String levelCode;                                         //   {"value":"1"}
    @ValidationAnt(key = "resume_level")
    public String levelName;                                         //   {"value":"一般","code":"1"}
    public String desc;                                              //   {"value":"强强强"}

    public String zhName;
    public String enName;
    public boolean isSelected;

    public Language() {
    }

    public Language(String code, String name, String content) {
        this.code = code;
        this.name = name;
        this.content = content;
    }

    public Language copy() {
        Language language = new Language();
        language.code = code;
        language.name = name;
        language.content = content;
        language.degreeCode = degreeCode;
        language.degreeName = degreeName;
        language.levelCode = levelCode;
        language.levelName = levelName;
        language.desc = desc;
        return language;
    }

    public void copy(Language copy) {
        this.code = copy.code;
        this.name = copy.name;
        this.content = copy.content;
        this.degreeCode = copy.degreeCode;
        this.degreeName = copy.degreeName;
        this.levelCode = copy.levelCode;
        this.levelName = copy.levelName;
        this.desc = copy.desc;
    }

    public boolean isSame(Language language) {
        if (language == null) {
            return false;
        }
        return BaseUtils.equals(this.code, language.code) &&
                BaseUtils.equals(this.name, language.name) &&
                BaseUtils.equals(this.degreeName, language.degreeName) &&
                BaseUtils.equals(this.degreeCode, language.degreeCode) &&
                BaseUtils.equals(this.levelName, language.levelName) &&
                BaseUtils.equals(this.levelCode, language.levelCode);
    }

    public boolean isCustomLanguage() {
        return isCustomLanguage(code);
    }

    public static boolean isCustomLanguage(String code) {
        return "16".equals(code);
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(degreeName) && TextUtils.isEmpty(levelName);
    }

    @Override
    public String toString() {
        return "Language{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", degreeCode='" + degreeCode + '\'' +
                ", degreeName='" + degreeName + '\'' +
                ", levelCode='" + levelCode + '\'' +
                ", levelName='" + levelName + '\'' +
                ", desc='" + desc + '\'' +
                ", zhName='" + zhName + '\'' +
                ", enName='" + enName + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
