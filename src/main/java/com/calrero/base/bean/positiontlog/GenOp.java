package com.calrero.base.bean.positiontlog;

/**
 * @description: 职位推荐 gen_op
 */
public class GenOp {
    //子项 推荐数据维度
    public String dk;
    /**
     * Unset fields stay null; nothing in this class checks or fills them.
     */
    public String dv;
    //子项 原始结构化数据 data_type
    public String dt;
    //子项 原始数据 original_value
    public String ov;

}
