/*
 * Immutable value pairing a business id, held by the parent, with an access string, both fixed in
 * the constructor.
 */
package com.calrero.passport.beans.model;

public class AccessCodeModel extends BusinessIdModel {

    private String access;

    public AccessCodeModel(String bizId, String access) {
        super(bizId);
        this.access = access;
    }

    public String getAccess() {
        return access;
    }
}
