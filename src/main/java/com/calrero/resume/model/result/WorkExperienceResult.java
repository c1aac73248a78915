/*
 * Wraps the work experience save result: data gives the saved workId plus shield-word feedback in
 * exceededShieldLimit, tipMsg, highlightWord and the message fields.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

/**
 * 工作经验返回类
 */
public class WorkExperienceResult extends BaseResult implements Serializable {

    public Data data;


    public static class Data implements Serializable {
        public long workId;

        /**
         * A boxed Boolean, so it is null when unset; check for null before unboxing it.
         */
        public Boolean exceededShieldLimit; //true 屏蔽词超上限， false 屏蔽词未超上限,涉及到弹窗文案由前端确定

        public String tipMsg; //提示信息 //高亮屏蔽词使用

        public String message;

        private String failMessage;

        public String getFailMessage() {
            return failMessage;
        }

        public void setFailMessage(String failMessage) {
            this.failMessage = failMessage;
        }

        public String highlightWord;//高亮屏蔽词，需要高亮显示即可
    }


}
