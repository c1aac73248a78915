/*
 * Serializable holder of three payment strings, with no Parma annotations and no declared
 * constructor.
 */
package com.calrero.recruit.net.param;

import java.io.Serializable;

public class PayParam implements Serializable {
    public String rechargeSource;
    public String diffMoney;
    public String imscid;
}
