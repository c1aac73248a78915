/*
 * Carries a degree, a code and the beans in successJobs; its helper methods test code and extract
 * job ids.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.bean.PositionBaseInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BatchApplyResult extends BaseResult {

    public Data data;

    public static class Data {

        public int degree;
        public String code;

        public List<PositionBaseInfoBean> successJobs;

        /**
         * True only when code is exactly "1"; a null code gives false because the literal is the
         * receiver.
         */
        public boolean isLessThan35() {
            return "1".equals(code);
        }

        /**
         * Same null-safe test against "2", so this check and isLessThan35 are never both true.
         */
        public boolean isLessThan65() {
            return "2".equals(code);
        }

        /**
         * Builds a new list on each call, which is empty but never null when successJobs is empty;
         * beans with jobIds 7 then 9 give [7, 9].
         */
        public List<Long> getSuccessJobIdList() {
            List<Long> list = new ArrayList<>();
            if (!ListUtils.isEmpty(successJobs)) {
                PositionBaseInfoBean tmpBean;
                for (int i = 0, len = successJobs.size(); i < len; i++) {
                    tmpBean = successJobs.get(i);
                    list.add(Long.valueOf(tmpBean.jobId));
                }
            }
            return list;
        }


    }

}
