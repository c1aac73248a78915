/*
 * Cascader node carrying industry codes and spellings. Its description switches to the short name
 * for nodes that can select all.
 */
package com.ellaria.industry.model;

import com.ellaria.uicomponent.widget.cascade.CascaderNode;

/**
 * 行业信息。
 */
public class IndustryNode extends CascaderNode {

    public String shortName;
    public String parentCode;
    public String sourceCode;
    public String mappingCode;
    public String spelling;
    public String pinyin;

    /**
     * @return 返回 描述字段。
     */
    public String getDescription() {
        return canSelectAll() ? shortName : desc;
    }


}
