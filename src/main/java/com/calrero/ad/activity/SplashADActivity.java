package com.calrero.ad.activity;

import android.os.Bundle;

import com.calrero.ad.fragment.SplashADFragment;

/**
 * @description: 开屏广告页，承载 SplashADFragment；广告结束后由碎片完成启动节点
 */
public class SplashADActivity extends ADModuleBaseActivity {

    /**
     * No layout of its own: the fragment goes straight into the content view.
     */
    @Override
    protected int onLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // The ad fills the screen.
        hideStatusBar();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SplashADFragment())
                    .commit();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Back is swallowed so the ad node is completed only by the ad itself.
     */
    @Override
    public void onBackPressed() {
    }
}
