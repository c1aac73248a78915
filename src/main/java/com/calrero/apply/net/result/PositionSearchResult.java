/*
 * Carries a job search response. data bundles the matching positions and company entries with the
 * paging flag, suggested words, degrade details and tracking pass-through data.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.Position;
import com.calrero.apply.model.bean.CompanySearchResultBean;
import com.calrero.base.bean.Tracking2FeInfo;
import com.calrero.base.bean.positiontlog.LPJobSearchTLogModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.model.NameCode;

import java.util.List;
import java.util.Map;

public class PositionSearchResult extends BaseResult{

    public PositionSearchResult.Data data;

    /**
     * Non-static inner class, so each instance is tied to an enclosing PositionSearchResult.
     */
    public class Data{
        public List<Position> soJobForms;
        /**
         * degradePosi is a primitive that reads 0 when absent, while degradeFlag and isHaveNext
         * are Integer and can be null, so unboxing them needs a null check.
         */
        public int degradePosi;
        public Integer degradeFlag;
        public List<NameCode> degradeConditions;
        public List<CompanySearchResultBean> soCompForms; // 公司
        public Integer isHaveNext;
        public List<String> similarWords;
        /**
         * Values are typed only as Object, so callers must cast each one to the type they expect.
         */
        public Map<String, Object> biDegradeData;
        public Tracking2FeInfo passThroughData;

        public LPJobSearchTLogModel extTlogInfo;
    }

}
