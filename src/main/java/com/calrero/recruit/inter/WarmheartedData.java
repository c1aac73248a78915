/*
 * Describes a "warm words" card: the recommender's name and photos, the text, date and month, QR
 * code, text colour, title, background, company, logo, job number and name, and a validity flag.
 * Every getter returns a plain String except getPositionDes, which needs a Context and returns a
 * CharSequence, and isValid.
 */
package com.calrero.recruit.inter;

import android.content.Context;

/**
 * 暖心话
 */

public interface WarmheartedData {
    /**
     * As an interface field, this key is implicitly public static final and shared by every
     * implementer.
     */
    String WARMHEARTED_DATA_KEY = "warmhearted_data_key";

    /**
     * 获取昵称
     */
    String getName();

    /**
     * 获取头像
     */
    String getHeadPhoto();

    /**
     * 获取暖心话语
     */
    String getSoupText();

    /**
     * 获取发布时间
     */
    String getDate();

    /**
     * 获取月份
     */
    String getMonth();

    /**
     * 获取二维码
     */
    String getQrCodeUrl();

    /**
     * 获取文字颜色
     */
    String getTextColor();

    /**
     * 获取岗位
     */
    CharSequence getPositionDes(Context context);

    /**
     * 获取公司
     */
    String getCompany();

    /**
     * 获取暖心话标题
     */
    String getTitle();

    /**
     * 获取背景图片
     */
    String getBgImg();

    /**
     * 获取招聘人编号
     */
    String getPosition();

    /**
     * 获取企业logo
     */
    String getLogo();

    /**
     * 获取jobnumber
     */
    String getJobNumber();

    /**
     * 获取jobname
     */
    String getJobName();

    /**
     * 获取圆形头像
     */
    String getPictureId();

    /**
     * 暖心话荐人是否有效
     *
     * @return true代表有效
     */
    boolean isValid();
}
