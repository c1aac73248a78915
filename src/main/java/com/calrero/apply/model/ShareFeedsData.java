/*
 * Holds a shared feed entry as a Serializable value: sharer, time, place, content and identity
 * kind.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class ShareFeedsData implements Serializable {
    public String name; //分享人
    public long time; //分享时间
    public String address; //分享地点
    public String content; //分享内容
    public int  identityKind; //分享人身份
}
