/*
 * Serializable pair of a switch key and its boolean status, held in MsgNoticeSaveParam's switch
 * list.
 */
package com.calrero.apply.net.param;

import java.io.Serializable;

public class SwitchValuesParam implements Serializable {

    public String switchKey;
    public boolean switchStatus;
}
