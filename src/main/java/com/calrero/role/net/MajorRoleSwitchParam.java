/*
 * Request parameter bean with one @Parma field, recruit, which is set directly or derived from a
 * RoleBean.
 */
package com.calrero.role.net;

import com.calrero.role.bean.RoleBean;
import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

// 主身份： recruit = 是否是招人端
public class MajorRoleSwitchParam extends BaseParamBean {
    @Parma
    public boolean recruit;

    public MajorRoleSwitchParam() {
    }

    public MajorRoleSwitchParam(boolean recruit) {
        this.recruit = recruit;
    }

    public MajorRoleSwitchParam(RoleBean currentRole) {
        // True only when currentRole belongs to the recruit series; any other role gives false.
        recruit = RoleBeanUtils.isRecruitSeriesRole(currentRole);
    }
}
