/*
 * Serializable holder of the single il_mscid string, without Parma annotations.
 */
package com.calrero.recruit.net.param;

import java.io.Serializable;

public class RechargePayValueParam implements Serializable {
    public String il_mscid;
}
