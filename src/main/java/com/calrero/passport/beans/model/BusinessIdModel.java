/*
 * Base model holding one business id that subclasses pass up through super and that nothing shown
 * here can change afterwards.
 */
package com.calrero.passport.beans.model;

/**
 * <p>描述：基本参数model</p>
 */
public class BusinessIdModel {

    private String businessId;

    public BusinessIdModel(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessId() {
        return businessId;
    }
}
