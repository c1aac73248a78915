/*
 * Carries data.list, a list of the same-package type BatchInvitationUserCardForm.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class InviteTalentResult extends BaseResult {

    public Data data;

    static public class Data {
        public List<BatchInvitationUserCardForm> list;
    }
}
