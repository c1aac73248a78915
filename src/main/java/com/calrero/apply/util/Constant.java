/*
 * Holds screen measurements that are filled in at runtime, plus the web page addresses used by the
 * apply module. Each address is built from a host prefix, BaseUrlConstants.DOMAIN_LP and a path.
 */
package com.calrero.apply.util;

import com.calrero.base.constant.BaseUrlConstants;

public class Constant {
	/**
	 * Not final; it reads 0 until some code assigns it, so read it only after layout code has set
	 * it.
	 */
	public static int ACTION_BAR_HEIGHT; // action bar的高度
	public static int STATUS_BAR_HEIGHT; // 状态栏的高度
	/**
	 * These two fields are package-private, so only classes in this package can see them.
	 */
	static String PROJECT_NAME = "android-tongdao-app";  //工程名
	static int SECRETARY_JOB = 1;  //个人秘书 工作

	//购买记录的帮助链接
	public static final String BUY_RECORD_HELP = "https://m-vap" + BaseUrlConstants.DOMAIN_LP + "/view-buyrecord/";
	//点击热招职位显示弹层中的找贷款对应的url
	public static final String PAGE_LOAN = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/loan/go";
	//信用竞争力查看我的排名
	public static final String CHARE_CREDIT_URL_MY = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/credit/myCreditCompetitive";
	//信用竞争力分享到职位详情
	public static final String CHARE_CREDIT_URL = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/credit/shareCreditCompetitive";

	//跳转相关帮助链接（H5页面）
	public static final String MANUAL = "https://m" + BaseUrlConstants.DOMAIN_LP + "/help/apply-guide/manual?imscid=R000010829";
	public static final String INCR_INTERVIEW_OPPORTUNITY =  "https://m" + BaseUrlConstants.DOMAIN_LP + "/help/apply-guide/incr-interview-opportunity";
	public static final String NORMAL_QUESTION = "https://m" + BaseUrlConstants.DOMAIN_LP + "/help/faq";
	public static final String REAL_CONTENT = "https://m" + BaseUrlConstants.DOMAIN_LP + "/help/work-quintessence-knowledge?imscid=R000010832";

	//自动回复
	public static final String AUTO_REPLY = "https://m-c" +
			BaseUrlConstants.DOMAIN_LP + "/auto-reply/index";
}
