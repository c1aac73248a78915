/*
 * Carries the full profile of one company for a detail view: identity, names, location, work
 * hours, business data, media, products, managers, recruiters, related companies, ranking tags and
 * share data. Every field is set and read only through a plain accessor, and nothing is computed,
 * validated or copied. Each list getter therefore returns the very list that was last set, or null
 * until one is set. The nested beans from this package that it holds, CompanyShareBean,
 * CompanyInfoBean and CompanyRankingInfoBean, are Serializable as well. toString joins the fields
 * into one string for logging.
 */
package com.calrero.recruit.bean;

import com.calrero.company.bean.CompanyBusinessInfoBean;
import com.calrero.company.bean.CompanyManagerInfoBean;
import com.calrero.company.bean.CompanyMediaInfoBean;
import com.calrero.company.bean.CompanyProductInfoBean;
import com.calrero.company.bean.CompanyRecruiterInfoBean;
import com.calrero.company.bean.CompanyTagInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and serialized forms written before the change then fail
 * to deserialize.
 */
public class CompanyDetailInfoBean implements Serializable {

    /**
     * A primitive long, so an instance that has not been filled reads 0 rather than null, and an
     * unset id looks the same as id 0.
     */
    private long compId;
    private String compShowName;
    private String compLogo;
    /**
     * Plain strings, unlike compTags and compTags2, which hold CompanyTagInfoBean objects.
     */
    private List<String> compLabels;
    private String compDqName;//地区
    private List<CompanyTagInfoBean> compTags;
    /**
     * Same element type as compTags but a separate list. Its accessors sit further down, between
     * getRelatedCompList and setRelatedCompList.
     */
    private List<CompanyTagInfoBean> compTags2;
    private String address;
    /**
     * Longitude and latitude are kept as the text received. Any map use has to parse them, and a
     * null or non-numeric value reaches the caller unchanged.
     */
    private String lon;
    private String lat;
    private String workTimeName;
    private List<String> workTimeTag;
    /**
     * A colour held as a string with no format check, so whatever renders it must cope with a
     * malformed or null value.
     */
    private String bgColor;
    /**
     * A single business-info object rather than a list; it is null until set.
     */
    private CompanyBusinessInfoBean compBusinessInfoDto;
    /**
     * Only a flag read through isShowCompDescArea. It is independent of compDesc, so it can be
     * true while compDesc is null or empty.
     */
    private boolean showCompDescArea;
    private String compDesc;//公司简介
    private List<CompanyMediaInfoBean> compVideoImgDtoList;
    private List<CompanyProductInfoBean> compProductDtoList;
    private List<CompanyManagerInfoBean> compManagerDtoList;
    private List<CompanyRecruiterInfoBean> hotRecruitList;
    private boolean followed;//是否已关注
    private boolean shielded;//是否已屏蔽
    private String compFullName;//公司名称
    private List<CompanyInfoBean> relatedCompList;//相关公司列表
    private String activityIcon;//活动icon
    /**
     * Defaults to 0, so an unset count looks the same as a company with no open positions.
     */
    private int jobCount;//公司在招的职位数
    private List<CompanyRankingInfoBean> topCompTagDtoList;//公司排名标签

    public boolean isShielded() {
        return shielded;
    }

    public void setShielded(boolean shielded) {
        this.shielded = shielded;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public long getCompId() {
        return compId;
    }

    public void setCompId(long compId) {
        this.compId = compId;
    }

    public String getCompShowName() {
        return compShowName;
    }

    public void setCompShowName(String compShowName) {
        this.compShowName = compShowName;
    }

    public String getCompLogo() {
        return compLogo;
    }

    public void setCompLogo(String compLogo) {
        this.compLogo = compLogo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing it changes this bean;
     * every list getter here behaves the same way.
     */
    public List<String> getCompLabels() {
        return compLabels;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list show through
     * getCompLabels.
     */
    public void setCompLabels(List<String> compLabels) {
        this.compLabels = compLabels;
    }

    public String getCompDqName() {
        return compDqName;
    }

    public void setCompDqName(String compDqName) {
        this.compDqName = compDqName;
    }

    public List<CompanyTagInfoBean> getCompTags() {
        return compTags;
    }

    public void setCompTags(List<CompanyTagInfoBean> compTags) {
        this.compTags = compTags;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getWorkTimeName() {
        return workTimeName;
    }

    public void setWorkTimeName(String workTimeName) {
        this.workTimeName = workTimeName;
    }

    public List<String> getWorkTimeTag() {
        return workTimeTag;
    }

    public void setWorkTimeTag(List<String> workTimeTag) {
        this.workTimeTag = workTimeTag;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public CompanyBusinessInfoBean getCompBusinessInfoDto() {
        return compBusinessInfoDto;
    }

    public void setCompBusinessInfoDto(CompanyBusinessInfoBean compBusinessInfoDto) {
        this.compBusinessInfoDto = compBusinessInfoDto;
    }

    public boolean isShowCompDescArea() {
        return showCompDescArea;
    }

    public void setShowCompDescArea(boolean showCompDescArea) {
        this.showCompDescArea = showCompDescArea;
    }

    public String getCompDesc() {
        return compDesc;
    }

    public void setCompDesc(String compDesc) {
        this.compDesc = compDesc;
    }

    public List<CompanyMediaInfoBean> getCompVideoImgDtoList() {
        return compVideoImgDtoList;
    }

    public void setCompVideoImgDtoList(List<CompanyMediaInfoBean> compVideoImgDtoList) {
        this.compVideoImgDtoList = compVideoImgDtoList;
    }

    public List<CompanyProductInfoBean> getCompProductDtoList() {
        return compProductDtoList;
    }

    public void setCompProductDtoList(List<CompanyProductInfoBean> compProductDtoList) {
        this.compProductDtoList = compProductDtoList;
    }

    public List<CompanyManagerInfoBean> getCompManagerDtoList() {
        return compManagerDtoList;
    }

    public void setCompManagerDtoList(List<CompanyManagerInfoBean> compManagerDtoList) {
        this.compManagerDtoList = compManagerDtoList;
    }

    public List<CompanyRecruiterInfoBean> getHotRecruitList() {
        return hotRecruitList;
    }

    public void setHotRecruitList(List<CompanyRecruiterInfoBean> hotRecruitList) {
        this.hotRecruitList = hotRecruitList;
    }

    /**
     * Declared apart from the other fields but accessed and serialized like them. It is one of the
     * two fields left out of toString.
     */
    private CompanyShareBean shareInfo;

    public CompanyShareBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(CompanyShareBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public List<CompanyInfoBean> getRelatedCompList() {
        return relatedCompList;
    }

    public List<CompanyTagInfoBean> getCompTags2(){
        return compTags2;
    }

    public void setCompTags2(List<CompanyTagInfoBean> compTags2){
        this.compTags2 = compTags2;
    }

    public void setRelatedCompList(List<CompanyInfoBean> relatedCompList) {
        this.relatedCompList = relatedCompList;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public String getCompFullName() {
        return compFullName;
    }

    public void setCompFullName(String compFullName) {
        this.compFullName = compFullName;
    }

    public List<CompanyRankingInfoBean> getTopCompTagDtoList() {
        return topCompTagDtoList;
    }

    public void setTopCompTagDtoList(List<CompanyRankingInfoBean> topCompTagDtoList) {
        this.topCompTagDtoList = topCompTagDtoList;
    }

    /**
     * Lists every field except shareInfo and topCompTagDtoList. Nested beans and lists print
     * through their own toString, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "CompanyDetailInfoBean{" +
                "compId=" + compId +
                ", compShowName='" + compShowName + '\'' +
                ", compLogo='" + compLogo + '\'' +
                ", compLabels=" + compLabels +
                ", compDqName='" + compDqName + '\'' +
                ", compTags=" + compTags +
                ", compTags2=" + compTags2 +
                ", address='" + address + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", workTimeName='" + workTimeName + '\'' +
                ", workTimeTag=" + workTimeTag +
                ", bgColor='" + bgColor + '\'' +
                ", compBusinessInfoDto=" + compBusinessInfoDto +
                ", showCompDescArea=" + showCompDescArea +
                ", compDesc='" + compDesc + '\'' +
                ", compVideoImgDtoList=" + compVideoImgDtoList +
                ", compProductDtoList=" + compProductDtoList +
                ", compManagerDtoList=" + compManagerDtoList +
                ", hotRecruitList=" + hotRecruitList +
                ", followed=" + followed +
                ", shielded=" + shielded +
                ", compFullName='" + compFullName + '\'' +
                ", relatedCompList=" + relatedCompList +
                ", activityIcon='" + activityIcon + '\'' +
                ", jobCount=" + jobCount +
                '}';
    }
}
