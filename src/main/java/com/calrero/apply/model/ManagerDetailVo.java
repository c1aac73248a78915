/*
 * Carries a user's space profile as public fields, with getters and setters on only part of them,
 * so code may read a field directly or through its accessor. Several fields hold coded integers
 * whose meanings are given in their inline comments, such as the user type, connection degree and
 * certification status. The class does no validation or mapping of these codes. Every field starts
 * at the plain Java default except creditLevel, which starts at -1.
 */
package com.calrero.apply.model;

public class ManagerDetailVo {

    public int identityKind;

    //    空间名称
    public String name;

    public String mobile;

    public String userSource;

//    用户元素类型 1：招聘者，2：求职者，3:企业团队

    public int userSourceType;

    public String backgroundImg;

    public String photo;

    public String title;

    public String company;

    public String sexCode;

    public String selfIntro;

    //注：-1(未知),1(一度联系人),2(二度联系人),3(三度联系人),4(四度联系人)

    public int connectionRelationType;

    public int degree;

    public int tagsCnt;

    public int commonFriendCnt;

    /**
     * Like certStatus, creditLevel, selfIntro, identityKind and inviteDescr, this field has no
     * getter or setter and is read and written only as a public field.
     */
    public int fansCnt;

    public int feedsCnt;

    public int feedsIsInPrivacy;

    public String feedsExtInfo;

    /**
     * The accessors isBlueV and setBlueV follow bean naming for a boolean property called blueV,
     * while the field itself is named isBlueV.
     */
    public boolean isBlueV;

    public String dqName;

    public int cJobCount;

    //空间认证状态，0未认证，1已认证，2认证中
    public int certStatus;

    public int vipLevel;

    /**
     * Starts at -1 rather than 0, so an unset credit level differs from a level of 0.
     */
    public int creditLevel = -1;

    public int iconCertStatus;

//    空间分享邀请语句

    public String inviteDescr;

    /**
     *
     * 是否允许同事认证
     */
    public boolean showColleagueCertify;

    /**
     *
     * 参与周年庆
     */
    public boolean participateAnniversary;


    /**
     *
     * 是否展示-‘认证添加标签’
     */
    public boolean canCertifyTag;

    /**
     *
     * 客户端需要判断当前用户是否有权限，触发认证添加标签行为，只有当canCertifyTag和该字段都为真时，
     才允许展示‘认证添加标签’
     */
    public boolean canInvite;

    /**
     * These accessors sit above their public field, so writes to workYears need not go through
     * setWorkYears.
     */
    public int getWorkYears() {
        return workYears;
    }

    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }

    public int workYears;

    public boolean isAppUser() {
        return appUser;
    }

    public void setAppUser(boolean appUser) {
        this.appUser = appUser;
    }

    //           是否app用户
    public boolean appUser;


    //    是否蓝V
    public boolean isBlueV() {
        return isBlueV;
    }

    public void setBlueV(boolean blueV) {
        isBlueV = blueV;
    }

    public void setCanCertifyTag(boolean canCertifyTag) {
        this.canCertifyTag = canCertifyTag;
    }

    /**
     * Returns only this flag; the combined check with canInvite described above is not made here
     * and is left to the reader of the object.
     */
    public boolean isCanCertifyTag() {
        return this.canCertifyTag;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public boolean isShowColleagueCertify() {
        return showColleagueCertify;
    }

    public void setShowColleagueCertify(boolean showColleagueCertify) {
        this.showColleagueCertify = showColleagueCertify;
    }

    public int getNewVistorCnt() {
        return newVistorCnt;
    }

    public void setNewVistorCnt(int newVistorCnt) {
        this.newVistorCnt = newVistorCnt;
    }

    //访客数量
    public int newVistorCnt;
    
    /**
     * setUserBackground stores the passed object itself, so later changes to that object show
     * through this field.
     */
    public UserBackgroundDto userBackground;

    public UserBackgroundDto getUserBackground() {
        return userBackground;
    }

    public void setUserBackground(UserBackgroundDto userBackgroundDto) {
        userBackground = userBackgroundDto;
    }

    public String getDqName() {
        return dqName;
    }

    public void setDqName(String dqName) {
        this.dqName = dqName;
    }

    public boolean isSysAccount() {
        return sysAccount;
    }

    public void setSysAccount(boolean sysAccount) {
        this.sysAccount = sysAccount;
    }

    public boolean sysAccount;


    public String getUserSource() {
        return userSource;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the raw code from the field comment (1, 2 or 3); an unset value reads 0, which is
     * none of those codes.
     */
    public int getUserSourceType() {
        return userSourceType;
    }

    public void setUserSourceType(int userSourceType) {
        this.userSourceType = userSourceType;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * An unset value reads 0, which is not among the listed codes, while -1 is the listed code for
     * unknown; callers that check for unknown must test both if the field may be unset.
     */
    public int getConnectionRelationType() {
        return connectionRelationType;
    }

    public void setConnectionRelationType(int connectionRelationType) {
        this.connectionRelationType = connectionRelationType;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public int getTagsCnt() {
        return tagsCnt;
    }

    public void setTagsCnt(int tagsCnt) {
        this.tagsCnt = tagsCnt;
    }
    public int getCommonFriendCnt() {
        return commonFriendCnt;
    }

    public void setCommonFriendCnt(int commonFriendCnt) {
        this.commonFriendCnt = commonFriendCnt;
    }

    public int getFeedsIsInPrivacy() {
        return feedsIsInPrivacy;
    }

    public void setFeedsIsInPrivacy(int feedsIsInPrivacy) {
        this.feedsIsInPrivacy = feedsIsInPrivacy;
    }

    public String getFeedsExtInfo() {
        return feedsExtInfo;
    }

    public void setFeedsExtInfo(String feedsExtInfo) {
        this.feedsExtInfo = feedsExtInfo;
    }
    
    public String getSexCode() {
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }
}
