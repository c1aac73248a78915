/*
 * Pairs an int cscId, 0 by default, with a cscName string.
 */
package com.calrero.recruit.net.result;

public class CscInfo {
    public int cscId;
    public String cscName;
}
