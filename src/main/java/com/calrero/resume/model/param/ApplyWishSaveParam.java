/*
 * Carries the fields for saving a job intention and defines validity, equality and hashing over
 * them. isParamValid needs a non-empty resume id, job title and location, plus all three salary
 * values set. equals compares the identifying, salary and label fields one by one, then treats
 * industries as an unordered list. hashCode draws on a subset of those same fields.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * <简述> 求职意向保存
 */
public class ApplyWishSaveParam extends BaseParam {

    @Parma
    public String  resId; // 简历id, 【必填】

    /**
     * Boxed, so it can stay null outside edit mode; equals treats two nulls as equal.
     */
    @Parma
    public Long    id; // 求职意向id，编辑模式下【必填】

    @Parma
    public List<String> industries; // 期望行业列表，【建议必填，至少二级行业】

    @ValidationAnt(key = "resume_expectedJobtitle", order = 0)
    @Parma
    public String jobtitle; // 期望职位，【必填】

    @ValidationAnt(key = "resume_expectedLocation", order = 1)
    @Parma
    public String dq; // 期望工作地点，【必填】

    /**
     * Boxed Integer, so an unset salary stays null and isParamValid rejects it; a primitive would
     * default to 0 and pass.
     */
    @ValidationAnt(key = "resume_wantSalaryLow", order = 3)
    @Parma
    public Integer wantSalaryLow; // 期望薪资（低薪)，【必填】

    @ValidationAnt(key = "resume_wantSalaryHigh", order = 4)
    @Parma
    public Integer wantSalaryHigh; // 期望薪资（高薪)，【必填】

    @ValidationAnt(key = "resume_wantSalaryMonths", order = 5)
    @Parma
    public Integer wantSalaryMonths; // 期望薪资（几薪)，【必填】

    @Parma
    public String labels; // 标签，【选填】

    /**
     * Not part of toString, equals or hashCode.
     */
    @Parma
    public List<String>     matchedCodes; // 已匹配的代码

    @Override
    public boolean isParamValid() {
        // Checks presence only. For example, wantSalaryLow 20 with wantSalaryHigh 10 still passes,
        // and industries, labels and id are not examined.
        return !TextUtils.isEmpty(resId)
            && !TextUtils.isEmpty(jobtitle)
            && !TextUtils.isEmpty(dq)
            && null != wantSalaryLow
            && null != wantSalaryHigh
            && null != wantSalaryMonths;
    }

    @Override
    public String toString() {
        // Prints industries with the list's own toString, in stored order, unlike equals, which
        // ignores order.
        return "ApplyWishSaveParam{" +
                "resId='" + resId + '\'' +
                ", id=" + id +
                ", industries=" + industries +
                ", jobtitle='" + jobtitle + '\'' +
                ", dq='" + dq + '\'' +
                ", wantSalaryLow=" + wantSalaryLow +
                ", wantSalaryHigh=" + wantSalaryHigh +
                ", wantSalaryMonths=" + wantSalaryMonths +
                ", labels=" + labels +
                '}';
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ApplyWishSaveParam)) {
            return false;
        }

        ApplyWishSaveParam other = (ApplyWishSaveParam) obj;
        // Checks run in order and return false at the first field that differs.
        if (!BaseUtils.equals(this.resId, other.resId)) {
            return false;
        }

        // Both ids null match and exactly one null does not; otherwise Long.equals compares the
        // values, so two separate 5L objects match.
        if (this.id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (other.id == null || !this.id.equals(other.id)) {
            return false;
        }

        if (!BaseUtils.equals(this.jobtitle, other.jobtitle)) {
            return false;
        }

        if (!BaseUtils.equals(this.dq, other.dq)) {
            return false;
        }

        // The same null-safe pattern repeats for each boxed salary field.
        if (this.wantSalaryLow == null) {
            if (other.wantSalaryLow != null) {
                return false;
            }
        } else if (other.wantSalaryLow == null || !this.wantSalaryLow.equals(other.wantSalaryLow)) {
            return false;
        }

        if (this.wantSalaryHigh == null) {
            if (other.wantSalaryHigh != null) {
                return false;
            }
        } else if (other.wantSalaryHigh == null || !this.wantSalaryHigh.equals(other.wantSalaryHigh)) {
            return false;
        }

        if (this.wantSalaryMonths == null) {
            if (other.wantSalaryMonths != null) {
                return false;
            }
        } else if (other.wantSalaryMonths == null || !this.wantSalaryMonths.equals(other.wantSalaryMonths)) {
            return false;
        }

        // Both null match. Once this side is non-null, TextUtils.equals decides, and it returns
        // false against a null other side.
        if (this.labels == null) {
            if (other.labels != null) {
                return false;
            }
        } else if (!TextUtils.equals(this.labels, other.labels)) {
            return false;
        }

        // 期望行业兼容处理空集合和列表顺序，排序后再比较
        if (ListUtils.isEmpty(this.industries)) {
            // Industries are compared last, so this return decides the result only after every
            // other field has matched.
            return ListUtils.isEmpty(other.industries);
        }

        // This side is non-empty here, so an empty other side cannot match.
        if (ListUtils.isEmpty(other.industries)) {
            return false;
        }

        // Sorts copies of both lists, so the industries of both objects keep their own order.
        List<String> thisIndustries = sortedCopy(this.industries);
        List<String> otherIndustries = sortedCopy(other.industries);
        // Sorting makes [b, a] and [a, b] both reach generateMarkString as [a, b], so the two
        // objects compare equal.
        return BaseUtils.equals(BaseUtils.generateMarkString(thisIndustries), BaseUtils.generateMarkString(otherIndustries));
    }

    /**
     * Uses natural String order. Collections.sort throws a NullPointerException on a null element,
     * and both callers reach this only after ListUtils.isEmpty returns false for the list.
     */
    private static List<String> sortedCopy(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    @Override
    public int hashCode() {
        // Leaves out labels and matchedCodes, and uses industries regardless of order; null and empty match.
        Object industriesMark = ListUtils.isEmpty(industries) ? null : BaseUtils.generateMarkString(sortedCopy(industries));
        // Objects.hash accepts nulls, so an unset id or salary hashes without error. Industries
        // [b, a] and [a, b] yield the same mark and so the same hash.
        return Objects.hash(resId, id, industriesMark, jobtitle, dq, wantSalaryLow, wantSalaryHigh, wantSalaryMonths);
    }

}
