/*
 * A shell activity that puts a default-built list fragment into the container layout and sets a
 * fixed page title.
 */
package com.calrero.apply.student.activity;

import android.os.Bundle;

import com.calrero.apply.R;
import com.calrero.apply.student.fragment.MyOnlineApplicationListFragment;
import com.calrero.apply.student.fragment.builder.MyOnlineApplicationListFragmentBuilder;
import com.calrero.base.activity.baseactivity.BaseActivity;

/**
 * 我的网申: the online applications the student has sent. The paged list is MyOnlineApplicationListFragment.
 */
public class MyOnlineApplicationListActivity extends BaseActivity {

    @Override
    protected int onContentLayoutId() {
        return R.layout.base_layout_fragment_container;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A restored page already has its fragment back.
        if (savedInstanceState == null) {
            // commitAllowingStateLoss lets the commit go through instead of throwing if the
            // activity state has already been saved.
            getTransaction().replace(R.id.flContainer, MyOnlineApplicationListFragment.getInstance(new MyOnlineApplicationListFragmentBuilder()))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return "我的网申";
    }
}
