/*
 * Top-level Gson target. The JSON key must be exactly XIDComponent, matching the field name, for
 * the nested model to be filled.
 */
package com.ellaria.xid.model;

public class XIDComponentModel {
    XIDComponentResultModel XIDComponent;

    public XIDComponentModel() {
    }

    public XIDComponentResultModel getXIDComponent() {
        return XIDComponent;
    }

    @Override
    public String toString() {
        return "XIDComponentModel{" +
                "XIDComponent=" + XIDComponent +
                '}';
    }
}
