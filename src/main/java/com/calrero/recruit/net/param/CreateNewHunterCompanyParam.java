/*
 * Wraps one HjobcompInputForm, a nested form of ten Parma-annotated string fields, in a single
 * hcomp field set by the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CreateNewHunterCompanyParam extends BaseParamBean {
    public CreateNewHunterCompanyParam(HjobcompInputForm hcomp) {
        // Stores the form reference as given, with no defaults applied, so any field the caller
        // left unset stays null.
        this.hcomp = hcomp;
    }
    @Parma
    public HjobcompInputForm hcomp;

    /**
     * Every field is a String, kind, scale and stage included; the caller fills them before
     * passing the form in.
     */
    public static class HjobcompInputForm {
        @Parma
        public String hcompAlias;
        @Parma
        public String hcompKind;
        @Parma
        public String hcompDesc;
        @Parma
        public String hcompDq;
        @Parma
        public String hcompIndustry;
        @Parma
        public String hcompName;
        @Parma
        public String hcompScale;
        @Parma
        public String hcompStage;
        @Parma
        public String compAuthFile;
        @Parma
        public String showNameType;
    }
}
