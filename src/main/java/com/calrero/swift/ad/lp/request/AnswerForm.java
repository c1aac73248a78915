/*
 * A key with an optional value, set after construction.
 */
package com.calrero.swift.ad.lp.request;

public class AnswerForm {

    public AnswerForm(String key) {
        this.key = key;
    }

    public String key;
    public String value;

}
