/*
 * Holds one row of a mixed search-results list: a position, a company, a downgrade title, a passed
 * search param, an empty marker or similar keywords. Each constructor sets one of these.
 * getItemType then picks the list item type from whichever is set. The accessors read through to
 * the position and return fallback values when there is none.
 */
package com.calrero.apply.model;

import android.text.TextUtils;

import com.calrero.apply.model.bean.CompanySearchResultBean;
import com.calrero.apply.model.bean.SearchPassParamBean;
import com.calrero.apply.widget.adapter.entity.MultiItemEntity;
import com.calrero.base.bean.Tracking2FeInfo;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPositionResultModel implements MultiItemEntity {

    public Position position;
    public NewDegradeTitle degradeTitle;
    public CompanySearchResultBean companyInfoBean;
    public List<String> similarWords;  // 搜索为空时相似关键词集合
    public SearchPassParamBean searchPassParamBean;
    public boolean isEmpty = false;
    /**
     * When set, positions show as type 0 and companies as type 15.
     */
    public boolean isStyleLinkage;   // 搜索关联词样式扭转

    @Override
    public int getItemType() {
        // The checks run in a fixed order: position, company, degrade title, empty flag, search
        // param, similar words. Only the first one that is set decides the type.
        if (position != null) {
            // Linkage style or job_kind "2" wins over the other kinds. A position with job_kind
            // "5" and isStyleLinkage true gives 0, not 3.
            if (isStyleLinkage || TextUtils.equals(position.job_kind, "2")) {
                return 0;
            }

            if (TextUtils.equals(position.job_kind, "1")) {
                return 1;
            }
            if (TextUtils.equals(position.job_kind, "5")) {
                return 3;
            }

            //新样式
            if (position.isOtherTitle) {
                return 7;
            }

            // A position whose kind matches none of the checks, and is not isOtherTitle, falls
            // back to type 0.
            return 0;
        }

        if (companyInfoBean != null) {
            //关联做最新动态展示
            if(isStyleLinkage){
                return 15;
            }
            return 4;
        }

        if (this.degradeTitle != null) {
            return 6;
        }

        if (isEmpty) {
            return 11;
        }

        if (searchPassParamBean != null) {
            return 9;
        }

        // Every constructor creates similarWords, so a model from the no-argument constructor with
        // nothing else set gives type 0.
        if (ListUtils.isEmpty(this.similarWords)) {
            return 0;
        } else {
            return 8;
        }
    }

    public SearchPositionResultModel() {
        similarWords = new ArrayList<>();
        isStyleLinkage = false;
    }

    public SearchPositionResultModel(Position position) {
        similarWords = new ArrayList<>();
        isStyleLinkage = false;
        this.position = position;
    }

    public SearchPositionResultModel(Position position,boolean isStyleLinkage) {
        similarWords = new ArrayList<>();
        this.isStyleLinkage = false;
        this.position = position;
        this.isStyleLinkage = isStyleLinkage;
    }

    public SearchPositionResultModel(NewDegradeTitle degradeTitle) {
        similarWords = new ArrayList<>();
        isStyleLinkage = false;
        this.degradeTitle = degradeTitle;
    }

    public SearchPositionResultModel(CompanySearchResultBean companyInfoBean) {
        similarWords = new ArrayList<>();
        isStyleLinkage = false;
        this.companyInfoBean = companyInfoBean;
    }

    public SearchPositionResultModel(CompanySearchResultBean companyInfoBean,boolean isStyleLinkage) {
        similarWords = new ArrayList<>();
        this.isStyleLinkage = false;
        this.companyInfoBean = companyInfoBean;
        this.isStyleLinkage = isStyleLinkage;
    }

    public SearchPositionResultModel(SearchPassParamBean searchParam) {
        similarWords = new ArrayList<>();
        isStyleLinkage = false;
        this.searchPassParamBean = searchParam;
    }

    /**
     * Copies the given words into a list the model owns, so later changes to the caller's list do
     * not reach it. ArrayList.addAll throws NullPointerException if the argument is null.
     */
    public SearchPositionResultModel(List<String> similarWords) {
        this.similarWords = new ArrayList<>();
        this.isStyleLinkage = false;
        this.similarWords.clear();
        this.similarWords.addAll(similarWords);
    }

    public SearchPositionResultModel(boolean isEmpty) {
        this.similarWords = new ArrayList<>();
        this.isStyleLinkage = false;
        this.isEmpty = isEmpty;
    }

    /**
     * Returns -1 when the row holds no position.
     */
    public long getJobId() {
        long id = -1;
        if (position != null) {
            id = position.job_id;
        }
        return id;
    }

    /**
     * Returns "" when there is no position. Otherwise it returns the position's job_kind as is,
     * which may be null.
     */
    public String getJobKind() {
        String jobKind = "";
        if (position != null) {
            jobKind = position.job_kind;
        }
        return jobKind;
    }

    public Tracking2FeInfo getTracking2FeInfo() {
        if (position != null) {
            return position.tracking2FeInfo;
        }
        return null;
    }

    /**
     * Always -1 here.
     */
    public int getRecIndex() {
        return -1;
    }

}
