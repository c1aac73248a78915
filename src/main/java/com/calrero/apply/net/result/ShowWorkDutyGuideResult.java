/*
 * data holds a ShowWorkDutyGuide object and stays null when absent.
 */
package com.calrero.apply.net.result;

import com.calrero.base.bean.ShowWorkDutyGuide;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ShowWorkDutyGuideResult extends BaseResult {
    public ShowWorkDutyGuide data;
}
