/*
 * List item for job and company lists. It extends BaseResult and implements MultiItemEntity, so
 * getItemType chooses the view type. Subclasses checked with instanceof take precedence over the
 * job fields; for plain instances, job_kind, then isOtherTitle, then relatedSearch decide the
 * type. A Position can also be built from a ChatJobResult.ChatJobForm, which fills only the core
 * job fields.
 */
package com.calrero.apply.model;

import android.text.TextUtils;

import com.calrero.apply.model.bean.TitleRichTag;
import com.calrero.apply.net.result.ChatJobResult;
import com.calrero.apply.widget.adapter.entity.MultiItemEntity;
import com.calrero.base.bean.Tracking2FeInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.ResultFieldCheck;
import com.calrero.swift.util.ListUtils;

import java.io.Serializable;
import java.util.List;

public class Position extends BaseResult implements MultiItemEntity, Serializable {

    /**
     * getItemType returns these values, so the values matter, not the order they are declared in;
     * an adapter's mapping must use the same numbers.
     */
    public static final int TYPE_COMPANY = 4;
    public static final int TYPE_JOB_COMPANY = 0;
    public static final int TYPE_JOB_LIE_TOU = 1;
    public static final int TYPE_JOB_PERSONAL = 2;
    public static final int TYPE_JOB_RPO = 3;
    public static final int TYPE_SEARCH_DEGRADE = 6;//降级文案标题
    public static final int TYPE_OTHER_LIST_TITLE = 7;
    public static final int TYPE_RELATED_SEARCH = 8;//相关搜索
    public static final int TYPE_RECOMMEND_COMPANY = 5;
    public static final int TYPE_STATUS = 9;

    public long job_id;
    public int isApply;
    public String title;
    public String company;
    public String dq;
    public String salary;
    @ResultFieldCheck
    public String date;
    public String job_kind;
    public String ckId;
    public long id;
    public String url;
    public List<String> jobLabels;


    public boolean isChecked;
    public List<String> jobCardTags;
    public String requireWorkYears;
    public String requireEduLevel;
    public String headId;

    public String photo;
    public String name;
    public String photoFrame;
    public String compScale; //公司规模
    public String compStage; //公司阶段


    public String refreshTime;

    public int recIndex;
    public String bsData;
    public Tracking2FeInfo tracking2FeInfo;
    public boolean isOtherTitle;

    public List<String> relatedSearch;// 相关搜索内容

    public List<String> topTags;
    private String fullCompanyName;
    public List<TitleRichTag> titleRichTags;

    public boolean advViewFlag;
    public String jobtitleName;
    public String radius;
    public String recommendReason;
    public String sfrom;
    public List<String> userTags;
    public List<String> bottomTags;
    public boolean sameJobtitleAsUserExpect;
    public TitleRichTag localTag;

    public int position;

    public String getFullCompanyName() {
        return fullCompanyName;
    }

    public void setFullCompanyName(String fullCompanyName) {
        this.fullCompanyName = fullCompanyName;
    }

    public boolean isExtList = false;

    /**
     * Copies the core job fields. The boolean applyFlag becomes 1 or 0 in isApply, and
     * publisherIcon is stored in url. All other fields keep their defaults.
     */
    public Position(ChatJobResult.ChatJobForm form) {
        job_id = form.jobId;
        isApply = form.applyFlag ? 1 : 0;
        title = form.title;
        company = form.company;
        dq = form.dq;
        salary = form.salary;
        job_kind = form.jobKind;
        requireWorkYears = form.requireWorkYears;
        requireEduLevel = form.requireEduLevel;
        url = form.publisherIcon;
    }

    public Position() {
    }


    /**
     * The checks run in order: subclass first, then job_kind "2", "1", "4" and "5", then
     * isOtherTitle, then a non-empty relatedSearch. So job_kind "1" with isOtherTitle true gives
     * 1, while job_kind "3" with relatedSearch ["a"] gives 8. A null or unknown job_kind with
     * nothing else set falls back to TYPE_JOB_COMPANY (0), the same value as job_kind "2".
     */
    @Override
    public int getItemType() {
        int itemType = TYPE_JOB_COMPANY;
        if (this instanceof DegradeTitle) {
            itemType = TYPE_SEARCH_DEGRADE;
        } else if (this instanceof CompForm) {
            itemType = TYPE_COMPANY;
        } else if (this instanceof TabCompanyForm) {
            itemType = TYPE_RECOMMEND_COMPANY;
        } else if (this instanceof MainPositionStatusData) {
            itemType = TYPE_STATUS;
        } else {
            if (TextUtils.equals(job_kind, "2")) {
                itemType = TYPE_JOB_COMPANY;
            } else if (TextUtils.equals(job_kind, "1")) {
                itemType = TYPE_JOB_LIE_TOU;
            } else if (TextUtils.equals(job_kind, "4")) {
                itemType = TYPE_JOB_PERSONAL;
            } else if (TextUtils.equals(job_kind, "5")) {
                itemType = TYPE_JOB_RPO;
            } else if (isOtherTitle) {
                itemType = TYPE_OTHER_LIST_TITLE;
            } else if (!ListUtils.isEmpty(relatedSearch)) {
                itemType = TYPE_RELATED_SEARCH;
            }
        }
        return itemType;
    }

    /**
     * 获取职位id
     */
    public long getJobId() {
        return job_id;
    }

    /**
     * 获取职位类型
     */
    public String getJobKind() {
        return job_kind;
    }

    public int getRecIndex() {
        return recIndex;
    }

    public String getBsData() {
        return bsData;
    }

    public Tracking2FeInfo getTracking2FeInfo() {
        return tracking2FeInfo;
    }
}
