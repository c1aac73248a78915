package com.calrero.company.activity;

import com.calrero.base.activity.baseactivity.BaseActivity;

/**
 * 公司模块内部的统一封装
 */
abstract class CompanyModuleBaseActivity extends BaseActivity {
}
