/*
 * Width and height shared by all style models; Gson fills them, and the shown code never assigns
 * them.
 */
package com.ellaria.xid.model;

public class BaseXidModel {
    protected int width; //宽
    protected int height;  //高

    public BaseXidModel() {
        super();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

}
