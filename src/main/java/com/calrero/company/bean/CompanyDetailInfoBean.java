/*
 * Gathers what a company detail screen shows into one object. It covers identity and logo, labels
 * and two tag lists, location with coordinates, working hours, nested registration details,
 * description, media, products, managers, hot recruiters, related companies and top tags. It also
 * carries follow and shield flags. The class has no setters, so values are filled by means outside
 * it. Most nested lists use bean types from this package.
 */
package com.calrero.company.bean;

import com.calrero.base.bean.CompanyInfoBean;

import java.util.List;

public class CompanyDetailInfoBean extends CompanyModuleBaseBean {
    private boolean shielded;
    private String activityIcon;
    private long compId;
    private String compShowName;
    private String compLogo;
    private List<String> compLabels;
    private String compDqName;
    private List<CompanyTagInfoBean> compTags;
    /**
     * A second tag list of the same type as compTags, read through its own getter.
     */
    private List<CompanyTagInfoBean> compTags2;
    private String address;
    /**
     * Longitude and latitude are kept as strings, so callers must parse them before doing any
     * numeric work.
     */
    private String lon;
    private String lat;
    private String workTimeName;
    private List<String> workTimeTag;
    private String bgColor;
    private CompanyBusinessInfoBean compBusinessInfoDto;
    private boolean showCompDescArea;
    private String compDesc;
    private List<CompanyMediaInfoBean> compVideoImgDtoList;
    private List<CompanyProductInfoBean> compProductDtoList;
    private List<CompanyManagerInfoBean> compManagerDtoList;
    private List<CompanyRecruiterInfoBean> hotRecruitList;
    /**
     * Primitive flags: when unset, followed and shielded read as false.
     */
    private boolean followed;
    private List<CompanyInfoBean> relatedCompList;
    /**
     * Primitive int: an unset job count reads as 0.
     */
    private int jobCount;
    private String compFullName;
    private List<CompanyTopBean> topCompTagDtoList;

    /**
     * Returns topCompTagDtoList; the getter's name differs from the field's, so search by the
     * field name when tracing where it is used.
     */
    public List<CompanyTopBean> getTopCompTopDtos() {
        return topCompTagDtoList;
    }

    public boolean isShielded() {
        return shielded;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    /**
     * Primitive long: an unset company id reads as 0, not null.
     */
    public long getCompId() {
        return compId;
    }

    public String getCompShowName() {
        return compShowName;
    }

    public String getCompLogo() {
        return compLogo;
    }

    public List<String> getCompLabels() {
        return compLabels;
    }

    public List<CompanyTagInfoBean> getCompTags() {
        return compTags;
    }

    public String getAddress() {
        return address;
    }

    public String getLon() {
        return lon;
    }

    public String getLat() {
        return lat;
    }

    public String getWorkTimeName() {
        return workTimeName;
    }

    public List<String> getWorkTimeTag() {
        return workTimeTag;
    }

    public String getBgColor() {
        return bgColor;
    }

    public CompanyBusinessInfoBean getCompBusinessInfoDto() {
        return compBusinessInfoDto;
    }

    public String getCompDesc() {
        return compDesc;
    }

    public List<CompanyMediaInfoBean> getCompVideoImgDtoList() {
        return compVideoImgDtoList;
    }

    public List<CompanyProductInfoBean> getCompProductDtoList() {
        return compProductDtoList;
    }

    public List<CompanyManagerInfoBean> getCompManagerDtoList() {
        return compManagerDtoList;
    }

    public List<CompanyRecruiterInfoBean> getHotRecruitList() {
        return hotRecruitList;
    }

    public boolean isFollowed() {
        return followed;
    }

    public List<CompanyInfoBean> getRelatedCompList() {
        return relatedCompList;
    }

    public List<CompanyTagInfoBean> getCompTags2() {
        return compTags2;
    }

    public int getJobCount() {
        return jobCount;
    }

    public String getCompFullName() {
        return compFullName;
    }

    /**
     * Builds a debug string from the fields, with each list printed through its elements' own
     * toString. The top tag list is not included.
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
