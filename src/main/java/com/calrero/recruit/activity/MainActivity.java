package com.calrero.recruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrero.recruit.util.Global;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no session key, the login screen opens in the com.selvolia.mishu package by explicit
        // class name. Otherwise the recruitment home opens.
        if (TextUtils.isEmpty(Global.getSessionKey())) {
            Intent intent = new Intent();
            intent.setClassName("com.selvolia.mishu", "com.calrero.login.activity.LoginAndRegisterActivity");
            startActivity(intent);
        } else {
            startActivity(new Intent(this, RecruitmentTabHomeActivity.class));
        }
    }
}
