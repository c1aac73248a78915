/*
 * Declares no data field; it only nests HotCompanyData, a static holder of company fields and
 * tags, an attention flag and an int matchMe.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class HotCompanyResult extends BaseResult{

	public static class HotCompanyData{

		public String compLogo;
		public long compId;
		public String compName;
		public String ecompScaleName;
		public String ecompStage;
		public String industryNames;
		public boolean isAttention;
		public int matchMe;
		public List<String> ecompTags;
	}
}
