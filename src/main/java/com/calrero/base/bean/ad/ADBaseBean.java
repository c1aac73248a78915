/*
 * Holds a single ad's id, url and content as public strings.
 */
package com.calrero.base.bean.ad;

public class ADBaseBean {

    public String id;
    public String url;
    public String content;
}
