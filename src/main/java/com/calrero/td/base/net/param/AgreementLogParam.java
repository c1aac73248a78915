/*
 * Request parameters for the one-time agreement log call, with each sent field marked Parma for
 * the HTTP layer. Constructors that take a scene code fill agreementTypes from
 * SaveModel.getAgreementTypes. SaveModel hashes the toString output to key stored copies, so what
 * it prints decides which requests count as the same.
 */
package com.calrero.td.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.SaveModel;

import java.util.List;

/**
 * Description: 一次性协议参数　(TD 内部使用) <br>
 */
public class AgreementLogParam extends BaseParamBean {
    // 场景类型(所属业务类型)
    @Parma
    public String sceneTypeCode;
    // 弹窗样式
    @Parma
    public int confirmMode;
    // 附加业务数据 (弹框显示的业务数据)
    @Parma
    public Data linkBusinessInfos;
    // 协议类型
    @Parma
    public List<String> agreementTypes;

    public static class Data{
        public String phone;
        public String account;

        @Override
        public String toString() {
            return "Data{" +
                    "phone='" + phone + '\'' +
                    ", account='" + account + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "AgreementLogParam{" +
                "sceneTypeCode='" + sceneTypeCode + '\'' +
                ", confirmMode=" + confirmMode +
                ", linkBusinessInfos=" + linkBusinessInfosToString() +
                ", agreementTypes="+ agreementTypesToString() +
                '}';
    }

    /**
     * Null-safe, so toString prints null rather than throwing when no business info is set.
     */
    public String linkBusinessInfosToString(){
        if (linkBusinessInfos == null){
            return null;
        }else {
            return linkBusinessInfos.toString();
        }
    }
    /**
     * Returns only the first agreement type, so for S0023 the string shows A0001 and leaves out
     * A0002; an empty or null list gives null.
     */
    public String agreementTypesToString(){
        if (ListUtils.isEmpty(agreementTypes)){
            return null;
        }else {
            return agreementTypes.get(0);
        }
    }

    /**
     * An unlisted scene code leaves agreementTypes null, and a null code throws when
     * getAgreementTypes switches on it.
     */
    public AgreementLogParam(String sceneTypeCode, int confirmMode) {
        this.sceneTypeCode = sceneTypeCode;
        this.confirmMode = confirmMode;
        this.agreementTypes = SaveModel.getAgreementTypes(sceneTypeCode);
    }
    public AgreementLogParam(String sceneTypeCode, int confirmMode, Data linkBusinessInfos) {
        this.sceneTypeCode = sceneTypeCode;
        this.confirmMode = confirmMode;
        this.linkBusinessInfos = linkBusinessInfos;
        this.agreementTypes = SaveModel.getAgreementTypes(sceneTypeCode);
    }

    public AgreementLogParam() {
    }
}
