/*
 * Paged result of interview invitations, where data.datas holds the entries returned and
 * hasNextPage tells whether another page follows.
 */
package com.calrero.im.net.result;

import com.calrero.im.bean.InterviewInviteBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class InterviewListResult extends BaseResult{
    public Data data;
    public static class Data{
        public boolean hasNextPage;
        public List<InterviewInviteBean> datas;

    }

}
