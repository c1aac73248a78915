/*
 * Holds a data field whose inner Data type declares no fields; the outer class also implements
 * Serializable.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class RegisterUserInfoResult extends BaseResult implements Serializable {

    public RegisterUserInfoResult.Data data;

    public class Data {

    }

}
