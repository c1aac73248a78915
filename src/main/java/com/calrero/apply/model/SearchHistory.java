/*
 * Records one job search and its filters (keyword, suggestion tag, industry, region, position
 * type, salary and search type) as a Serializable value. toString joins the filters that are set
 * into one " + " text. equals and hashCode compare the same text fields plus type, jobUpdateNum
 * and ecompId, so two entries with the same criteria match. getHistoryStringList reduces a list of
 * entries to their keywords.
 */
package com.calrero.apply.model;

import android.text.TextUtils;

import com.calrero.apply.net.result.SearchSuggestResult;
import com.calrero.base.bean.Tracking2FeInfo;
import com.calrero.swift.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */

public class SearchHistory implements Serializable {

    public static final String IGNORE_KEY = "不限";
    public String historyArea;
    @Deprecated
    public String salary; // 使用方式遗留的问题，用salaryCode代替
    public String salaryCode;
    /**
     * Starts as DEFAULT_INDUST_CODE, so toString leaves the industry out until a different code is
     * set.
     */
    public String industry = "000";
    public String industryText = "";

    /**
     * Kept private behind getSuggestTag and setSuggestTag, but toString, equals and hashCode still
     * use it.
     */
    private String suggestTag;

    public String positionTypeName = "";
    public String positionTypeCode = "";

    public String searchTypeCode = "";

    public String suggestId = "";
    public String job = "";
    public int type;
    public int jobUpdateNum = 0;

    public static final String DEFAULT_REGION_CODE = "410";
    public static final String DEFAULT_INDUST_CODE = "000";
    public static final String DEFAULT_INDUST_TEXT = "全部行业";

    /**
     * Defaults to DEFAULT_REGION_CODE with its matching text.
     * SearchResultBuilder.setSearchHistoryForDefaultRegion blanks both fields.
     */
    public String region = "410";
    public String regionText = "全国";
    public String jobText = "";
    public String keyword = "";
    public Tracking2FeInfo tracking2FeInfo;
    /**
     * Transient, so Java serialization skips it and a restored entry has it as null.
     */
    public transient SearchSuggestResult.SearchComp compCard;
    public long ecompId;

    public SearchHistory() {
    }

    /**
     * 将关键词、标签、行业、地区和薪资用 " + " 拼接
     */
    @Override
    public String toString() {

        // Adds each set part in a fixed order: keyword, tag, industry, area, salary. Each part is
        // followed by " + ".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(keyword)) {
            sb.append(keyword).append(" + ");
        }
        if (!TextUtils.isEmpty(suggestTag)) {
            sb.append(suggestTag).append(" + ");
        }

        // Industry shows only when both its code and text are set and the code is not "000". The
        // default "000" with its text therefore adds nothing.
        if (!TextUtils.isEmpty(industryText) && !TextUtils.isEmpty(industry)) {
            if (!DEFAULT_INDUST_CODE.equals(industry)) {
                sb.append(industryText).append(" + ");
            }
        }

        if (!TextUtils.isEmpty(historyArea)) {
            sb.append(historyArea).append(" + ");
        }

        // Salary text shows only when salaryCode is set and is not "000".
        if (!TextUtils.isEmpty(salary) && !TextUtils.isEmpty(salaryCode) && !"000".equals(salaryCode)) {
            sb.append(salary).append(" + ");
        }

        // Removes only the last plus sign and keeps the spaces around it. For keyword "Java" with
        // no other filters, "Java + " becomes "Java" followed by two spaces. An entry with no
        // filters gives "".
        if (sb.toString().endsWith(" + ")) {
            sb.deleteCharAt(sb.lastIndexOf("+"));
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Each field is mixed in with the usual 31 multiplier, and a null field counts as 0. Each
        // change to the field list must match the one in equals.
        int result = 0;
        // region + regionText
        result = (region == null ? 0 : region.hashCode());
        result = 31 * result + (regionText == null ? 0 : regionText.hashCode());
        result = 31 * result + (industry == null ? 0 : industry.hashCode());
        result = 31 * result + (industryText == null ? 0 : industryText.hashCode());
        result = 31 * result + (job == null ? 0 : job.hashCode());
        result = 31 * result + (jobText == null ? 0 : jobText.hashCode());
        result = 31 * result + (keyword == null ? 0 : keyword.hashCode());
        result = 31 * result + (suggestTag == null ? 0 : suggestTag.hashCode());
        result = 31 * result + (positionTypeName == null ? 0 : positionTypeName.hashCode());
        result = 31 * result + (positionTypeCode == null ? 0 : positionTypeCode.hashCode());
        result = 31 * result + (searchTypeCode == null ? 0 : searchTypeCode.hashCode());

        // type  + jobUpdateNum差异化
        result = 31 * result + type;
        result = 31 * result + jobUpdateNum;

        // 历史地区 + 薪资 差异化
        result = 31 * result + (salary == null ? 0 : salary.hashCode());
        result = 31 * result + (salaryCode == null ? 0 : salaryCode.hashCode());
        result = 31 * result + (historyArea == null ? 0 : historyArea.hashCode());

        // 猎企
        result = 31 * result + (int) (ecompId ^ (ecompId >>> 32));
        result = 31 * result + (compCard == null ? 0 : compCard.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Uses an exact class match, so an instance of a subclass never equals a plain
        // SearchHistory.
        if (getClass() != obj.getClass()) return false;
        SearchHistory other = (SearchHistory) obj;

        // Each String field is compared null-safely: two nulls match, and a null never matches a
        // non-null value.
        if (industry == null) {
            if (other.industry != null) {
                return false;
            }
        } else {
            if (!industry.equals(other.industry)) {
                return false;
            }
        }

        if (industryText == null) {
            if (other.industryText != null) {
                return false;
            }
        } else {
            if (!industryText.equals(other.industryText)) {
                return false;
            }
        }

        if (job == null) {
            if (other.job != null) {
                return false;
            }
        } else {
            if (!job.equals(other.job)) {
                return false;
            }
        }

        if (jobText == null) {
            if (other.jobText != null) {
                return false;
            }
        } else {
            if (!jobText.equals(other.jobText)) {
                return false;
            }
        }
        if (keyword == null) {
            if (other.keyword != null) {
                return false;
            }
        } else {
            if (!keyword.equals(other.keyword)) {
                return false;
            }
        }

        if (suggestTag == null) {
            if (other.suggestTag != null) {
                return false;
            }
        } else {
            if (!suggestTag.equals(other.suggestTag)) {
                return false;
            }
        }

        if (positionTypeCode == null) {
            if (other.positionTypeCode != null) {
                return false;
            }
        } else {
            if (!positionTypeCode.equals(other.positionTypeCode)) {
                return false;
            }
        }
        if (positionTypeName == null) {
            if (other.positionTypeName != null) {
                return false;
            }
        } else {
            if (!positionTypeName.equals(other.positionTypeName)) {
                return false;
            }
        }

        if (region == null) {
            if (other.region != null) {
                return false;
            }
        } else {
            if (!region.equals(other.region)) {
                return false;
            }
        }

        if (regionText == null) {
            if (other.regionText != null) {
                return false;
            }
        } else {
            if (!regionText.equals(other.regionText)) {
                return false;
            }
        }

        if (searchTypeCode == null) {
            if (other.searchTypeCode != null) {
                return false;
            }
        } else {
            if (!searchTypeCode.equals(other.searchTypeCode)) {
                return false;
            }
        }

        if (salaryCode == null) {
            if (other.salaryCode != null) {
                return false;
            }
        } else {
            if (!salaryCode.equals(other.salaryCode)) {
                return false;
            }
        }

        if (historyArea == null) {
            if (other.historyArea != null) {
                return false;
            }
        } else {
            if (!historyArea.equals(other.historyArea)) {
                return false;
            }
        }

        if (salary == null) {
            if (other.salary != null) {
                return false;
            }
        } else {
            if (!salary.equals(other.salary)) {
                return false;
            }
        }

        // Checks the primitive fields last, after all the String comparisons have passed.
        if (type != other.type || jobUpdateNum != other.jobUpdateNum || ecompId != other.ecompId) {
            return false;
        }

        return true;
    }

    public String getSuggestTag() {
        return suggestTag;
    }

    public void setSuggestTag(String suggestTag) {
        this.suggestTag = suggestTag;
    }

    /**
     * 将历史数据转换成String
     */
    public static List<String> getHistoryStringList(List<SearchHistory> historyList) {
        // Always returns a new list, empty for a null or empty input, never null.
        List<String> result = new ArrayList<>();
        if (ListUtils.isEmpty(historyList)) {
            return result;
        }
        // Skips null entries and empty keywords. Keeps input order and duplicates, so two searches
        // with the same keyword give it twice.
        for (SearchHistory searchHistory : historyList) {
            if (searchHistory != null && !TextUtils.isEmpty(searchHistory.keyword)) {
                result.add(searchHistory.keyword);
            }
        }
        return result;
    }

}
