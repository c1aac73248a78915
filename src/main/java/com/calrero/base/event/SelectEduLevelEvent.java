/*
 * Carries a NameCodeBean in the public edu field, set and read directly.
 */
package com.calrero.base.event;

import com.calrero.base.bean.NameCodeBean;

public class SelectEduLevelEvent {
    public NameCodeBean edu;
}
