/*
 * Holds one trip of an offline application: its name, region, college, address, time and a numeric
 * status. The status is read only through isHold.
 */
package com.calrero.company.student.bean;

import com.calrero.base.bean.BaseBean;

public class StudentOfflineApplicationRouteBean extends BaseBean {
    private String tripName;
    private String dqName;
    private String collegeName;
    private String address;
    private String tripTime;
    private int status;

    public String getTripName() {
        return tripName;
    }

    public String getDqName() {
        return dqName;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getAddress() {
        return address;
    }

    public String getTripTime() {
        return tripTime;
    }

    /**
     * True only when status is exactly 3. Any other value, including the default 0, gives false.
     */
    public boolean isHold() {
        return status == 3;
    }
}
