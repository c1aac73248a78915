/*
 * Serializable carrier of a job's title, description, codes, salary range, refresh count and OCR
 * flag, with one check that the key text fields are present.
 */
package com.calrero.apply.model.pageJumpParam;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 跳到职位描述时数据对象
 */
public class ToPositionDescriptionDialogFragmentParam extends BasePageJumpParam implements Serializable {
    public String jobTitle;     //职位名称
    public String description;  //职位描述
    public String industryCode; //行业代码
    public String functionCode; //职能小类代码
    public int salaryLow;  //最低工资
    public int salaryHigh; //最高工资
    public int refreshedCount;//刷新数量
    public boolean isFromOCR;//修改按钮判断是否从OCR过来

    /**
     * 该对象包含的数据是否有效，供外部调用
     */
    public boolean isInfoValid(){

        // True only when jobTitle, industryCode and functionCode are all non-null and non-empty;
        // description and salaries are not checked, so zero salaries still pass.
        return !(TextUtils.isEmpty(jobTitle) ||
                TextUtils.isEmpty(industryCode) ||
                TextUtils.isEmpty(functionCode));
    }
}
