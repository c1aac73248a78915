/*
 * Empty interface with no methods; implementers only take on the type.
 */
package com.calrero.permission;

public interface Rationale
{
}
