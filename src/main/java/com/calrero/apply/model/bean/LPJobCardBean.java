/*
 * Plain holder of public fields that groups a Position and its LPJobDetailModel with recmdid, num,
 * sfrom and referer values.
 */
package com.calrero.apply.model.bean;

import com.calrero.apply.model.Position;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;

public class LPJobCardBean {
    public Position position;
    public LPJobDetailModel jobDetailModel;
    public String recmdid;
    public int num;
    public String sfrom;
    public String referer;
}
