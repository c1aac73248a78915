package com.ellaria.analytics.request.inter;

/**
 * Eight constants, each carrying its lower-case letter, which getValue returns.
 */
public enum TlogType {
    P("p"),
    V("v"),
    S("s"),
    I("i"),
    O("o"),
    C("c"),
    E("e"),
    A("a");

    private String value;

    TlogType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
