/*
 * Field-less signal event with nothing beyond its type.
 */
package com.calrero.apply.event;

public class MyHomeEvent {

    public MyHomeEvent() {
    }
}
