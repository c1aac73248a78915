/*
 * Holds one work history entry as mostly public fields, keeping codes and names for industry and
 * location side by side. Optional numbers are Integer so that null can mean unset. equals and
 * hashCode use the same nineteen fields, so entries with equal content match in sets and maps.
 * localID, needCompleted, jobTitleCode, jobTitleName and guideFieldDtos are left out of both, so
 * entries that differ only in those still compare equal.
 */
package com.calrero.base.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class WorkExperienceBean extends com.calrero.td.base.model.BaseBean implements Serializable {

    /**
     * Not compared in equals or hashed, so two entries with different localID values can still be
     * equal.
     */
    public long localID;

    /**
     * Starts at -1 and is compared in equals, so an entry keeps id -1 until a value is assigned;
     * for example, id -1 against 1203 makes two otherwise equal entries unequal.
     */
    public long id = -1;
    /**
     * 公司名称
     */
    public String compName;
    /**
     * 职位名称
     */
    public String title;
    /**
     * 行业编码 例如 00 00
     */
    public String industryCode;
    /**
     * 行业名称 例如 其他其他
     */
    public String industryName;
    /**
     * 开始时间
     */
    public String start = "";
    /**
     * 结束时间
     */
    public String end;
    /**
     * 工作地点
     */
    public String dqCode;
    public String dqName;
    /**
     * 所在部门
     */
    public String dept;
    /**
     * 汇报对象
     */
    public String report;
    /**
     * 下属人数
     */
    public Integer subordinate;
    /**
     * 薪资
     */
    public String salary;
    /**
     * 工作职责
     */
    public String duty;
    /**
     * 公司描述
     */
    public String compdesc;
    /**
     * 月数
     */
    public Integer salaryMonths = null;
    /**
     * 1 已认证 0未认证
     */
    public int certStatus;

    /**
     * 需要完善
     */
    private boolean needCompleted;

    public boolean shieldComp;

    /**
     * needCompleted is the only private field here, read and written only through this getter and
     * setter, and equals ignores it.
     */
    public boolean isNeedCompleted() {
        return needCompleted;
    }

    public void setNeedCompleted(boolean needCompleted) {
        this.needCompleted = needCompleted;
    }

    public String jobTitleCode;
    public String jobTitleName;
    /**
     * 标签信息
     */
    public List<String> labels;
    public List<GuideFieldDto> guideFieldDtos;

    /**
     * Checks each field in turn and returns false at the first difference. For object fields, two
     * nulls count as equal and a single null as unequal; otherwise String, Integer or List equals
     * decides. The instanceof test lets a subclass instance compare equal to this class.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof WorkExperienceBean))
            return false;
        WorkExperienceBean other = (WorkExperienceBean) obj;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        if (compName == null) {
            if (other.compName != null)
                return false;
        } else if (!compName.equals(other.compName))
            return false;
        if (industryCode == null) {
            if (other.industryCode != null)
                return false;
        } else if (!industryCode.equals(other.industryCode))
            return false;
        if (industryName == null) {
            if (other.industryName != null)
                return false;
        } else if (!industryName.equals(other.industryName))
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
        if (dqCode == null) {
            if (other.dqCode != null)
                return false;
        } else if (!dqCode.equals(other.dqCode))
            return false;
        if (dqName == null) {
            if (other.dqName != null)
                return false;
        } else if (!dqName.equals(other.dqName))
            return false;
        if (dept == null) {
            if (other.dept != null)
                return false;
        } else if (!dept.equals(other.dept))
            return false;
        if (report == null) {
            if (other.report != null)
                return false;
        } else if (!report.equals(other.report))
            return false;
        if (subordinate == null) {
            if (other.subordinate != null)
                return false;
        } else if (!subordinate.equals(other.subordinate))
            return false;
        if (duty == null) {
            if (other.duty != null)
                return false;
        } else if (!duty.equals(other.duty))
            return false;
        if (salary == null) {
            if (other.salary != null)
                return false;
        } else if (!salary.equals(other.salary))
            return false;
        if (compdesc == null) {
            if (other.compdesc != null)
                return false;
        } else if (!compdesc.equals(other.compdesc))
            return false;
        // Primitive fields are compared with !=; for example, certStatus 1 against 0 returns false
        // at once.
        if (id != other.id)
            return false;
        if (certStatus != other.certStatus)
            return false;
        if (salaryMonths == null) {
            if (other.salaryMonths != null)
                return false;
        } else if (!salaryMonths.equals(other.salaryMonths))
            return false;
        // List equality depends on order, so labels [a, b] and [b, a] make the entries unequal.
        if (labels == null) {
            if (other.labels != null)
                return false;
        } else if (!labels.equals(other.labels))
            return false;
        // Toggling shieldComp alone is enough to make two entries unequal.
        if (shieldComp != other.shieldComp)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, in a fixed order; id, certStatus and
        // shieldComp are boxed into the array. Equal entries therefore give equal hashes, which
        // hash-based collections need.
        return Arrays.hashCode(new Object[]{title, compName, industryCode, industryName, start, end,
                dqCode, dqName, dept, report, subordinate, duty, salary, compdesc, id, certStatus,
                salaryMonths, labels, shieldComp});
    }

}
