/*
 * Adapts a resume's portfolio and attached resume file into the values one resume card needs, and
 * reports item type 65543. The constructor turns the portfolio pictures into two parallel lists
 * once, full URLs and display beans, so later changes to the pictures are not reflected. Every
 * accessor checks for a null portfolio or attachment and falls back to false, an empty string or
 * null.
 */
package com.calrero.recruit.bean;

import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.inter.ResumeDataWrapper;
import com.calrero.recruit.util.ConstantValue;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalWorkWrapper implements ResumeDataWrapper {

    private ResumeViewDetailBean.Portfolio mPortfolio;

    private ResumeViewDetailBean.AttachmentResumeDto mResumeDto;

    /**
     * Full picture URLs in portfolio order; starts empty and is never reassigned, so getImageWork
     * never returns null.
     */
    private List<String> mImgUrl = new ArrayList<>();


    /**
     * One bean per picture, parallel to mImgUrl; stays null unless the portfolio has at least one
     * picture.
     */
    private List<PersonalImageWorkBean> mData;


    public PersonalWorkWrapper(ResumeViewDetailBean.Portfolio portfolio, ResumeViewDetailBean.AttachmentResumeDto dto) {
        mPortfolio = portfolio;
        mResumeDto = dto;
        initData();
    }

    private void initData() {
        if (mPortfolio != null) {
            if (!ListUtils.isEmpty(mPortfolio.pictures)) {
                mData = new ArrayList<>();
                int total = mPortfolio.pictures.size();
                for (int i = 0; i < total; i++) {
                    PersonalImageWorkBean bean = new PersonalImageWorkBean();
                    // Each stored path is prefixed with TD_OSS_PRE_URL to form a full URL, and the
                    // same string goes into mImgUrl below.
                    bean.setUrl(ConstantValue.TD_OSS_PRE_URL + mPortfolio.pictures.get(i));
                    // Tags the eighth picture (index 7) only when there are more than eight: 10
                    // pictures tag item 7, while exactly 8 tag none.
                    if (i == 7 && total > 8) {
                        bean.setTag(true);
                    }
                    mData.add(bean);
                    mImgUrl.add(ConstantValue.TD_OSS_PRE_URL + mPortfolio.pictures.get(i));
                }
            }
        }
    }

    public boolean isShowPersonalWorkCard() {
        // True if either source exists, even when the portfolio has no pictures, link or
        // attachment.
        return mPortfolio != null || mResumeDto != null;
    }

    public boolean getWorksState() {
        // True when either the portfolio or the attached resume has status 1; a null source counts
        // as not matching.
        return (mPortfolio != null && mPortfolio.status == 1) || (mResumeDto != null && mResumeDto.status == 1);
    }

    public boolean hasImageWork() {
        return mPortfolio != null && !ListUtils.isEmpty(mPortfolio.pictures);
    }

    public List<String> getImageWork() {
        return mImgUrl;
    }

    public List<PersonalImageWorkBean> getImageWorkData() {
        return mData;
    }

    public boolean hasLinkWork() {
        return mPortfolio != null && !TextUtils.isEmpty(mPortfolio.portfolioUrl);
    }

    public String getLinkWork() {
        return mPortfolio == null ? null : mPortfolio.portfolioUrl;
    }

    public boolean hasAppendixWork() {
        return mPortfolio != null && mPortfolio.attachment != null;
    }

    /**
     * Returns an empty string, not null, when there is no attachment, unlike getResumeFileName and
     * getResumeFileCount.
     */
    public String getFileName() {
        if (mPortfolio != null && mPortfolio.attachment != null) {
            return mPortfolio.attachment.name;
        }
        return "";
    }

    public String getFileCount() {
        if (mPortfolio != null && mPortfolio.attachment != null) {
            return mPortfolio.attachment.size;
        }
        return "";

    }

    /**
     * Always returns the same PDF drawable, whatever the attachment's name.
     */
    public int getFileTypeId() {
        return R.drawable.ic_resume_personal_work_pdf;
    }

    public boolean hasResume() {
        return mResumeDto != null;
    }

    /**
     * Null when no resume file is attached; getResumeFileCount follows the same rule.
     */
    public String getResumeFileName() {
        return mResumeDto == null ? null : mResumeDto.name;
    }

    public String getResumeFileCount() {
        return mResumeDto == null ? null : mResumeDto.size;
    }


    @Override
    public int getItemType() {
        return 65543;
    }
}
