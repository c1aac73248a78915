/*
 * Result of a say-hi chat request. data holds two lists of greeting messages, one under recruit
 * and one under hunter. Each message keeps a text to show and a real text as separate strings.
 * Common response fields come from BaseResult, and data and both lists stay null until set.
 */
package com.calrero.base.bean;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class AskChatResult extends BaseResult {

    private Data data;
    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }
    /**
     * Groups the greeting lists for the two sides; the setters store the lists as given.
     */
    public static class Data  {
        private List<SayHiMessageVo> recruit;
        private List<SayHiMessageVo> hunter;

        public void setRecruit(List<SayHiMessageVo> recruit) {
            this.recruit = recruit;
        }

        public List<SayHiMessageVo> getRecruit() {
            return recruit;
        }

        public void setHunter(List<SayHiMessageVo> hunter) {
            this.hunter = hunter;
        }

        public List<SayHiMessageVo> getHunter() {
            return hunter;
        }

    }
    /**
     * A greeting whose display text and real text are stored separately; nothing here derives one
     * from the other.
     */
    public static class SayHiMessageVo{
        private String showText;
        private String realText;

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public String getShowText() {
            return showText;
        }

        public void setRealText(String realText) {
            this.realText = realText;
        }

        public String getRealText() {
            return realText;
        }

    }
}
