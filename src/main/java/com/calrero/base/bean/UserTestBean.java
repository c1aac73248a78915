/*
 * Holds display data for a highlight card, with title, subtitle, photos, link and a styleCode,
 * plus two string constants for styleCode values.
 */
package com.calrero.base.bean;

import java.util.List;

/**
 * @description: 亮点问答
 */

public class UserTestBean extends BaseBean{

    public static final String STYLE_CODE_BLUE = "STYLE_CODE_BLUE" ;
    public static final String STYLE_CODE_PINK = "STYLE_CODE_PINK" ;
    public String  num;
    public String  title;
    public String  subTitle;
    public String  styleCode;
    public List<String>  photos;
    public String  link;
}
