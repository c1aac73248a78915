/*
 * Holds four strings under data: a link, a title, a subtitle and button text.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ApplyJobTitleTipsResult extends BaseResult{

	public Data data;

	public static class Data {

		public String link;
		public String title;
		public String subTitle;
		public String button;

	}

}
