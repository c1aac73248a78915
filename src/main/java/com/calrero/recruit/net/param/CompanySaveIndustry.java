/*
 * Builds the save-industry request from the selected IndustryNode objects, keeping each node's
 * code in list order. Null input gives an empty list, so the field is never null.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.ellaria.industry.model.IndustryNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存公司行业请求: 选中行业的编码
 */
public class CompanySaveIndustry extends BaseParamBean {
    @Parma
    public List<String> industryCodes;

    public CompanySaveIndustry(List<IndustryNode> nodes) {
        industryCodes = new ArrayList<>();
        if (nodes != null) {
            for (IndustryNode node : nodes) {
                industryCodes.add(node.code);
            }
        }
    }
}
