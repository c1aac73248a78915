/*
 * One certification method entry: code, title, description and recommendation flag.
 */
package com.calrero.recruit.net.result.auth;

public class CertViewItemForm {
    public String code;
    public String title;
    public String desc;
    /**
     * 是否推荐使用
     */
    public boolean recommendUse;
}
