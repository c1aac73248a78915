/*
 * A field-free marker; an instance holds no data beyond its type.
 */
package com.calrero.base.event;

public class NewPositionRefreshEvent {
    public NewPositionRefreshEvent(){

    }
}
