/*
 * Empty interface; the select dialog passes anonymous instances to rationale listeners.
 */
package com.calrero.widget.singleselect;

public interface IRationale {
}
