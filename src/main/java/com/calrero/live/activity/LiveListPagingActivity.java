package com.calrero.live.activity;

import android.os.Bundle;

import com.calrero.live.R;
import com.calrero.live.base.activity.LiveBaseActivity;
import com.calrero.live.fragment.LiveListPagingFragment;

/**
 * 直播列表: the full list of lives opened from the live square's "more", paged by
 * LiveListPagingFragment.
 */
public class LiveListPagingActivity extends LiveBaseActivity {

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
            getTransaction().replace(R.id.flContainer, new LiveListPagingFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return "直播列表";
    }
}
