/*
 * Carries one job card for display, together with the recruiter who posted it and the viewer's
 * state toward it. Several values arrive under two field names. Their setters write both names,
 * and their getters pick which one to return, so data filled under either spelling still reads
 * back. canApply combines the applied, terminated, blacklist and job-kind checks into one decision
 * for the apply action.
 */
package com.calrero.base.bean;

import android.text.TextUtils;

import java.util.List;

public class PositionInfoBean extends BaseBean {
    /**
     * Avatar URL kept alongside photo; getUserIcon prefers photo, while getUserIconV1 reads this
     * field alone.
     */
    private String userIcon;//猎头头像
    private String photo;//猎头头像
    private String ecUser_id;
    private String name;//猎头名字
    private String title;//职位名字
    private String salary;//薪资
    private String date;//刷新时间
    private String dq;//地点
    private String dept;
    private String company;//公司名字，"匿名公司"
    private String industry;//行业
    private String jobKind;//职位类型
    /**
     * Second spelling of jobKind; getJobKind tries this one first.
     */
    private String job_kind;//职位类型
    private long jobId;//职位id
    /**
     * Second spelling of jobId; getJobId prefers it when it is positive.
     */
    private long job_id;//职位id
    @Deprecated
    private String sfrom;//点击职位的来源,1:o_instant_push,2:o_dynamic_push,以前命名是sfrom @Deprecated asfrom 替代
    private String asFrom;//点击职位的来源
    private String labelImg;//标签url
    private String headId;//1表示有头像；0表示无头像
    private boolean isSelect;//是否选中
    private boolean haveSeen;//是否查看过该职位
    private int jf_id;
    private boolean applied;//投递功能
    /**
     * Only the value 1 makes isTerminated() true; any other number counts as still open.
     */
    private int isTerminated;//B2C职位失效标签 int 0表示未失效，1表示已失效
    private String requireWorkYears;//工作经验要求
    private String requireEduLevel;//学历要求
    private boolean blacklistHunter;//关注列表HR是否被黑名单
    private List<String> userTags;//猎头标签
    private List<String> jobCardTags;//职位标签
    private String ecompStage; //公司融资阶段：10，A轮；20，B轮；30，C轮；31，C轮以上；50，上市公司；60，国企/事业单位；70，非营利组织；80，政府机关；
    private String compScale;//公司规模

    public String getSfrom() {
        return sfrom;
    }

    public void setSfrom(String sfrom) {
        this.sfrom = sfrom;
    }

    public String getAsFrom() {
        return asFrom;
    }

    public void setAsFrom(String asFrom) {
        this.asFrom = asFrom;
    }

    public String getLabelImg() {
        return labelImg;
    }

    public void setLabelImg(String labelImg) {
        this.labelImg = labelImg;
    }

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isHaveSeen() {
        return haveSeen;
    }

    public void setHaveSeen(boolean haveSeen) {
        this.haveSeen = haveSeen;
    }

    public int getJf_id() {
        return jf_id;
    }

    public void setJf_id(int jf_id) {
        this.jf_id = jf_id;
    }

    /**
     * Falls back from photo to userIcon and returns an empty string instead of null when both are
     * null or empty, so callers can use the result without a null check. Example: photo null and
     * userIcon "a.png" gives "a.png".
     */
    public String getUserIcon() {
        if(!TextUtils.isEmpty(photo)){
            return photo;
        } else if(!TextUtils.isEmpty(userIcon)){
            return userIcon;
        }
        return "";
    }

    /**
     * Writes both avatar fields, so getUserIcon and getUserIconV1 agree after this call.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
        this.userIcon = photo;
    }

    public String getEcUser_id() {
        return ecUser_id;
    }

    public void setEcUser_id(String ecUser_id) {
        this.ecUser_id = ecUser_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDq() {
        return dq;
    }

    public void setDq(String dq) {
        this.dq = dq;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Returns job_id if positive, otherwise jobId if positive, otherwise 0, so zero or negative
     * ids count as absent. Example: job_id 0 and jobId 42 gives 42; job_id -1 and jobId 0 gives 0.
     */
    public long getJobId() {
        if(job_id > 0){
            return job_id;
        }
        if(jobId > 0){
            return jobId;
        }
        return 0L;
    }

    /**
     * Sets both id fields to the same value, so later reads ignore whichever spelling was filled
     * before.
     */
    public void setJobId(long job_id) {
        this.job_id = job_id;
        this.jobId = job_id;
    }

    /**
     * Same fallback as getUserIcon: job_kind, then jobKind, then an empty string, never null.
     */
    public String getJobKind() {
        if(!TextUtils.isEmpty(job_kind)){
            return job_kind;
        } else if(!TextUtils.isEmpty(jobKind)){
            return jobKind;
        }
        return "";
    }

    /**
     * Writes both spellings so getJobKind and canApply see the new kind.
     */
    public void setJobKind(String job_kind) {
        this.job_kind = job_kind;
        this.jobKind = job_kind;
    }

    public int getIsTerminated() {
        return isTerminated;
    }

    public void setIsTerminated(int isTerminated) {
        this.isTerminated = isTerminated;
    }

    /**
     * Example: isTerminated 0 or 2 gives false; only 1 gives true.
     */
    public boolean isTerminated() {
        return isTerminated == 1;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public String getRequireWorkYears() {
        return requireWorkYears;
    }

    public void setRequireWorkYears(String requireWorkYears) {
        this.requireWorkYears = requireWorkYears;
    }

    public String getRequireEduLevel() {
        return requireEduLevel;
    }

    public void setRequireEduLevel(String requireEduLevel) {
        this.requireEduLevel = requireEduLevel;
    }

    public boolean isBlacklistHunter() {
        return blacklistHunter;
    }

    public void setBlacklistHunter(boolean blacklistHunter) {
        this.blacklistHunter = blacklistHunter;
    }

    public List<String> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<String> userTags) {
        this.userTags = userTags;
    }

    /**
     * Reads userIcon only and ignores photo; returns an empty string when it is null or empty.
     */
    public String getUserIconV1(){
        if(!TextUtils.isEmpty(userIcon)){
            return userIcon;
        } else{
            return "";
        }
    }

    /**
     * Mirrors setPhoto: both avatar fields take the same value.
     */
    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
        this.photo = userIcon;
    }

    /**
     * The getter and setter names drop the leading e of the field ecompStage.
     */
    public String getCompStage() {
        return ecompStage;
    }

    public void setCompStage(String ecompStage) {
        this.ecompStage = ecompStage;
    }

    public List<String> getJobCardTags() {
        return jobCardTags;
    }

    public void setJobCardTags(List<String> jobCardTags) {
        this.jobCardTags = jobCardTags;
    }

    /**
     * 是否可以投递
     */
    public boolean canApply() {
        // All four conditions must pass. This reads getJobKind(), so a "7" under either spelling
        // blocks applying.
        return !isApplied() && !isTerminated() && !isBlacklistHunter() && !"7".equals(getJobKind());
    }

    public String getCompScale() {
        return compScale;
    }

    public void setCompScale(String compScale) {
        this.compScale = compScale;
    }
}
