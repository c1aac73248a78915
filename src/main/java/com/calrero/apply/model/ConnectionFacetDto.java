/*
 * Facet entry holding a numeric label, a code, its display name and a count; toString prints all
 * four.
 */
package com.calrero.apply.model;

public class ConnectionFacetDto{
    public int label;
    public String code;
    public String codeName;
    public int count;

    @Override
    public String toString() {
        return "ConnectionFacetDto [label=" + label + ", code=" + code + ", codeName=" + codeName
                + ", count=" + count + "]";
    }
    
}
