/*
 * Hosts a fragment, looked up by a route path from LPRouter, inside the fl_container view of the
 * discover main layout, under the title 发现.
 */
package com.calrero.discover.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.discover.R;
import com.calrero.router.core.LPRouter;

public class TestActivity extends BaseActivity {

    @Override
    protected int onContentLayoutId() {
        return R.layout.discover_activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The router resolves the fragment from the path string, so that path must match the
        // fragment's registration.
        Fragment fragment = LPRouter.getInstance().getFragmentManager()
                .getSupportFragment("/discover/lptd://lp/p/discoverHomeFragment");
        fragmentTransaction.replace(R.id.fl_container, fragment);
        // commit is asynchronous, so the fragment is attached after initView returns.
        fragmentTransaction.commit();
    }

    /**
     * Nothing to set up; all content comes from the fragment added in initView.
     */
    @Override
    protected void initParam() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return "发现";
    }
}
