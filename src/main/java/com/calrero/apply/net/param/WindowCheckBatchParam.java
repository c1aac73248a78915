/*
 * Batch parameter that holds a list of type strings marked @Parma; getDefault fills it with a
 * fixed set, and isParamValid rejects an empty list.
 */
package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class WindowCheckBatchParam extends BaseParam {

    @Parma
    public List<String> types;

    @Override
    public boolean isParamValid() {
        // Valid only when types is non-empty as ListUtils judges it.
        return !ListUtils.isEmpty(this.types);
    }

    /**
     * Builds a fresh list and param on every call, so a caller can change the returned list
     * without touching later defaults; the eight entries keep this insertion order.
     */
    public static WindowCheckBatchParam getDefault() {
        List<String> types = new ArrayList<>();
        types.add("update_jobtitle");
        types.add("confirm_jobwant");
        types.add("mobile_privacy_settings");
        types.add("portfolio_switch");
        types.add("shield_comp");
        types.add("check_job_want");
        types.add("not_login_work_status");
        types.add("resume_no_pass");

        WindowCheckBatchParam param = new WindowCheckBatchParam();
        param.types = types;
        return param;
    }
}
