/*
 * A selectable option made of a display name, a request code and a selected flag.
 */
package com.calrero.apply.model;

public class MarkedNameCodeDto {

    public String name;


    //请求参数条件
    public String code;

    //标记是否被选中
    public boolean marked;
}
