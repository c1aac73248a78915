/*
 * Collects a user's name, current company, current job position and optional photo as @Parma
 * strings. The two constructors differ only in whether photo is set.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <pre>
 *
 *     desc   :  1.保存用户基本信息请求bean
 * </pre>
 */

public class SaveUserInfoParam extends BaseParamBean {

    @Parma
    public String userName;
    @Parma
    public String curCompany;
    @Parma
    public String curJobPosition;
    @Parma
    public String photo;

    /**
     * Leaves photo null; the four-argument form is the one that includes it.
     */
    public SaveUserInfoParam(String userName, String curCompany, String curJobPosition) {
        this.userName = userName;
        this.curCompany = curCompany;
        this.curJobPosition = curJobPosition;
    }

    public SaveUserInfoParam(String userName, String curCompany, String curJobPosition, String photo) {
        this.userName = userName;
        this.curCompany = curCompany;
        this.curJobPosition = curJobPosition;
        this.photo = photo;
    }

    /**
     * Prints all four fields, so a null photo shows as photo='null'.
     */
    @Override
    public String toString() {
        return "SaveUserInfoParam{" +
                "userName='" + userName + '\'' +
                ", curCompany='" + curCompany + '\'' +
                ", curJobPosition='" + curJobPosition + '\'' +
                ", photo='" + photo + '\'' +
                '}';
    }

}
