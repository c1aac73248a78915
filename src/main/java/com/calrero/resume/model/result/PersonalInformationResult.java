/*
 * Wraps the personal information result, whose payload nests a UserInfoBean as data.data, with
 * every level Serializable.
 */
package com.calrero.resume.model.result;

import com.calrero.base.bean.UserInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class PersonalInformationResult extends BaseResult implements Serializable {

    public Data data;

    public static class Data implements Serializable {

        public UserInfoBean data;
    }

}
