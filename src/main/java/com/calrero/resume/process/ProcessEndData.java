/*
 * Holds a flow's final report as two lists kept at matching indexes: the update flag at index i
 * tells whether the data at index i received new data during the flow.
 */
package com.calrero.resume.process;

import java.io.Serializable;
import java.util.List;

/**
 * 流程结束数据
 */
public class ProcessEndData implements Serializable {
    private final List<Boolean> mUpdateResults;
    /**
     * 更新成功的数据都将再变成ProcessData
     */
    private final List<ProcessData> mDatas;
    /**
     * Both lists are stored exactly as passed, without copying, so later changes to them show
     * through the getters.
     */
    public ProcessEndData(List<Boolean> resultMap, List<ProcessData> datas) {
        mUpdateResults = resultMap;
        mDatas = datas;
    }

    public List<Boolean> getUpdateResults() {
        return mUpdateResults;
    }

    public List<ProcessData> getDatas() {
        return mDatas;
    }
}
