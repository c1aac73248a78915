package com.calrero.ad.activity;

import com.calrero.core.ui.activity.LPBaseActivity;

/**
 * @description: ad活动基类
 */
public abstract class ADModuleBaseActivity extends LPBaseActivity {

}
