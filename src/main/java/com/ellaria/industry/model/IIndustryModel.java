/*
 * Declares the two network operations of the industry data layer: loading the full industry list,
 * and fetching name suggestions for a keyword. Each operation reports its result asynchronously
 * through a request callback.
 */
package com.ellaria.industry.model;

import android.content.Context;

import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.ellaria.industry.model.param.IndustryParam;
import com.ellaria.industry.model.param.IndustrySuggestParam;
import com.ellaria.industry.model.result.IndustriesResult;
import com.ellaria.industry.model.result.IndustrySuggestResult;

public interface IIndustryModel {
    // 获取所有的行业
    void loadIndustries(Context context, IndustryParam param, NetOperate.SimpleRequestCallBack<IndustriesResult> listener);
    // 根据关键字获取行业建议名称。
    void fetchSuggestions(Context context, IndustrySuggestParam param, NetOperate.SimpleRequestCallBack<IndustrySuggestResult> listener);
}
