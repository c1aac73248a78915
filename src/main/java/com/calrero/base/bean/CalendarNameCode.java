/*
 * A calendar name and code pair; isPresent is true only when the code is "999999".
 */
package com.calrero.base.bean;

public class CalendarNameCode {
    public String name;
    public String code;

    /**
     * 是否为“至今”
     */
    public boolean isPresent() {
        // The literal is the receiver of equals, so a null code returns false instead of throwing.
        return "999999".equals(this.code);
    }
}
