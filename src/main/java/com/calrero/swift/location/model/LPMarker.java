package com.calrero.swift.location.model;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;

/**
 * 表示定位类型点图层上的对象。
 */
public class LPMarker {
    /**
     * Package-private and may be null. With a null marker every setter does nothing and every
     * getter returns null, 0 or false.
     */
    Marker marker;

    /**
     * Accepts null; see the field.
     */
    public LPMarker(Marker marker) {
        this.marker = marker;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * 设置marker位置
     *
     * @param position marker位置
     */
    public void setPosition(LatLng position) {
        if (marker == null) {
            return;
        }
        marker.setPosition(position);
    }

    /**
     * 获取marker位置
     *
     * @return marker位置
     */
    public LatLng getPosition() {
        if (marker == null) {
            return null;
        }
        return marker.getPosition();
    }

    /**
     * 获取marker的Z顺序，当两个覆盖物重叠，z顺序越大在上层
     *
     * @return marker的Z顺序
     */
    public float getZIndex() {
        if (marker == null) {
            return 0;
        }
        return marker.getZIndex();
    }

    /**
     * 设置marker的Z顺序，当两个覆盖物重叠，z顺序越大越在上层
     *
     * @param zIndex marker的Z顺序
     */
    public void setZIndex(float zIndex) {
        if (marker == null) {
            return;
        }
        marker.setZIndex(zIndex);
    }

    /**
     * 销毁marker
     */
    public void remove() {
        // The wrapper keeps its reference after this call, so later calls on this object still go
        // to the removed marker.
        if (marker == null) {
            return;
        }
        marker.remove();
    }

    /**
     * 设置一个object对象给marker
     *
     * @param object 要设置的对象
     */
    public void setObject(Object object) {
        if (marker == null) {
            return;
        }
        marker.setObject(object);
    }

    /**
     * 获取marker的object对象
     *
     * @return marker的object对象
     */
    public Object getObject() {
        if (marker == null) {
            return null;
        }
        return marker.getObject();
    }

    /**
     * 设置marker动画播放间隔
     *
     * @param period 间隔时间
     */
    public void setPeriod(int period) {
        if (marker == null) {
            return;
        }
        marker.setPeriod(period);
    }

    /**
     * 返回marker的动画播放间隔时间
     *
     * @return marker动画播放间隔时间
     */
    public int getPeriod() {
        if (marker == null) {
            return 0;
        }
        return marker.getPeriod();
    }

    /**
     * 设置marker图标
     *
     * @param icons marker图标
     */
    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        // Unlike LPMarkerOptions.icons, this passes null or an empty list straight through to the
        // marker.
        if (marker == null) {
            return;
        }
        marker.setIcons(icons);
    }

    /**
     * 返回marker的图标
     *
     * @return marker的图标
     */
    public ArrayList<BitmapDescriptor> getIcons() {
        // Null here can mean either that there is no marker or that the marker itself returned
        // null.
        if (marker == null) {
            return null;
        }
        return marker.getIcons();
    }

    /** 删除选定的marker */
    public void destroy() {
        // Like remove, this leaves the reference in place, so getMarker still returns the
        // destroyed marker.
        if (marker == null) {
            return;
        }
        marker.destroy();
    }

    /**
     * 返回marker的id
     *
     * @return marker的id
     */
    public String getId() {
        // With no marker the id is null, so callers that key on the id have to allow for a null
        // key.
        if (marker == null) {
            return null;
        }
        return marker.getId();
    }

    /**
     * 设置marker标题
     *
     * @param title 要设置的标题
     */
    public void setTitle(String title) {
        if (marker == null) {
            return;
        }
        marker.setTitle(title);
    }

    /**
     * 获取marker标题
     *
     * @return marker标题
     */
    public String getTitle() {
        if (marker == null) {
            return null;
        }
        return marker.getTitle();
    }

    /**
     * 设置marker的子标题
     *
     * @param snippet 子标题
     */
    public void setSnippet(String snippet) {
        if (marker == null) {
            return;
        }
        marker.setSnippet(snippet);
    }

    /**
     * 获取marker的子标题
     *
     * @return marker的子标题
     */
    public String getSnippet() {
        if (marker == null) {
            return null;
        }
        return marker.getSnippet();
    }

    /**
     * 设置在地图上的图标
     *
     * @param icon 在地图上的图标
     */
    public void setIcon(BitmapDescriptor icon) {
        if (marker == null) {
            return;
        }
        marker.setIcon(icon);
    }

    /**
     * 设置图像的锚点
     *
     * @param anchorU 图像锚点位置的x坐标
     * @param anchorV 图像锚点位置的y坐标
     */
    public void setAnchor(float anchorU, float anchorV) {
        if (marker == null) {
            return;
        }
        marker.setAnchor(anchorU, anchorV);
    }

    /**
     * 设置该marker 是否可拖动
     *
     * @param draggable true代表可拖动
     */
    public void setDraggable(boolean draggable) {
        if (marker == null) {
            return;
        }
        marker.setDraggable(draggable);
    }

    /**
     * 表示 marker 是否可拖动
     *
     * @return true, 如果 marker 可拖动
     */
    public boolean isDraggable() {
        if (marker == null) {
            return false;
        }
        return marker.isDraggable();
    }

    /** 显示信息窗口 */
    public void showInfoWindow() {
        if (marker == null) {
            return;
        }
        marker.showInfoWindow();
    }

    /** 隐藏信息窗口 */
    public void hideInfoWindow() {
        if (marker == null) {
            return;
        }
        marker.hideInfoWindow();
    }

    /**
     * 表示marker信息窗口是否显示
     *
     * @return true, 如果信息窗口显示
     */
    public boolean isInfoWindowShown() {
        if (marker == null) {
            return false;
        }
        return marker.isInfoWindowShown();
    }

    /**
     * 设置该marker是否可见
     *
     * @param visible true代表可见
     */
    public void setVisible(boolean visible) {
        if (marker == null) {
            return;
        }
        marker.setVisible(visible);
    }

    /**
     * 表示marker是否可见
     *
     * @return true, 如果可见
     */
    public boolean isVisible() {
        if (marker == null) {
            return false;
        }
        return marker.isVisible();
    }

    /**
     * 设置标记的旋转角度
     *
     * @param angle 要设置的标记的旋转角度
     */
    public void setRotateAngle(float angle) {
        if (marker == null) {
            return;
        }
        marker.setRotateAngle(angle);
    }

    /**
     * Another LPMarker is compared by its wrapped marker; any other obj is compared with the
     * wrapped Marker as it is. An instance with no marker is equal only to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (marker == null) {
            return false;
        }
        if (obj instanceof LPMarker) {
            return marker.equals(((LPMarker) obj).marker);
        }
        return marker.equals(obj);
    }

    /**
     * Uses the wrapped marker's hash, or 0 with no marker, so the hash goes with whichever marker
     * equals compares against.
     */
    @Override
    public int hashCode() {
        if (marker == null) {
            return 0;
        }
        return marker.hashCode();
    }

    /**
     * 改变具有坐标x和y的标记的位置
     *
     * @param x 位置的x坐标
     * @param y 位置的y坐标
     */
    public void setPositionByPixels(int x, int y) {
        // x and y are pixel coordinates, unlike setPosition, which takes a LatLng.
        if (marker == null) {
            return;
        }
        marker.setPositionByPixels(x, y);
    }
}
