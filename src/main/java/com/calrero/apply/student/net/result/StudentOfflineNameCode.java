/*
 * Plain name and code pair, used as the items of StudentOfflineResult.
 */
package com.calrero.apply.student.net.result;

public class StudentOfflineNameCode {

    public String name;
    public String code;
}
