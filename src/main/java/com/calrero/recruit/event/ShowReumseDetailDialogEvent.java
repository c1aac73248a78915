/*
 * Bundles four strings taken in constructor order: icon, user name, company name and job name.
 * Because all four are strings, swapping two arguments still compiles.
 */
package com.calrero.recruit.event;

public class ShowReumseDetailDialogEvent {

    public String userIcon;
    public String username;
    public String companyName;
    public String jobName;

    public ShowReumseDetailDialogEvent(String userIcon, String username, String companyName, String jobName) {
        this.userIcon = userIcon;
        this.username = username;
        this.companyName = companyName;
        this.jobName = jobName;
    }
}
