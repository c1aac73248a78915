/*
 * Wraps a user resume card message: after the base constructor runs, it sets isBanner and decodes
 * the message's business data into UserResumeBizDataBean through RecruitIMUtils.
 */
package com.calrero.recruit.bean.model.item_model;

import com.calrero.recruit.bean.im.UserResumeBizDataBean;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 用户简历卡片
 */
public class UserResumeCardItemModel extends LPIMUIChatMessageItemModel {

    public UserResumeBizDataBean dataBean;

    public UserResumeCardItemModel(EMMessage orignal) {
        super(orignal);
        isBanner = true;
        dataBean = (UserResumeBizDataBean) RecruitIMUtils.getBizData(orignal, UserResumeBizDataBean.class);
    }

}
