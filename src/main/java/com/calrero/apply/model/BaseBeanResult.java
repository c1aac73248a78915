/*
 * Common response fields for network results: next-page flag, status, message, code, raw data
 * string and a result flag.
 */
package com.calrero.apply.model;

public class BaseBeanResult {

    /** 是否有下一页 */
    public int isHaveNext;

    public int status;

    /** 提示信息 */
    public String message;

    public String code;

    /** 本次请求是否暂停 */
    public boolean isPause = false;

    // 网络数据公共
    public String data;

    public Boolean result;

}
