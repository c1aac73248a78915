/*
 * Generic base for message builders, defaulting to push enabled and extension type "chat".
 */
package com.calrero.live.net.param;

public class LiveMsgBaseBuilderParam<T extends LiveMsgBaseBuilderParam> {

    private boolean isPush = true;

    private String extType = "chat";

}
