/*
 * Request parameter for job details: a long jobId plus four optional string @Parma fields.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CJobDetailParam extends BaseParamBean{
    /**  职位ID,必传*/
    @Parma
    public long jobId;
     /** 职位类别: 普通职位：job,实习生昵称（不传默认普通职位）internship_job easyjoin(此类型是个人->企业)*/
    @Parma
    public String jobKind;
    /**
     * 推荐方式，0：职位推荐，5：语音推荐，9：搜索推荐；
     */
    @Parma
    public String referer;

    /**虚位页面查看职位用到传:from_class=post_detail|from_class=find_post_list*/
    @Parma
    public String sfrom;

    /**
     * 布尔数据参数，botdatashow 于find 和 alexa dc。 others无值*/
    @Parma
    public String bsData;

    public CJobDetailParam(){

    }

    /**
     * Assigns every argument unchanged; no default is put in here for a null jobKind or any other
     * null string.
     */
    public CJobDetailParam(long jobId, String jobKind, String referer, String sfrom, String bsData){
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.referer = referer;
        this.sfrom = sfrom;
        this.bsData = bsData;
    }

}
