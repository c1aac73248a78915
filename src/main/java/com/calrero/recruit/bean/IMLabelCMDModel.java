/*
 * Plain data holder with two public string fields and no behaviour.
 */
package com.calrero.recruit.bean;

public class IMLabelCMDModel {
    //对方的imId
    public String oppositeImId;
    //对方赠送的标签
    public String interactiveLabel;
}
