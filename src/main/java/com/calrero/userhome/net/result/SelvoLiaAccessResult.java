/*
 * Plain name and value string pair, listed by AccessBean.
 */
package com.calrero.userhome.net.result;

public class SelvoLiaAccessResult {

    public String name;
    public String value;

}
