/*
 * Arguments passed when jumping to a headhunter evaluation page: the assessment id and a source
 * string. assessId is 0 until set.
 */
package com.calrero.base.bean;

import java.io.Serializable;

/**
 * Description 猎头评价跳转参数实体类
 */

public class HunterEvaluationPageParam extends BaseBean implements Serializable {
    private long assessId;
    private String from;

    public long getAssessId() {
        return assessId;
    }

    public void setAssessId(long assessId) {
        this.assessId = assessId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
