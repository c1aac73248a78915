/*
 * Holds the gateway URL for saving a social or campus job-seeking switch, formed by appending an
 * API path to the base gateway endpoint.
 */
package com.calrero.role.constants;

import com.calrero.td.base.constant.TDBaseUrlConstants;

/**
 * 身份模块相关的 url
 */
public class RoleUrlConstant {

    public static final String GATE_WAY_SOCIAL_CAMPUS_SWITCH = TDBaseUrlConstants.API_END_POINT_GATEWAY+"/api/com.calrero.usercx.ext-status.save-switch-apply-role";
}
