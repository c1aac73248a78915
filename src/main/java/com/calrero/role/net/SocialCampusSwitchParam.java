/*
 * Request parameter bean whose single @Parma field, isStudent, is derived from a role.
 */
package com.calrero.role.net;

import com.calrero.role.bean.RoleBean;
import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

// 社校招切换
public class SocialCampusSwitchParam extends BaseParamBean {
    @Parma
    public boolean isStudent;

    public SocialCampusSwitchParam(RoleBean currentRole) {
        // True only for the campus apply role; social apply gives false.
        isStudent = RoleBeanUtils.isCampusApplyRole(currentRole);
    }
}
