package com.calrero.apply.student.activity;

import android.os.Bundle;

import com.calrero.apply.R;
import com.calrero.apply.student.fragment.StudentOnlineApplicationListFragment;
import com.calrero.apply.student.fragment.builder.StudentOnlineApplicationListFragmentBuilder;
import com.calrero.base.activity.baseactivity.BaseActivity;

/**
 * 线上直招: campus companies taking online applications. The title is the entrance that
 * opened the list ("title" extra). The paged list is StudentOnlineApplicationListFragment.
 */
public class StudentOnlineApplicationListActivity extends BaseActivity {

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
            getTransaction().replace(R.id.flContainer, StudentOnlineApplicationListFragment.getInstance(new StudentOnlineApplicationListFragmentBuilder()))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return getIntent().getStringExtra("title");
    }
}
