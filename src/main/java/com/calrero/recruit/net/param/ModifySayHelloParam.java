/*
 * Adds a code field to AddNewSayHelloParam; the greeting text goes to the parent constructor
 * first.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class ModifySayHelloParam extends AddNewSayHelloParam {
    @Parma
    public String code;//	日常沟通语code

    public ModifySayHelloParam(String sayHello, String code) {
        super(sayHello);
        this.code = code;
    }


}
