/*
 * A versioned list of IM command strings taken from the IM configuration.
 */
package com.calrero.base.bean;

import java.util.List;

public class IMCommandConfigBean {
    public int version;
    public List<String> commands;
}
