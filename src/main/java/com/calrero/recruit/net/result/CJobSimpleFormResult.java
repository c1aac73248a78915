/*
 * One page of currently open job postings as CJobSimpleForm items, with hasNext marking whether
 * more pages follow. The outer field is named data but has the type PublishedPositions.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.CJobSimpleForm;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * Exp  : 在招职位
 */
public class CJobSimpleFormResult extends BaseResult {

    /**
     * data : {"hasNext":false,"list":[{"id":123,"job_name":"Hadoop/大数据高级工程师","totalNum":2,"newNum":0},{"id":"1234","jobName":"C++工程师","totalNum":0,"newNum":0,"refreshResume":"1234","job_extend":{"jeRefreshCards":"2222"},"job_refresh":{"statusName":"ddd","statusMsg":"11","jrRefreshStatus":0,"jrRefreshCards":23,"jrCanRefreshFlag":0,"jrRefreshCamp":"android"}}]}
     * err :
     * errNo : 0
     */

    public PublishedPositions data;

    /**
     * The sample mixes key styles, with job_name beside jobName and id given both as a number and
     * as a string. How each entry maps therefore depends on CJobSimpleForm.
     */
    public static class PublishedPositions {
        /**
         * hasNext : false
         * list : [{"id":123,"job_name":"Hadoop/大数据高级工程师","totalNum":2,"newNum":0},{"id":"1234","jobName":"C++工程师","totalNum":0,"newNum":0,"refreshResume":"1234","job_extend":{"jeRefreshCards":"2222"},"job_refresh":{"statusName":"ddd","statusMsg":"11","jrRefreshStatus":0,"jrRefreshCards":23,"jrCanRefreshFlag":0,"jrRefreshCamp":"android"}}]
         */

        public boolean hasNext;
        public List<CJobSimpleForm> list;
    }
}
