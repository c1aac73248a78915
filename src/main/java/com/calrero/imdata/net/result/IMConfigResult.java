/*
 * Response bean for the IM configuration request, where data holds an execution entry that carries
 * an int version and a list of command strings.
 */
package com.calrero.imdata.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 获取IM配置 结果数据
 */
public class IMConfigResult extends BaseResult {


    public IMConfigBean data;

    public static class IMConfigBean {
        /**
         * 指令
         */
        public IMCommandConfigBean execution;
    }

    public static class IMCommandConfigBean {
        /**
         * 版本号
         */
        public int version;
        public List<String> commands;
    }

}
