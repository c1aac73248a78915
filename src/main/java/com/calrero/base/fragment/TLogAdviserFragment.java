/*
 * Tracking fragment for the adviser page. Its only own step inflates the shared tlog layout
 * without attaching it to the container, since the fragment framework adds the returned view
 * itself.
 */
package com.calrero.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.base.R;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

/**
 * 顾问页的埋点 Fragment：只承载共用的 tlog 布局，由 TLogFragmentManager 提供
 */
public class TLogAdviserFragment extends AutoTLogV4Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
    }
}
