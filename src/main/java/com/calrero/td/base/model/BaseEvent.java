/*
 * Event carrying a string key and an optional value; the key-only and empty constructors leave
 * value, or both, null.
 */
package com.calrero.td.base.model;

public class BaseEvent {

    public String key;
    public Object value;


    public BaseEvent(String key, Object value) {

        this.key = key;
        this.value = value;
    }

    public BaseEvent(String key) {
        this.key = key;
    }

    public BaseEvent() {

    }

    public String getKey() {
        return key;
    }


    public Object getValue() {
        return value;
    }

}
