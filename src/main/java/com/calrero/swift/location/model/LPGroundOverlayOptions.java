/*
 * Wraps a GroundOverlayOptions and passes each configuration call and query on to it, so an image
 * overlay's settings can be built through chained calls. The wrapped object is the only state, and
 * it may be null, whether given through the constructor or through setGroundOverlayOptions. When
 * it is null, every method does nothing: setters return this unchanged, object getters return
 * null, numeric getters return 0 and isVisible returns false. The Parcel methods delegate in the
 * same way, so the wrapper adds no data of its own.
 */
package com.calrero.swift.location.model;

import android.os.Parcel;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * 图片覆盖物配置项
 */
public class LPGroundOverlayOptions {
    /**
     * May be null. isNull checks it before every delegated call, and the setter replaces the
     * reference rather than copying the object.
     */
    private GroundOverlayOptions groundOverlayOptions;

    /**
     * Accepts null, which turns every later setter into a no-op until setGroundOverlayOptions
     * supplies an object.
     */
    public LPGroundOverlayOptions(GroundOverlayOptions groundOverlayOptions) {
        this.groundOverlayOptions = groundOverlayOptions;
    }

    public GroundOverlayOptions getGroundOverlayOptions() {
        return groundOverlayOptions;
    }

    /**
     * Swapping the object in the middle of a chain sends later calls to the new one, while
     * settings made earlier stay on the old one.
     */
    public void setGroundOverlayOptions(GroundOverlayOptions groundOverlayOptions) {
        this.groundOverlayOptions = groundOverlayOptions;
    }

    /**
     * The single guard used by every delegating method below.
     */
    private boolean isNull(){
        return groundOverlayOptions == null;
    }

    /**
     * 设定图层Icon
     */
    public LPGroundOverlayOptions image(BitmapDescriptor image) {
        // With no wrapped options the call is dropped silently, but this is still returned, so a
        // chain such as image(i).anchor(0.5f, 1f) keeps going without a NullPointerException.
        if (isNull()){
            return this;
        }
        groundOverlayOptions.image(image);
        return this;
    }

    /**
     * 设定图层锚点
     */
    public LPGroundOverlayOptions anchor(float u, float v) {
        if (isNull()) return this;
        groundOverlayOptions.anchor(u, v);
        return this;
    }

    /**
     * 设定图层锚点位置及宽度
     */
    public LPGroundOverlayOptions position(LatLng location, float width) {
        if (isNull()){
            return this;
        }
        groundOverlayOptions.position(location, width);
        return this;
    }

    /**
     * 设定图层锚点位置及宽、高
     */
    public LPGroundOverlayOptions position(LatLng location, float width, float height) {
        if (isNull()){
            return this;
        }
        groundOverlayOptions.position(location, width, height);
        return this;
    }

    /**
     * 通过地理范围设定图层
     */
    public LPGroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        if (isNull()){
            return this;
        }
        groundOverlayOptions.positionFromBounds(bounds);
        return this;
    }

    /**
     * 设置图片覆盖物的旋转角度
     */
    public LPGroundOverlayOptions bearing(float bearing) {
        if (isNull()){
            return this;
        }
        groundOverlayOptions.bearing(bearing);
        return this;
    }

    /**
     * 设定图层Z轴坐标，Z值较大的图层会显示在 较小的覆盖物的上方
     */
    public LPGroundOverlayOptions zIndex(float zIndex) {
        if (isNull()){
            return this;
        }
        groundOverlayOptions.zIndex(zIndex);
        return this;
    }

    /**
     * 设定图层是否显示
     */
    public LPGroundOverlayOptions visible(boolean visible) {
        if (isNull()){
            return this;
        }
        groundOverlayOptions.visible(visible);
        return this;
    }

    /**
     * 设定图层透明度
     */
    public LPGroundOverlayOptions transparency(float transparency) {
        if (isNull()){
            return this;
        }
        groundOverlayOptions.transparency(transparency);
        return this;
    }

    /**
     * 返回图片覆盖物的图片
     */
    public BitmapDescriptor getImage() {
        if (isNull()){
            return null;
        }
        return groundOverlayOptions.getImage();
    }

    /**
     * 返回图片覆盖物的地理位置
     */
    public LatLng getLocation() {
        if (isNull()){
            return null;
        }
        return groundOverlayOptions.getLocation();
    }

    /**
     * 返回图片覆盖物的地理位置宽度
     */
    public float getWidth() {
        // A real zero width gives the same 0, so this result alone cannot tell a missing options
        // object from a zero-sized one.
        if (isNull()){
            return 0;
        }
        return groundOverlayOptions.getWidth();
    }

    /**
     * 返回图片覆盖物的地理位置高度
     */
    public float getHeight() {
        if (isNull()){
            return 0;
        }
        return groundOverlayOptions.getHeight();
    }

    /**
     * 返回图片覆盖物的边界
     */
    public LatLngBounds getBounds() {
        if (isNull()){
            return null;
        }
        return groundOverlayOptions.getBounds();
    }

    /**
     * 返回图片覆盖物的自旋转角度
     */
    public float getBearing() {
        if (isNull()) return 0;
        return groundOverlayOptions.getBearing();
    }

    /**
     * 返回图片覆盖物的绘制顺序
     */
    public float getZIndex() {
        if (isNull()){
            return 0;
        }
        return groundOverlayOptions.getZIndex();
    }

    /**
     * 返回图片覆盖物对应的透明度
     */
    public float getTransparency() {
        if (isNull()){
            return 0;
        }
        // As with width, a transparency of 0 and a missing options object both yield 0.
        return groundOverlayOptions.getTransparency();
    }

    /**
     * 返回覆盖物对应x轴锚点
     */
    public float getAnchorU() {
        if (isNull()){
            return 0;
        }
        return groundOverlayOptions.getAnchorU();
    }

    /**
     * 返回覆盖物对应y轴锚点
     */
    public float getAnchorV() {
        if (isNull()){
            return 0;
        }
        return groundOverlayOptions.getAnchorV();
    }

    /**
     * 图片覆盖物是否可见
     */
    public boolean isVisible() {
        // Returns false for a missing options object, whatever was passed to visible() earlier,
        // since that call was dropped as well.
        if (isNull()){
            return false;
        }
        return groundOverlayOptions.isVisible();
    }

    public int describeContents() {
        if (isNull()){
            return 0;
        }
        return groundOverlayOptions.describeContents();
    }

    public void writeToParcel(Parcel out, int flags) {
        // With no wrapped options nothing is written, so the parcel gets no bytes for this object,
        // and describeContents reports 0 in the same case.
        if (isNull()){
            return;
        }
        groundOverlayOptions.writeToParcel(out, flags);
    }
}
