/*
 * Carries a notice bar, a list of top buttons and a label; the notice bar has its own showBar and
 * showCloseBtn flags, both false unless set.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 发布人管理-聊天页APP顶部工作台
 **/
public class GetChatTopBarResult extends BaseResult {

    public Data data;

    public static class Data {
        public ImNoticBarForm noticBar;   // 入driver提醒
        public List<ImTopButtonVo> topBtnList;
        public String label;
    }

    public static class ImNoticBarForm {
        public boolean showBar;
        public String noticText;
        public String icon;
        public String link;
        public String linkText;
        public boolean showCloseBtn;
    }

    public static class ImTopButtonVo {
        public String bizType;  // 前端用的
        public String msg;
        /**
         * Defaults to 0 when never assigned, which that comment counts as usable.
         */
        public int status;  // 0可用、1不可用
    }
}
