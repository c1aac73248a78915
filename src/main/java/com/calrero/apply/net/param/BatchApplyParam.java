/*
 * Request parameter for applying to several positions at once. It carries the job entries plus
 * optional resId and recmdid, and builds a readable string from each entry's getString.
 */
package com.calrero.apply.net.param;

import com.calrero.apply.model.bean.PositionBaseInfoBean;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.List;

/**
 *批量投递职位
 */

public class BatchApplyParam extends BaseParamBean {
    //1)jobInfos： 职位数组，调用职位清单中的批量投递且有混推荐接口时，接口传的数组将包含全部clickPosition和communalPositions数据
    //2)resId：调用职位清单中的批量投递且有混推荐接口时，为混推接口中返回的resId；无混推服务则resId为空
    //3)recmdid：调用职位清单中的批量投递且有混推荐接口时，返回的recmdid对应混推接口中的appInterId；无混推服务则recmdid为空
    @Parma
    public List<PositionBaseInfoBean> jobInfos;

    @Parma
    public String resId;

    @Parma
    public String recmdid;

    public BatchApplyParam() {
    }


    /**
     * Leaves recmdid null.
     */
    public BatchApplyParam(List<PositionBaseInfoBean> jobInfos, String resId) {
        this.jobInfos = jobInfos;
        this.resId = resId;
    }


    public BatchApplyParam(List<PositionBaseInfoBean> jobInfos, String resId, String recmdid) {
        this.jobInfos = jobInfos;
        this.resId = resId;
        this.recmdid = recmdid;
    }

    /**
     * This is not toString, so string concatenation of the object does not use it. A null resId or
     * recmdid prints as 'null' inside the quotes.
     */
    public String getString() {
        return "BatchApplyParam{" +
                "jobInfos=" + listToString() +
                ", resId='" + resId + '\'' +
                ", recmdid='" + recmdid + '\'' +
                '}';
    }
    /**
     * A null or empty list yields a fixed message. Otherwise entries are joined with no separator
     * and a null entry prints a placeholder, e.g. [a, null] gives a.getString() followed by
     * 'jobInfo == null'.
     */
    private String listToString() {
        if(ListUtils.isEmpty(jobInfos)){
            return "jobInfos is empty";
        }
        StringBuilder builder  = new StringBuilder();
        for (PositionBaseInfoBean jobInfo:jobInfos) {
            builder.append(jobInfo!=null? jobInfo.getString():"jobInfo == null");
        }
        return builder.toString();
    }
}
