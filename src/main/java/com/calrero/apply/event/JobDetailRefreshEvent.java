/*
 * Field-less signal; receivers react to its arrival alone.
 */
package com.calrero.apply.event;

public class JobDetailRefreshEvent {

    public JobDetailRefreshEvent() {
    }
}
