/*
 * Wraps a MyLocationStyle that describes how the current-location point and its accuracy circle
 * are drawn: icon, anchor, fill and stroke colors, stroke width, and whether the point is shown.
 * Setters forward to the wrapped style and return this for chaining, and getters read values back
 * from it. A null style can only arrive through the one-argument constructor or the setter. In
 * that case setters become no-ops and getters return null, 0 or false.
 */
package com.calrero.swift.location.model;

import android.os.Parcel;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * 定位蓝点显示风格
 */
public class LPMyLocationStyle {
    private MyLocationStyle myLocationStyle;

    public LPMyLocationStyle(MyLocationStyle myLocationStyle) {
        this.myLocationStyle = myLocationStyle;
    }

    /**
     * Starts with a fresh MyLocationStyle, so instances built this way pass every null guard until
     * setMyLocationStyle(null) is called.
     */
    public LPMyLocationStyle(){
        this.myLocationStyle = new MyLocationStyle();
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle myLocationStyle) {
        this.myLocationStyle = myLocationStyle;
    }

    /**
     * Forwards the show flag. isShowMyLocation reads it back through isMyLocationShowing.
     */
    public LPMyLocationStyle showMyLocation(boolean show){
        if (myLocationStyle == null) return this;
        myLocationStyle.showMyLocation(show);
        return this;
    }

    /**
     * 设置定位点图标
     *
     * @param myLocationIcon 构造好的Icon的描述信息
     */
    public LPMyLocationStyle myLocationIcon(BitmapDescriptor myLocationIcon) {
        if (myLocationStyle == null) return this;
        myLocationStyle.myLocationIcon(myLocationIcon);
        return this;
    }

    /**
     * Returns this unchanged when no style is wrapped, like the other setters.
     */
    public LPMyLocationStyle anchor(float u, float v) {
        if (myLocationStyle == null) {
            return this;
        }
        myLocationStyle.anchor(u, v);
        return this;
    }

    /**
     * 设置精度圆的填充色
     *
     * @param color 自定义精度的填充颜色
     */
    public LPMyLocationStyle radiusFillColor(int color) {
        if (myLocationStyle == null) return this;
        myLocationStyle.radiusFillColor(color);
        return this;
    }

    /**
     * 设置精度圆边框颜色
     *
     * @param color 自定义精度的边框颜色
     */
    public LPMyLocationStyle strokeColor(int color) {
        if (myLocationStyle == null) return this;
        myLocationStyle.strokeColor(color);
        return this;
    }

    /**
     * 设置精度圆的边框宽度
     *
     * @param width 自定义精度圆的边框宽度
     */
    public LPMyLocationStyle strokeWidth(float width) {
        if (myLocationStyle == null) return this;
        myLocationStyle.strokeWidth(width);
        return this;
    }

    /**
     * 返回是否显示定位蓝点
     */
    public boolean isShowMyLocation() {
        // Returns false for a missing style even if showMyLocation(true) was called, since that
        // call was dropped.
        if (myLocationStyle == null) return false;
        return myLocationStyle.isMyLocationShowing();
    }

    /**
     * 获取定位蓝点的显示的Icon
     */
    public BitmapDescriptor getMyLocationIcon() {
        if (myLocationStyle == null) return null;
        return myLocationStyle.getMyLocationIcon();
    }

    /**
     * 获取当前定位点的u值
     */
    public float getAnchorU() {
        if (myLocationStyle == null) return 0;
        return myLocationStyle.getAnchorU();
    }

    /**
     * 获取当前定位点的v值
     */
    public float getAnchorV() {
        if (myLocationStyle == null) return 0;
        return myLocationStyle.getAnchorV();
    }

    /**
     * 获取精度圆圈的填充颜色
     *
     * @return 自定义精度的填充颜色
     */
    public int getRadiusFillColor() {
        // Colors are ints. The 0 returned for a missing style cannot be told apart from a stored
        // color value of 0.
        if (myLocationStyle == null) return 0;
        return myLocationStyle.getRadiusFillColor();
    }

    /**
     * 获取精度圆边框的颜色
     *
     * @return 精度圆边框的颜色
     */
    public int getStrokeColor() {
        if (myLocationStyle == null) return 0;
        return myLocationStyle.getStrokeColor();
    }

    /**
     * 获取精度圆边框的宽度
     *
     * @return 精度圆的边框宽度
     */
    public float getStrokeWidth() {
        if (myLocationStyle == null) return 0;
        return myLocationStyle.getStrokeWidth();
    }

    public int describeContents() {
        if (myLocationStyle == null) return 0;
        return myLocationStyle.describeContents();
    }

    public void writeToParcel(Parcel out, int flags) {
        // Nothing is written without a style, so the parcel holds no data for this object.
        if (myLocationStyle == null) return;
        myLocationStyle.writeToParcel(out, flags);
    }

}
