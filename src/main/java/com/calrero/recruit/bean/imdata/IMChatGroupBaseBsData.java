/*
 * Holds a public name and icon, built either empty or with both; chat payload classes extend it.
 */
package com.calrero.recruit.bean.imdata;

public class IMChatGroupBaseBsData {
    public String uName;
    public String uIcon;

    public IMChatGroupBaseBsData() {
    }

    public IMChatGroupBaseBsData(String uName, String uIcon) {
        this.uName = uName;
        this.uIcon = uIcon;
    }
}
