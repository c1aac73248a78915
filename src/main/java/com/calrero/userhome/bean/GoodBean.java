/*
 * Holds a list of strings in itemList and has no behaviour.
 */
package com.calrero.userhome.bean;

import java.util.List;

public class GoodBean {
    public List<String> itemList;
}
