/*
 * Holds revoke and re-edit settings: a re-edit time, a revoke switch, a revoke time and a list of
 * revoke conditions. The sample gives 120 for both times.
 */
package com.calrero.im.bean;

import com.calrero.base.bean.BaseBean;

import java.util.List;

public class IMUserConfigBean extends BaseBean {

    /**
     * canReeditTime : 120
     * canUseRevoke : true
     * canRevokeTime : 120
     * canRevokeType : [{"key":"self","value":"自己"},{"key":"system","value":"系统"}]
     */

    private int canReeditTime;
    private boolean canUseRevoke;
    private int canRevokeTime;
    private List<RevokeConditionInfoBean> canRevokeType;

    /**
     * The getter names drop the can prefix, but the fields keep it. Field-based mapping therefore
     * still expects keys such as canReeditTime.
     */
    public int getReeditTime() {
        return canReeditTime;
    }

    public int getRevokeTime() {
        return canRevokeTime;
    }

    public List<RevokeConditionInfoBean> getRevokeType() {
        return canRevokeType;
    }

    public boolean canUseRevoke() {
        return canUseRevoke;
    }
}
