/*
 * Holds the keys and codes used by the real-name and on-job authentication flows. Authentication
 * results are string status values "0" to "4". Int type codes pick which failure, success or
 * review state applies. String keys name company and identity details. Everything is static, and
 * the private constructor blocks instances.
 */
package com.calrero.recruit.util;

/**
 * 认证参数信息
 */
public final class ConstantAuthentication {
    /**
     * 数据信息
     */
    public static final String AUTH_DATA_KEY = "data";
    // 认证结果
    /**
     * 未认证(未在职认证)
     */
    public static final String AUTH_RESULT_UN_COMMIT_0 = "0";
    /**
     * 认证中
     */
    public static final String AUTH_RESULT_IN_AUTH = "1";
    /**
     * 认证通过
     */
    public static final String AUTH_RESULT_AUTH_ACCESS = "2";
    /**
     * 认证失败
     */
    public static final String AUTH_RESULT_AUTH_FAIL = "3";
    /**
     * 审核通过 未提交认证 实名认证未提交 未认证
     */
    public static final String AUTH_RESULT_UN_COMMIT_4 = "4";

    /**
     * 认证结果 未认证（失败）
     */
    public static final int TYPE_AUTH_FAILURE_REAL_NAME = 0;
    /**
     * Failure types stored under TYPE_AUTH_FAILURE_KEY: 0 for real-name and 1 for on-job.
     */
    public static final int TYPE_AUTH_FAILURE_INCUMBENCY = 1;
    public static final String TYPE_AUTH_FAILURE_KEY = "type_auth_failure_key";
    /**
     * 认证结果 通过
     */
    public static final int TYPE_AUTH_SUCCESS_REAL_NAME = 0;
    /**
     * Success types 0, 1 and 2 reuse the same numbers as the failure and review types, so only the
     * key a value was read from tells the groups apart; 1 means on-job here but CLT review under
     * TYPE_UNDER_REVIEW_KEY.
     */
    public static final int TYPE_AUTH_SUCCESS_INCUMBENCY = 1;
    public static final int TYPE_AUTH_SUCCESS_ALL = 2;
    public static final String TYPE_AUTH_SUCCESS_KEY = "type_auth_success_key";
    /**
     * 认证结果 审核中
     */
    public static final int TYPE_UNDER_REVIEW_INCUMBENCY = 0;
    /**
     * Review types stored under TYPE_UNDER_REVIEW_KEY: 0 for on-job, 1 for CLT and 2 for manual.
     */
    public static final int TYPE_UNDER_REVIEW_CLT = 1;
    public static final int TYPE_UNDER_REVIEW_MANUAL = 2;
    public static final String TYPE_UNDER_REVIEW_KEY = "type_under_review_key";

    public static final String AUTHENTICATION_FROM_NEW = "authentication_from_new";
    /**
     * 认证类型
     * 0-实名，1-在职
     */
    public static final String AUTHENTICATION_TITLE = "authentication_title";
    /**公司ID 在职认证使用*/
    public static final String COMPANY_INFO_KEY = "company_info_key";

    /**公司名称 在职认证使用*/
    public static final String COMPANY_NAME_KEY = "company_name_key";
    public static final String USER_NAME_KEY = "user_name";

    public static final String CARD_NUMBER_KEY = "card_number";

    /**行业码*/
    public static final String INDUSTRY_CODE_KEY = "industry_Code_key";
    /**认证公司规模*/
    public static final String SCALE_CODE_KEY = "scale_code_key";
    /**认证公司是否是猎头*/
    public static final String IS_HUNTER_KEY = "is_hunter_key";

    /**
     * 企业类型 0-企业 1-猎头
     */
    public static final String ENTERPRISE_TYPE_KEY = "enterprise_type";
    /**
     * Values for ENTERPRISE_TYPE_KEY, matching its doc: 0 for an enterprise and 1 for a
     * headhunter.
     */
    public static final int ENTERPRISE_TYPE_ENTERPRISE = 0;
    public static final int ENTERPRISE_TYPE_HEADHUNTER = 1;



    public static final String CARD_TYPE_KEY = "card_type";

    /**
     * 认证失败相关提交点击失败
     */
    public static final String FORM_AUTH_FAIL_KEY = "form_auth_fail";

    /**是否大陆地区的企业*/
    public static final String RECRUIT_IS_MAINLAND_KEY = "recruit_is_mainland_key";

    public static final String AREA_CODE_KEY = "area_code_key";


    /**
     * Private constructor: the class only holds constants and cannot be instantiated.
     */
    private ConstantAuthentication() {
    }
}
