/*
 * Serializable options holder for a position fragment with a scene, a job id, two refresh flags
 * and a list item decoration. Only the decoration has a setter, which returns this for chaining;
 * the other getters return their fields, which read null or false until assigned.
 */
package com.calrero.base.fragment.builder;

import com.calrero.base.utils.SimpleItemViewDecoration;

import java.io.Serializable;

public class NewPositionFragmentBuilder extends BaseFragmentBuilder implements Serializable {
    private String scene;
    private boolean isAutoRefresh;
    private boolean needPullToRefresh;
    private SimpleItemViewDecoration decoration;
    private String jobKid;

    /**
     * Public no-argument constructor, so an empty holder can be built and then filled through
     * setDecoration.
     */
    public NewPositionFragmentBuilder() {
    }

    public SimpleItemViewDecoration getDecoration() {
        return this.decoration;
    }

    public NewPositionFragmentBuilder setDecoration(SimpleItemViewDecoration decoration) {
        this.decoration = decoration;
        return this;
    }

    public boolean isNeedPullToRefresh() {
        return this.needPullToRefresh;
    }

    public boolean isAutoRefresh() {
        return this.isAutoRefresh;
    }

    public String getScene() {
        return this.scene;
    }

    public String getJobKid() {
        return jobKid;
    }
}
