/*
 * Holds one education record from a profile. equals and hashCode use the same eight fields (id,
 * school, special, start, end, degree, degreeName and tz), so records match by content and behave
 * consistently as keys in hash sets and maps. Logo, tags, localID, certStatus, majorRequired,
 * guideFieldDtos and needCompleted are ignored by both.
 */
package com.calrero.base.bean;

import java.io.Serializable;
import java.util.List;

public class EduExperience extends BaseBean implements Serializable {
    /**
     * -1 marks a record with no server id. Two such records with equal other fields are equal
     * under equals, which is why localID is kept to tell them apart.
     */
    public long id = -1;
    public String school;
    public String special;
    public String start;
    public String end;
    public String degree;
    public String degreeName;
    public String tz;

    public String schoolLogo;
    public List<String> tags;
    public long localID;//用于区分相同数据 两条data.id 为-1 时确认是否同一条
    public int certStatus;
    // 教育返回数据服务端新加字段
    public boolean majorRequired; // 	布尔值:true-必要 false-非必要
    public List<GuideFieldDto> guideFieldDtos;
    private boolean needCompleted;//是否需要引导完成（业务字段 非接口获取）

    public boolean isNeedCompleted() {
        return needCompleted;
    }

    public void setNeedCompleted(boolean needCompleted) {
        this.needCompleted = needCompleted;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof EduExperience))
            return false;
        EduExperience other = (EduExperience) obj;
        if (id != other.id)
            return false;
        if (school == null) {
            if (other.school != null)
                return false;
        } else if (!school.equals(other.school))
            return false;
        if (special == null) {
            if (other.special != null)
                return false;
        } else if (!special.equals(other.special))
            return false;
        if (start == null) {
            if (other.start != null)
                return false;
        } else if (!start.equals(other.start))
            return false;
        if (end == null) {
            if (other.end != null)
                return false;
        } else if (!end.equals(other.end))
            return false;
        if (degree == null) {
            if (other.degree != null)
                return false;
        } else if (!degree.equals(other.degree))
            return false;
        if (degreeName == null) {
            if (other.degreeName != null)
                return false;
        } else if (!degreeName.equals(other.degreeName))
            return false;
        if (tz == null) {
            if (other.tz != null)
                return false;
        } else if (!tz.equals(other.tz))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + ((school == null) ? 0 : school.hashCode());
        result = prime * result + ((special == null) ? 0 : special.hashCode());
        result = prime * result + ((start == null) ? 0 : start.hashCode());
        result = prime * result + ((end == null) ? 0 : end.hashCode());
        result = prime * result + ((degree == null) ? 0 : degree.hashCode());
        result = prime * result + ((degreeName == null) ? 0 : degreeName.hashCode());
        result = prime * result + ((tz == null) ? 0 : tz.hashCode());
        return result;
    }

}
