/*
 * Holds IM constants, currently only the robot link behind a getter and setter.
 */
package com.calrero.base.bean;

public class IMConstant {

    private String robotLink;

    public String getRobotLink() {
        return robotLink;
    }

    public void setRobotLink(String robotLink) {
        this.robotLink = robotLink;
    }
}
