/*
 * A single switch telling whether every app start node record is skipped.
 */
package com.calrero.td.base.interfaces;

public interface IAppStartNodeWholeConfig {

    /**
     * 是否跳过所有start节点记录
     */
    boolean canSkipWholeAppStartNode();

}
