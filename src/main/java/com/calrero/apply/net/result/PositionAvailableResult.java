/*
 * Carries a list of Position items. data wraps a RecommendJobDto whose datas list holds them, and
 * both fields carry the ResultFieldCheck annotation.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.Position;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.ResultFieldCheck;

import java.util.List;

public class PositionAvailableResult extends BaseResult {
    /**
     * data : {"datas":[]}
     */
    @ResultFieldCheck
    public RecommendJobDto data;
    /**
     * Non-static, so every instance holds a reference to an enclosing PositionAvailableResult.
     */
    public class RecommendJobDto {
        /**
         * datas : []
         */

        @ResultFieldCheck
        public List<Position> datas;
    }
}
