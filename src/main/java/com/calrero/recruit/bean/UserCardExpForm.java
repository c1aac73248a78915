/*
 * Holds one experience entry's name and subtitle as shown on a user card.
 */
package com.calrero.recruit.bean;

public class UserCardExpForm {
    public String expName;// 经历名称
    public String expSubTitle;// 经历副标题
}
