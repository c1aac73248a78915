/*
 * Holds separate verification flags and combines them into identity, company and policy levels.
 */
package com.calrero.apply.model.bean;

import com.calrero.td.base.model.BaseBean;

public class VerifyStatusBean extends BaseBean {

    public boolean idCardVerified;
    public boolean headPortraitVerified;
    public boolean bizLicenceVerified;
    public boolean incumbencyVerified;
    public boolean eduVerified;
    public boolean noCrimeVerified;
    public boolean aliveVerified;

    /**
     * Identity needs both the ID card and head portrait flags; the education, no-crime and alive
     * flags are read by none of these checks.
     */
    public boolean isIdentityVerifySuccess() {
        return idCardVerified && headPortraitVerified;
    }

    public boolean isCompanyVerifySuccess() {
        return bizLicenceVerified && incumbencyVerified;
    }

    public boolean isPolicyOneVerifySuccess() {
        return isIdentityVerifySuccess();
    }

    /**
     * Policy two needs all four flags: ID card, head portrait, business licence and incumbency.
     */
    public boolean isPolicyTwoVerifySuccess() {
        return isPolicyOneVerifySuccess() && isCompanyVerifySuccess();
    }
}
