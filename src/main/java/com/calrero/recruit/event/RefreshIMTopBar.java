/*
 * Three public fields with no constructor; type and msg start null and status starts at 0.
 */
package com.calrero.recruit.event;

public class RefreshIMTopBar {

    public String type;

    public int status;

    public String msg;
}
