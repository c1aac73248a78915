/*
 * Describes a job-detail tracking log: the job being viewed, its position and the user's action,
 * plus tracking info and extra data, on top of the shared paging fields.
 */
package com.calrero.base.bean.positiontlog;

import android.text.TextUtils;

import com.calrero.base.bean.Tracking2FeInfoTLog;

import java.io.Serializable;

/**
 * @description: 详情页tlog model
 */
public class LPJobDetailModel extends LPJobCommonTLogModel implements Serializable {
    public int index;

    public String job_kind;
    public long job_id;

    //用户行为
    public int click_type;

    public String _sayHi;
    public Tracking2FeInfoTLog info;
    public String bs_data;

    public String chat_text;


    /**
     * True only when job_id is positive and job_kind is neither null nor empty; for example job_id
     * 0, or job_kind "", gives false.
     */
    public boolean isParamValid() {
        return job_id > 0 && !TextUtils.isEmpty(job_kind);
    }
}
