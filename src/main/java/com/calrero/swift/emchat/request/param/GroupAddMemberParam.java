/*
 * Holds the arguments of a group add-member request as public fields marked with @Parma, all
 * filled once by the constructor.
 */
package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class GroupAddMemberParam extends BaseParamBean {
    @Parma
    public String groupId;
    @Parma
    public List<String> imIds;
    @Parma
    public String imId;
    @Parma
    public String imClientId;


    /**
     * imIds keeps the caller's list reference, so later edits to that list show here.
     */
    public GroupAddMemberParam(String groupId, List<String> imIds, String imId, String imClientId) {
        this.groupId = groupId;
        this.imIds = imIds;
        this.imId = imId;
        this.imClientId = imClientId;
    }


}
