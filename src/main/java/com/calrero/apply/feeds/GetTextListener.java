/*
 * Callback contract that passes a title, a company short name and a salary ID.
 */
package com.calrero.apply.feeds;

public interface GetTextListener {

    void getText(String title, String companyShortName, int salaryID);

}
