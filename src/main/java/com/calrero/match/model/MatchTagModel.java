/*
 * Name and code pair for a chosen tag; the code is the key matched against template values.
 */
package com.calrero.match.model;

public class MatchTagModel {

    public String name;

    public String code;

    public MatchTagModel(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
