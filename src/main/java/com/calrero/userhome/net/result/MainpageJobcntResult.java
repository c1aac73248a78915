/*
 * Result whose data holds a running job count and a greeting text. Both fields are objects and may
 * be null.
 */
package com.calrero.userhome.net.result;

public class MainpageJobcntResult extends PersonalHomeBaseResult {

    public Data data;

    public static class Data {
        public Integer runJobNum;
        public GreetDto greetInfo;

        public static class GreetDto {
            public String greetContext;
        }
    }
}
