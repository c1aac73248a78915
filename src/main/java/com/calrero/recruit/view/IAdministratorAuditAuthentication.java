package com.calrero.recruit.view;

import com.calrero.recruit.net.result.auth.GetCompanyResult;

/**
 * Receives company manager info and whether entering as manager is allowed.
 */
public interface IAdministratorAuditAuthentication {

    void getManagerComplete(GetCompanyResult.Data info, boolean isAllowEnterManager);

}
