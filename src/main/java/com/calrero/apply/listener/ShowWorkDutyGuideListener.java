/*
 * Single callback that hands a ShowWorkDutyGuide bean to the implementer.
 */
package com.calrero.apply.listener;

import com.calrero.base.bean.ShowWorkDutyGuide;

public interface ShowWorkDutyGuideListener {

    void onShowWorkDutyGuideListener(ShowWorkDutyGuide showWorkDutyGuide);

}
