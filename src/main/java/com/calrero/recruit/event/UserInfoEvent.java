/*
 * Two public strings with no constructor; both stay null until a sender assigns them.
 */
package com.calrero.recruit.event;

public class UserInfoEvent {

    public String companyName;
    public String positionName;

}
