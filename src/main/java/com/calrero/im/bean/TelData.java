/*
 * Holds a name and a coded phone string. Only codedTel has a setter.
 */
package com.calrero.im.bean;

public  class TelData {
    private String name;
    private String codedTel;

    public String getName() {
        return name;
    }

    public String getCodedTel() {
        return codedTel;
    }

    public void setCodedTel(String codedTel) {
        this.codedTel = codedTel;
    }
}
