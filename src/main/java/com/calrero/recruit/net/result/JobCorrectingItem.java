/*
 * Plain pair of an old value and a suggested value with two int fields; unlike its neighbours it
 * does not extend BaseResult.
 */
package com.calrero.recruit.net.result;

public class JobCorrectingItem {

    public String oldValue;
    public String suggestValue;
    public int filedType;


    public int isSelect;
}
