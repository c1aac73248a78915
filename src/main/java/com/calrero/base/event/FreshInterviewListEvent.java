/*
 * A stateless marker: an instance carries no data, only its type.
 */
package com.calrero.base.event;

public class FreshInterviewListEvent {
    public FreshInterviewListEvent() {
    }
}
