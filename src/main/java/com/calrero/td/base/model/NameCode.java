package com.calrero.td.base.model;

import java.io.Serializable;

/** A name shown to the user with the code that stands for it. */
public class NameCode implements Serializable {

    public String name;
    public String code;

    public NameCode() {
    }

    public NameCode(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
