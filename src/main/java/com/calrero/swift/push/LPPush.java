/*
 * Gives apps one static handle on the push bridge singleton.
 */
package com.calrero.swift.push;

import com.calrero.swift.push.inter.impl.PushInterfaceImpl;

/**
 * 推送入口
 */
public class LPPush {

    public static final PushInterfaceImpl pushInterface = PushInterfaceImpl.getInstance();
}
