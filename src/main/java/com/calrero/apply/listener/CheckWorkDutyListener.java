package com.calrero.apply.listener;

import com.calrero.apply.net.result.WorkDutyResult;

/**
 * 备注： 检查技能完善是否完整的回调
 */
public interface CheckWorkDutyListener {

    /**
     * 需要完善技能标签
     * @param segDto    当前region的技能分类
     */
    void onNeedToPerfect(WorkDutyResult.SegDto segDto);

    /**
     * 不需要完善技能标签
     */
    void onNotNeedToPerfect();

}
