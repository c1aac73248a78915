/*
 * Pages Position items with a primitive next-page flag, a boxed page size, an update text and a
 * separate top list.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.Position;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.ResultFieldCheck;

import java.util.List;

public class MainPositionRecommendResult extends BaseResult {

    public Data data;

    public static class Data {
        // 是否还有下一页
        public boolean mHasNextPage;
        // 每页返回的条数
        public Integer pageSize;
        // 今日数据更新数字描述
        public String updateNumShow;
        // 推荐职位列表
        @ResultFieldCheck
        public List<Position> datas;
        // 顶部推荐列表数据
        public List<Position> topRecJobs;
    }

}
