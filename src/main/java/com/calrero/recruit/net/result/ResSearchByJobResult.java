/*
 * Models one page of a job-based resume search. data carries the paging state, the pass-through
 * ids, the list of candidate cards and a ResumeSearchModel.PreSearchConditions condition. Each
 * card (UserCCardVo) holds display strings, a nested DataInfo of ids, and work and education lists
 * typed from HomeResumeResult.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.net.param.ResumeSearchModel;
import com.calrero.recruit.net.result.home.HomeResumeResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class ResSearchByJobResult extends BaseResult {
    public Data data;

    public static class Data {
        /**
         * hasNext, currentPage and totalPage arrive as separate values, and nothing here keeps
         * them consistent with each other.
         */
        public Pagination pagination;
        public PassThroughVo passThroughData;
        public List<UserCCardVo> datas;
        public ResumeSearchModel.PreSearchConditions condition;
    }

    /**
     * DataInfo spells its fields in snake_case while PassThroughVo uses camelCase, so any
     * name-based mapping must match each spelling exactly.
     */
    public static class DataInfo implements Serializable {
        public String fk_id;
        public String res_id;
        public String sk_id;
        public String ck_id;
        public String as_from;
    }

    /**
     * totalCounts and pageSize are long but totalPage is int, so a page count above
     * Integer.MAX_VALUE cannot be held in totalPage.
     */
    public static class Pagination implements Serializable {
        public long currentPage;
        public long pageSize;
        public long totalCounts;
        public int totalPage;
        public boolean hasNext;
    }

    public static class PassThroughVo implements Serializable{
        public String fkId;
        public String skId;
    }

    public static class UserCCardVo implements Serializable {

        public String resId;
        /**
         * usercId and originResId are boxed Long, so they are null when absent, whereas the
         * primitive jobId falls back to 0.
         */
        public Long usercId;
        public Long originResId;
        public String resumeKind;//（0：常规简历，1：主动应聘，2：红包简历，3：推荐简历，4：一键投）
        public long jobId;
        public String jobKind;
        public String monthSalaryDesc;
        public String salaryDesc;
        public String timeDesc;
        public String userName;
        public String curJobPosition;
        public String compName;
        public String fullCompName;
        public String userId;
        public String imId;
        public List<String> tags;
        public String jobWantedStatus;
        public List<HomeResumeResult.UserCardExpForm> workExpList;
        public List<HomeResumeResult.UserCardExpForm> eduExpList;
        public String dqName;
        public String wantDqName;
        public String wantJobTitle;
        public String viewScene;
        public boolean showPhone;
        public int readFlag;
        public long sceneId;
        public DataInfo dataInfo;

        public String eduLevelDesc; //中专/中技,大专,本科,硕士,博士
        public String resHopeName; //意向职位：（灵活办公、新媒体编辑）
        public String icon; //头像
        /**
         * sex and sexCode use different encodings, 1/2 versus 0/1, so a female candidate reads 2
         * in sex but 1 in sexCode; a check written for one field gives wrong results on the other.
         */
        public int sex; //性别 (1:男 2：女)
        public String ageDesc; //年龄  如 33岁
        public String workYearDesc; //工作年限 0-1年即为应届生
        public String selfAssess; // 自我评价
        public String activeStatus; //活跃状态：沉默(3年前),失联(1-3年),流失(3个月-1年),同时活跃(3个月内)+
        public int activeStatusStyle; //样式：同时活跃（1）活跃（2）沉默（3）失联（4）流失（5）
        public long time; //最近更新时间
        /**
         * buttonStatus and the separate viewed flag are independent fields, and neither is derived
         * from the other here.
         */
        public int buttonStatus; // 按钮显示状态 : 0-不显示,1-已查看 ,2-已交换电话,3-已联系,4-获取电话,5-查看
        public boolean viewed;

        public String hlightLabel;
        public int sexCode; //性别 (0：男 1：女,可用)
        public boolean hasHiChatIcon; //娇脸头像：如果是双向沟通且已认证显示该icon
    }
}
