/*
 * Serializable bag of share content. It groups DD-prefixed url, title, content and icon fields
 * gated by canShareDd, and job details such as title, salary, location and requirements. It also
 * holds resume share fields and several image sources: an HD image URL, a local path, a thumbnail
 * URL and an in-memory bitmap. Accessors store and return values without validation, so any field
 * is null, zero or false when the producer never set it. The bitmap is transient, so it does not
 * survive serialization and must be set again on the receiving side.
 */
package com.calrero.recruit.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    /**
     * Paired with the DD-prefixed fields below; nothing in this class links them, so readers must
     * check this flag themselves before using those values.
     */
    private boolean canShareDd;

    private String DDUrl;
    private String DDTitle;
    private String DDContent;
    private String DDIcon;

    private String userName;
    private String company;

    private int jobKind;
    private String companySimple;
    private String title;   // 职位名称
    private String url; // 职位分享url

    private String salary;   // 薪资

    private String desc; // 描述
    private String dqName;   // 工作地点

    private String education;    // 学历要求
    private String workExperience;   // 工作经验
    private String publisherIco; // 猎头身份
    private String publisherTitle;   // 猎头名称

    /**
     * Stays 0 when never set, because no constructor initializes it.
     */
    private long jobId;
    private String shareData;
    private String shareTitle;
    //(2:APP简历(个人隐私保护数加密) 3:外部简历(个人隐私保护度一般) 4:附件简历简易版(个人隐私保护度高) 5:附件简历简易版(个人隐私保护度高) 6:邮件简历(个人隐私保护度一般) 7:宝风帆简历（导入简历）(用户主动提供简历,个人隐私保护度高) 8:PC写的简历 9:宝风帆简历(用户填写简历,个人隐私保护度高) 10:快照集合简历 11:APP投简历 12:PC投简历 13:邮箱收集的简历 14:邮箱收集简历(用户主动提供简历,个人隐私保护度高) 15:邮箱收集简历(用户填写简历,个人隐私保护度高) 16:合并简历 17:邀请导入简历 99:第三方导入简历)
    private int resourceId;
    /**
     * The image sources below are independent, and this class never chooses among the HD image
     * URL, the local path, the thumbnail and the bitmap.
     */
    private String hdImage;
    private String path;
    /**
     * Left out of Java serialization because Bitmap does not implement Serializable and writing it
     * would fail; after deserialization this field is null.
     */
    private transient Bitmap bitmap;

    //同事简历分享字段
    public String resId;
    private String thumbUrl;

    /**
     * resId is public and also has accessors, so writing the field directly has the same effect as
     * calling setResId.
     */
    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public boolean isCanShareDd() {
        return canShareDd;
    }

    public void setCanShareDd(boolean canShareDd) {
        this.canShareDd = canShareDd;
    }

    public String getDDUrl() {
        return DDUrl;
    }

    public void setDDUrl(String DDUrl) {
        this.DDUrl = DDUrl;
    }

    public String getDDTitle() {
        return DDTitle;
    }

    public void setDDTitle(String DDTitle) {
        this.DDTitle = DDTitle;
    }

    public String getDDContent() {
        return DDContent;
    }

    public void setDDContent(String DDContent) {
        this.DDContent = DDContent;
    }

    public String getDDIcon() {
        return DDIcon;
    }

    public void setDDIcon(String DDIcon) {
        this.DDIcon = DDIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanySimple() {
        return companySimple;
    }

    public void setCompanySimple(String companySimple) {
        this.companySimple = companySimple;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDqName() {
        return dqName;
    }

    public void setDqName(String dqName) {
        this.dqName = dqName;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getPublisherIco() {
        return publisherIco;
    }

    public void setPublisherIco(String publisherIco) {
        this.publisherIco = publisherIco;
    }

    public String getPublisherTitle() {
        return publisherTitle;
    }

    public void setPublisherTitle(String publisherTitle) {
        this.publisherTitle = publisherTitle;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    /**
     * A raw int with no constants defined here; it reads 0 until set.
     */
    public int getJobKind() {
        return jobKind;
    }

    public void setJobKind(int jobKind) {
        this.jobKind = jobKind;
    }

    public String getShareData() {
        return shareData;
    }

    public void setShareData(String shareData) {
        this.shareData = shareData;
    }

    /**
     * Returns the resume type code listed on the field's comment; setResourceId accepts any int
     * without checking it against that list.
     */
    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getHdImage() {
        return hdImage;
    }

    public void setHdImage(String hdImage) {
        this.hdImage = hdImage;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns null on an instance that came through serialization, even if a bitmap was set before
     * it was written.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * The backing field is declared after its accessors, which Java allows; it reads false until
     * set.
     */
    public boolean isCanColleagueShare() {
        return canColleagueShare;
    }

    public void setCanColleagueShare(boolean canColleagueShare) {
        this.canColleagueShare = canColleagueShare;
    }

    //同事可分享
    private boolean canColleagueShare;
}
