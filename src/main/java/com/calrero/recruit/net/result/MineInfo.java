/*
 * Personal centre data: userInfo for the header, two lists of MyHomeDynamicDto entries, a guide
 * block, recruit management entries and operating slots. Every part is a public field, so any of
 * the lists or objects may be null. The only logic is isVIP, which ignores the stored fields.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class MineInfo extends BaseResult {


    public Data data;

    public static class Data {

        public String compVipIcon;


        public String topTitle;

        //个人中心
        public MineInfo.RecruitUserInfoForm userInfo;

        /**
         * aboutMe and businessProps share the entry type MyHomeDynamicDto but are filled
         * independently.
         */
        public List<MyHomeDynamicDto> aboutMe;

        public GuidForm guide01;

        public List<MyHomeDynamicDto> businessProps;
        /**
         * 招聘名片 选项
         * 招聘管理 选项
         */
        public List<RecruitManageDto> recruitManage;

        /**
         * 运营位
         */
        public List<UserhomeLocationVo> operateLocations;
    }

    /**
     * content and contentList both hold text, one as a single string and one as a list of strings.
     */
    public static class GuidForm {

        public String icon;
        public String content;
        public List<String> contentList;
        public String targetUrl;

        public String btnDesc;
    }

    /**
     * Distinct from MyInfoResult.RecruitUserInfoForm, which has more fields and no isVIP method.
     */
    public static class RecruitUserInfoForm {

        public String userName;

        public String userPhoto;

        public String curCompany;

        public String curJobPosition;

        public String sexCode;

        public String mainPageUrl;

        public boolean haveValidPhoto;

        /**
         * 自定义签名
         */
        public String userNameShow;
        public String yxFrame;


        /**
         * Still a public field that can be read and set; the annotation only marks its use.
         */
        @Deprecated
        public String fxFrame;

        /**
         * Returns true in every case: the local flag is set to true and never changed, and no
         * field of the form is read.
         */
        public boolean isVIP() {
            boolean vipEnable = true;

            return vipEnable;
        }
    }

    public static class RecruitManageDto {
        /**
         * 招聘名片 选项
         * 招聘管理 选项
         */
        public String countDesc;
        public String name;
        public String link;
    }


    /**
     * Entry type for both aboutMe and businessProps; point is a String, not a boolean flag.
     */
    public static class MyHomeDynamicDto {

        public String name;
        public String desc;
        public String propImage;
        public String link;
        public String icon;
        public String fontColor;

        /**
         * 最新点击更新
         * 我的收入没有点击
         */
        public String point;
    }


    public static class UserhomeLocationVo {

        /**
         * 外部显示字符串
         */
        public String title;
        /**
         * 外部显示icon
         */
        public String icon;
        /**
         * subIcon is a second icon string beside icon.
         */
        public String subIcon;
        /**
         * 目标url
         */
        public String url;

        /**
         * 点击后消除小红点
         */
        public String pointKey;

    }

}
