/*
 * Stateless marker class: an instance carries nothing beyond its type.
 */
package com.calrero.base.event;

public class ReloadMainPositionChildFragment {
    public ReloadMainPositionChildFragment() {
    }
}
