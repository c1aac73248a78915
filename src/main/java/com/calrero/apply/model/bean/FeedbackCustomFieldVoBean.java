package com.calrero.apply.model.bean;

/**
 * fieldType and encryptFlag are boxed Integers, so absent values stay null.
 */
public class FeedbackCustomFieldVoBean {

	// 字段名称 字符串类型
	public String fieldName;

	// 字段值 所有类型
	public String fieldValue;

	// 文件地址(字段类型为3时，该字段必填；字段类型为1，2时，该字段为空) 字符串类型
	public String fieldUrl;

	// 字段类型(35.附件;1.文本框;2.下拉框;3.上传;4.职友圈;100.塞职位;15.Answers;16.内推) int类型
    public Integer fieldType;

	// 是否加密，1代表加密 int类型
    public Integer encryptFlag;

}
