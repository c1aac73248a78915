/*
 * Holder for a list of name and value pairs.
 */
package com.calrero.userhome.net.result;

import java.util.List;

public class AccessBean {

    public List<SelvoLiaAccessResult> itemList;

}
