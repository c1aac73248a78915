/*
 * Describes one tag shown with a title: its code, image, name and the color strings used to draw
 * it.
 */
package com.calrero.apply.model.bean;

import android.graphics.Color;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;

public class TitleRichTag extends BaseBean implements Serializable {

    public String type;
    public String tagCode;//标签code
    public String img;
    public int localImg;
    public String name;//标签名
    public String fontColor;//字体颜色
    public String bgColor;//框线颜色

    /**
     * Color.parseColor throws for strings it cannot read; any exception is printed and gives
     * false, while something like "#FF0000" gives true.
     */
    public boolean isColorValid(String colorString) {
        try {
            Color.parseColor(colorString);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
