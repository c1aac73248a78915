package com.calrero.apply.activity;

import android.os.Bundle;

import com.calrero.apply.R;
import com.calrero.apply.fragment.TodayMatchFragment;
import com.calrero.apply.listener.OnTodayMatchPageProviderListener;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.fragment.builder.TodayMatchFragmentBuilder;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;

/**
 * 今日速配: hosts TodayMatchFragment, which loads the day's matched jobs and draws its own title
 * bar, so it asks this page to hide the shared title bar and status bar.
 */
public class TodayMatchActivity extends BaseActivity implements OnTodayMatchPageProviderListener {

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
            getTransaction().replace(R.id.flContainer, TodayMatchFragment.getInstance(new TodayMatchFragmentBuilder()))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    public void onHideStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    public void onHideTitleBar() {
        hideTitleBar();
    }
}
