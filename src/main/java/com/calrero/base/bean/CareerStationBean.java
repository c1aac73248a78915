/*
 * A career station item with image, index, link and show code, and a flag for whether it has been
 * sent.
 */
package com.calrero.base.bean;

public class CareerStationBean extends BaseBean {

    public String img;
    public String index;
    public String link;
    public String showCode;
    public boolean isSendFlag;
}
