/*
 * Lets the base class's creation run first, then finishes at once, so no screen of its own is
 * shown.
 */
package com.selvolia.recruit.activity.push;

import android.os.Bundle;

import com.calrero.swift.push.BaseHuaweiPushActivity;

/**
 * 华为推送通知点击的落地页：基类把消息交给推送分发，本页不显示内容，随即关闭
 */
public class HuaWeiPushActivity extends BaseHuaweiPushActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
