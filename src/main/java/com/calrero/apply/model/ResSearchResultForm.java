/*
 * Serializable record for one resume in search results, holding card type, work history sizes,
 * latest company and title, expected position, requirements, refresh time and publisher details as
 * plain fields.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class ResSearchResultForm implements Serializable {

    public int cardType;//1为公开简历，2为期望让同行内推的简历（青聘内推），3为不公开简历，4为回复过的简历，5为查看过的简历，6为收藏过的简历，11为有房产厂商的简历

    public int workExpSize;

    public int lastWorkMonthSize;

    public String companyName;        //最近任职公司名称

    public String userId;

    public int sex;

    public String emId;

    public String hope;

    public String hopeCode;

    public String title;    //最近任职头衔

    public String requireWorkYear;

    //学历要求

    public String requireEduLevel;

    public long recomUserJobId;

    public long refreshTime;

    public String userName;

    public String dqName;

    public boolean publisherOnline;

    public String icon;             //头像
    public String industryName;

}
