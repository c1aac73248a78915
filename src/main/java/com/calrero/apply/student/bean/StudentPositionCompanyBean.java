/*
 * Company block of a position detail, read through getEcompDto: id, name, logo, address, an
 * address image and a list of text tags. Fields that are never set keep Java defaults: null for
 * the strings and the list, 0 for the id.
 */
package com.calrero.apply.student.bean;

import java.util.List;

/**
 * @Description 公司结构
 */

public class StudentPositionCompanyBean extends StudentBaseBean {
    private long ecompId;
    private String compName;
    private String compLogo;
    private String compAddress;
    private List<String> ecompTags;
    private String addressImg;

    public long getEcompId() {
        return ecompId;
    }

    public String getCompName() {
        return compName;
    }

    public String getCompLogo() {
        return compLogo;
    }

    public String getCompAddress() {
        return compAddress;
    }

    public List<String> getEcompTags() {
        return ecompTags;
    }

    public String getAddressImg() {
        return addressImg;
    }
}
