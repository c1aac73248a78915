package com.calrero.apply.model.bean;

/**
 * A plain pair of strings with no accessors; either may be null.
 */
public class FeedbackFileVoBean {
	
	// 文件名称 字符串类型
	public String lpfsName;

	// 文件地址 字符串类型
	public String lpfsId;

}
