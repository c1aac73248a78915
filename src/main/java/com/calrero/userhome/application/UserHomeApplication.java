/*
 * An eager singleton lifecycle listener; the private constructor makes getInstance the only way to
 * get it.
 */
package com.calrero.userhome.application;

import com.calrero.base.interfaces.ApplicationLifeListenerImpl;

public class UserHomeApplication extends ApplicationLifeListenerImpl {
    private UserHomeApplication(){}

    private static UserHomeApplication instance=new UserHomeApplication();

    public static UserHomeApplication getInstance() {
        return instance;
    }
}
