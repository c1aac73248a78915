/*
 * Holds five @Parma values, all assigned once by the constructor with no checks.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class SubAccountInviteParam extends BaseCertificateParam {

    @Parma
    public String receiver;
    @Parma
    public int inviteType;
    @Parma
    public int toAuthStatus;
    @Parma
    public long compGroupId;
    @Parma
    public String sfrom;

    public SubAccountInviteParam(String email, int inviteType, int authStatus, long compGroupId, String sfrom) {
        // The email argument is stored under the field name receiver, and authStatus under
        // toAuthStatus, so constructor and field names differ.
        this.receiver = email;
        this.inviteType = inviteType;
        this.toAuthStatus = authStatus;
        this.compGroupId = compGroupId;
        this.sfrom = sfrom;
    }
}
