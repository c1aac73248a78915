/*
 * Holds one location content string, given to the constructor and returned unchanged by the
 * getter.
 */
package com.calrero.recruit.util.imwapper.bean.uiconfig;

public class LocationMessageConfig {


    private String loc_content;

    public LocationMessageConfig(String loc_content) {
        this.loc_content = loc_content;
    }

    public String getLoc_content() {
        return loc_content;
    }
}
