/*
 * Result type whose only member is a nested form of five strings naming a person, their title, a
 * company, a time and an image URL.
 */
package com.calrero.userhome.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class MySingleLabelResult extends BaseResult {

    public static class UserConfirmForm {
        public String compName;
        public String likedTime;
        public String name;
        public String title;
        public String headImgURL;
    }
}
