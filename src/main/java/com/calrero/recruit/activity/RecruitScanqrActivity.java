package com.calrero.recruit.activity;

import com.calrero.base.activity.QrScanActivity;

/**
 * 招聘端扫一扫（PC 端登录、链接）：扫到的内容与求职端一样交给扫码结果解析服务处理，扫完即关闭
 */
public class RecruitScanqrActivity extends QrScanActivity {
}
