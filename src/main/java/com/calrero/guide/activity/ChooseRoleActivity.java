package com.calrero.guide.activity;

import android.os.Bundle;

import com.calrero.guide.base.GuideModuleBaseActivity;
import com.calrero.guide.fragment.ChooseRoleFragment;

/**
 * description: 选择身份页，承载 ChooseRoleFragment；首次安装时由启动流程打开
 **/
public class ChooseRoleActivity extends GuideModuleBaseActivity {

    /**
     * No layout of its own: the fragment goes straight into the content view.
     */
    @Override
    protected int onLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // After a recreate the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ChooseRoleFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Back is swallowed: the start flow goes on only once a role is chosen.
     */
    @Override
    public void onBackPressed() {
    }
}
