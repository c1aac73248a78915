/*
 * Field-free marker; an instance conveys only its own type.
 */
package com.calrero.base.event;

public class UpdateAddSelfInformationEvent {
    public UpdateAddSelfInformationEvent() {
    }
}
