/*
 * Serializable record of suggestion fields; the constructor starts name, compName and compLogo as
 * empty strings and leaves the rest null.
 */
package com.calrero.td.base.model;

import java.io.Serializable;

public class SuggestBean implements Serializable{
    public String name;
    public String compName;
    public String descr;
    public String industryName;
    public String industry;
    public String compLogo;
    public SuggestBean(){
        name="";
        compName="";
        compLogo="";
    }

}
