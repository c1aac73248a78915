/*
 * Result that declares only a nested icon and name pair.
 */
package com.calrero.userhome.net.result;

public class MyVisitorsResult extends PersonalHomeBaseResult {

    public static class VistorDto {
        public String icon;
        public String name;
    }
}
