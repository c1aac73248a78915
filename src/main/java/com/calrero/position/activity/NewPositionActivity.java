/*
 * Reads a NewPositionFragmentBuilder from the intent in initParam, then places a
 * NewPositionFragment built from it into the container layout in initView. initData does nothing,
 * and the page title is fixed.
 */
package com.calrero.position.activity;

import android.os.Bundle;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.fragment.builder.NewPositionFragmentBuilder;
import com.calrero.position.R;
import com.calrero.position.fragment.NewPositionFragment;

/**
 * 新职位: hosts NewPositionFragment with the builder the caller passed (it may be null).
 */
public class NewPositionActivity extends BaseActivity {
    private NewPositionFragmentBuilder builder;

    @Override
    protected int onContentLayoutId() {
        // Shared container layout; its flContainer receives the fragment.
        return R.layout.base_layout_fragment_container;
    }

    @Override
    protected void initParam() {
        // The key must match the one the caller used; a missing extra gives null, and the cast
        // passes null through.
        builder = (NewPositionFragmentBuilder) getIntent().getSerializableExtra("fragment_builder_new_position");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A restored page already has its fragment back.
        if (savedInstanceState == null) {
            // commitAllowingStateLoss does not throw if the state was already saved, though the
            // change can then be lost.
            getTransaction().replace(R.id.flContainer, NewPositionFragment.getInstance(builder))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return "新职位";
    }
}
