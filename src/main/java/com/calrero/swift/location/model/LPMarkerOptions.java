/*
 * Holds a MarkerOptions and passes marker settings and queries through to it, so a marker's icon
 * or icon set, position, anchor, text, drag, visibility, GPS flag and drawing order can be built
 * by chained calls. The wrapped object is the only state, and it may be null. When it is null,
 * each setter returns this without effect, and getters return null, 0 or false. The icons setter
 * is the only one that also filters its argument, ignoring a null or empty list. The Parcel
 * methods delegate in the same null-guarded way.
 */
package com.calrero.swift.location.model;

import android.os.Parcel;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * 定位类型点图层绘制配置项
 */
public class LPMarkerOptions {
    /**
     * Package-visible, so other classes in this package can read or replace it directly and bypass
     * setMarkerOptions. Every method therefore re-checks it for null on each call.
     */
    MarkerOptions markerOptions;

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    /**
     * Assigns the reference as given. Null is accepted and turns every later call into a no-op.
     */
    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    /**
     * Does not create a MarkerOptions when given null, unlike LPMyLocationStyle's no-argument
     * constructor, so a null here stays null.
     */
    public LPMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    /**
     * 设置Marker的icon集合，空集合时不做设置
     *
     * @param icons  定位图标的集合
     */
    public LPMarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        // Three cases skip the call: no wrapped options, a null list, or an empty list. For
        // example, icons(new ArrayList<>()) after icons(a list of two) leaves the two icons in
        // place, because the empty list never reaches markerOptions.
        if (markerOptions == null || icons == null || icons.size() == 0) {
            return this;
        }
        // The list is passed on without a copy being made here.
        markerOptions.icons(icons);
        return this;
    }

    /**
     * 获取定位图标的集合
     *
     * @return 图标的集合
     */
    public ArrayList<BitmapDescriptor> getIcons() {
        if (markerOptions == null) {
            return null;
        }
        return markerOptions.getIcons();
    }

    /**
     * 设置多个icon切换间的的时间间隔
     *
     * @param period 切换间隔
     */
    public LPMarkerOptions period(int period) {
        // Unlike icons, period gets no check, so any int, including 0 or a negative value, is
        // forwarded.
        if (markerOptions == null) {
            return this;
        }
        markerOptions.period(period);
        return this;
    }

    /** 获取多个icon切换间的时间间隔 */
    public int getPeriod() {
        if (markerOptions == null) {
            return 0;
        }
        return markerOptions.getPeriod();
    }

    /**
     * 设置marker在地图上显示的位置
     *
     * @param position 地图上显示的位置
     */
    public LPMarkerOptions position(LatLng position) {
        if (markerOptions == null) {
            return this;
        }
        markerOptions.position(position);
        return this;
    }

    /**
     * 设置marker在地图上显示的图标
     *
     * @param icon 构造好的Icon的描述信息
     */
    public LPMarkerOptions icon(BitmapDescriptor icon) {
        if (markerOptions == null) {
            return this;
        }
        markerOptions.icon(icon);
        return this;
    }

    /**
     * 设置marker覆盖物的锚点比例
     *
     * @param anchorU u 值，锚点的水平位置所在图片宽的比例
     * @param anchorV v 值，锚点的垂直位置所在图片高的比例
     */
    public LPMarkerOptions anchor(float anchorU, float anchorV) {
        if (markerOptions == null) {
            return this;
        }
        markerOptions.anchor(anchorU, anchorV);
        return this;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public LPMarkerOptions title(String title) {
        if (markerOptions == null) {
            return this;
        }
        markerOptions.title(title);
        return this;
    }

    /**
     * 设置子标题
     *
     * @param snippet 子标题
     */
    public LPMarkerOptions snippet(String snippet) {
        if (markerOptions == null) {
            return this;
        }
        markerOptions.snippet(snippet);
        return this;
    }

    /**
     * 设置marker可拖拽
     *
     * @param draggable true表示可拖拽，false表示不可拖拽
     */
    public LPMarkerOptions draggable(boolean draggable) {
        if (markerOptions == null) {
            return this;
        }
        markerOptions.draggable(draggable);
        return this;
    }

    /**
     * 设置marker可见
     *
     * @param visible true表示可见，false表示不可见
     */
    public LPMarkerOptions visible(boolean visible) {
        if (markerOptions == null) {
            return this;
        }
        markerOptions.visible(visible);
        return this;
    }

    /**
     * 设置是否是gps点标签
     *
     * @param isGps true是gps坐标
     */
    public LPMarkerOptions setGps(boolean isGps) {
        // Named like a setter but returns this, so it chains with the other option calls.
        if (markerOptions == null) {
            return this;
        }
        markerOptions.setGps(isGps);
        return this;
    }

    /**
     * 设置marker覆盖物的绘制顺序(比zindex高的会将比他小的覆盖)
     *
     * @param zIndex 绘制的顺序
     */
    public LPMarkerOptions zIndex(float zIndex) {
        if (markerOptions == null) {
            return this;
        }
        markerOptions.zIndex(zIndex);
        return this;
    }

    /**
     * 获取marker覆盖物的绘制顺序
     *
     * @return zIndex 绘制的顺序
     */
    public float getZIndex() {
        // 0 is returned both for a missing options object and for a real zIndex of 0, so the two
        // cannot be told apart here.
        if (markerOptions == null) {
            return 0;
        }
        return markerOptions.getZIndex();
    }

    /**
     * 获取marker在地图上显示的位置
     *
     * @return position LatLng
     */
    public LatLng getPosition() {
        if (markerOptions == null) {
            return null;
        }
        return markerOptions.getPosition();
    }

    /**
     * 获取marker的标题
     *
     * @return 标题
     */
    public String getTitle() {
        if (markerOptions == null) {
            return null;
        }
        return markerOptions.getTitle();
    }

    /**
     * 获取marker的子标题
     *
     * @return 子标题
     */
    public String getSnippet() {
        if (markerOptions == null) {
            return null;
        }
        return markerOptions.getSnippet();
    }

    /**
     * 获取当前marker的BitmapDescriptor
     *
     * @return 当前marker的图标
     */
    public BitmapDescriptor getIcon() {
        if (markerOptions == null) {
            return null;
        }
        return markerOptions.getIcon();
    }

    /**
     * 获取当前marker锚点的u值
     *
     * @return 当前marker锚点的u值
     */
    public float getAnchorU() {
        if (markerOptions == null) {
            return 0;
        }
        return markerOptions.getAnchorU();
    }

    /**
     * 获取当前marker锚点的v值
     *
     * @return 当前marker锚点的v值
     */
    public float getAnchorV() {
        if (markerOptions == null) {
            return 0;
        }
        return markerOptions.getAnchorV();
    }

    /**
     * marker是否可拖动
     *
     * @return true, marker可拖动<br> false,不可拖动
     */
    public boolean isDraggable() {
        // Returns false when there are no wrapped options, whatever draggable() was given earlier,
        // because that call was dropped.
        if (markerOptions == null) {
            return false;
        }
        return markerOptions.isDraggable();
    }

    /**
     * marker是否可见
     *
     * @return true, 可见 false,不可见
     */
    public boolean isVisible() {
        if (markerOptions == null) {
            return false;
        }
        return markerOptions.isVisible();
    }

    /**
     * 返回是否使用gps测量
     *
     * @return true为使用gps测量
     */
    public boolean isGps() {
        if (markerOptions == null) {
            return false;
        }
        return markerOptions.isGps();
    }

    public int describeContents() {
        // Reports 0 without wrapped options, matching writeToParcel, which then writes nothing.
        if (markerOptions == null) {
            return 0;
        }
        return markerOptions.describeContents();
    }

    public void writeToParcel(Parcel out, int flags) {
        // Without wrapped options nothing is written to out, so no marker data reaches the parcel.
        if (markerOptions == null) {
            return;
        }
        markerOptions.writeToParcel(out, flags);
    }
}
