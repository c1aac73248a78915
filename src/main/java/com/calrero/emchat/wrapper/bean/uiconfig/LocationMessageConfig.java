/*
 * Simple holder for one location content string, set at construction and replaceable through its
 * setter.
 */
package com.calrero.emchat.wrapper.bean.uiconfig;

public class LocationMessageConfig{

	public LocationMessageConfig(String loc_content) {
    	this.loc_content = loc_content;
    }
    
    private String loc_content;

	public String getLoc_content() {
		return loc_content;
	}

	public void setLoc_content(String loc_content) {
		this.loc_content = loc_content;
	}

	
}
