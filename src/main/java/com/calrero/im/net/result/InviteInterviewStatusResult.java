/*
 * Result for an interview invite status, where the link in data is private and can only be read
 * through getLink, since no setter exists.
 */
package com.calrero.im.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class InviteInterviewStatusResult extends BaseResult {

    public Data data;

    public static class Data{
        private String link;

        public String getLink() {
            return link;
        }
    }
}
