/*
 * Serializable holder of an int rechargeAmount and a dynamicData string, without Parma
 * annotations.
 */
package com.calrero.recruit.net.param;

import java.io.Serializable;

public class RechargeParam implements Serializable {
    public int rechargeAmount;
    public String dynamicData;
}
