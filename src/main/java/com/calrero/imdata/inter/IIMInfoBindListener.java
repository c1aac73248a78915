/*
 * Single callback telling whether a bind succeeded.
 */
package com.calrero.imdata.inter;

public interface IIMInfoBindListener {

    void onBind(boolean success);
}
