package com.calrero.passport.net.result.qrcode;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Feature: 二维码扫描登录
 */
public class QRCodeResult extends BaseResult {

}
