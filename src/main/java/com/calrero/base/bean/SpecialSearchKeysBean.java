/*
 * Pairs a list of search keywords with one link.
 */
package com.calrero.base.bean;

import java.util.List;

public class SpecialSearchKeysBean {

    public List<String> keywords;
    public String link;
}
