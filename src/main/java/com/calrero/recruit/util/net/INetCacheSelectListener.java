package com.calrero.recruit.util.net;

/**
 * <p>
 * 描述：选择缓存接口  可根据使用场景使用
 * </p>
 */
public interface INetCacheSelectListener {
    /**
     * Receives the chosen NetCache once selection finishes.
     */
    void selectComplete(NetCache dataSource);
}
