package com.calrero.base.bean;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 用户行为统计需要的透传参数，放在请求入参，需要解析暂存起来
 */
public class PassThroughFrom {

    @Parma
    public String ckId; // 渠道id
    @Parma
    public String skId; // 搜索id
    @Parma
    public String fkId; // 类目id
    @Parma
    public String scene; // 场景 suggest : 智能推荐
    @Parma
    public SuggestParam suggest; // 智能推荐参数

    public void updateSuggestParam(String suggestId, boolean compCard) {
        if ("suggest".equals(scene)) {
            suggest = new SuggestParam();
            suggest.suggestId = suggestId;
            suggest.compCard = compCard;
        }
    }

    public void updateSuggestParam(SuggestParam suggest) {
        if ("suggest".equals(scene)) {
            this.suggest = new SuggestParam();
            this.suggest.suggestId = suggest.suggestId;
            this.suggest.compCard = suggest.compCard;
        }
    }

    public static class SuggestParam extends BaseParamBean {
        @Parma
        public boolean compCard; // 是否有查看企业的入口
        @Parma
        public String suggestId;//智能推荐的推荐id
    }
}
